/*
 * Groups a MainArticle list, a list of string maps and a banner list of MainArticle, all created
 * empty. An isLocal flag defaults to false.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 呼吸课堂列表加载model
 */
public class BreathClassModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	public List<MainArticle> breathClass = new ArrayList<MainArticle>();
	public List<HashMap<String, String>> urls = new ArrayList<HashMap<String, String>>();
	public List<MainArticle> banner = new ArrayList<MainArticle>();
	public boolean isLocal;
}
