/*
 * Holds carousel entries, each a string-to-string map, and an int count.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 轮播图信息
 */
public class RecordCarouseModel extends BaseModel {

	public List<HashMap<String, String>> urls = new ArrayList<HashMap<String,String>>();

	public int count;
}
