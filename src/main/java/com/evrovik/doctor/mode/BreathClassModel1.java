/*
 * Holds a list of string maps and a list of MainArticle items, both created empty. Its
 * serialVersionUID is fixed at 1L.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 呼吸课堂列表加载Model
 * 
 */
public class BreathClassModel1 extends BaseModel {

	private static final long serialVersionUID = 1L;
	public List<HashMap<String, String>> urls = new ArrayList<HashMap<String, String>>();
	public List<MainArticle> articles = new ArrayList<MainArticle>();
}
