/*
 * Holds a list of SixDetection records for the six-minute model; the list starts empty.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.SixDetection;

import java.util.ArrayList;
import java.util.List;

/**
 * 六分钟模型
 * 
 */
public class SixMiniteModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public List<SixDetection> sixDetections = new ArrayList<SixDetection>();

}
