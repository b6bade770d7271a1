/*
 * Response model for a list of Medicine records that starts empty, with its own code and msg
 * fields beside BaseModel's.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.Medicine;

import java.util.ArrayList;
import java.util.List;

/**
 * 急救用药
 */
public class AcuteMedicineModel extends BaseModel
{
	private static final long	serialVersionUID	= 1L;
	public int					code;
	public String				msg;
	public List<Medicine>		list				= new ArrayList<Medicine>();
}
