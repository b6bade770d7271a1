/*
 * Response model for featured articles and a list of string-to-string maps, both starting empty,
 * plus an isLocal flag that is false unless set.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 主页的精选文章
 */
public class MainArticlesModel extends BaseModel
{
	private static final long serialVersionUID = 1L;

	public List<MainArticle>  articles = new ArrayList<MainArticle>();
	public List<HashMap<String, String>> urls = new ArrayList<HashMap<String, String>>();
	public boolean isLocal;
}
