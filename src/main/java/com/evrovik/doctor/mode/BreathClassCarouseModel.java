/*
 * Holds a count and a list of string maps that starts empty, not null.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 呼吸课堂  轮播加载model
 */
public class BreathClassCarouseModel extends BaseModel {
	public int count;
	public List<HashMap<String, String>> urls = new ArrayList<HashMap<String, String>>();
}
