/*
 * Gathers two MainArticle lists and a list of string maps for the home screen, plus a local-data
 * flag. Every list starts empty, not null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainHomeModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public boolean isLocal;
	public List<MainArticle> mainArticles = new ArrayList<MainArticle>();
	public List<MainArticle> breathClass = new ArrayList<MainArticle>();
	/**
	 * Each entry is a string-to-string map, so its keys are set wherever the list is filled.
	 */
	public List<HashMap<String, String>> urls = new ArrayList<HashMap<String, String>>();
}
