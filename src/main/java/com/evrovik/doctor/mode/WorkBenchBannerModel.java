/*
 * Holds a type string, a list of string maps and a count for a banner.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WorkBenchBannerModel extends BaseModel {

	private String type;// 0为轮播，1为无轮播
	public List<HashMap<String, String>> urls = new ArrayList<HashMap<String, String>>();// 0为无链接，1为有链接
	/**
	 * Stored separately from urls; nothing here ties it to urls.size().
	 */
	public int count;// 轮播图的数量

}
