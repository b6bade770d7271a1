/*
 * Holds a list of MainArticle entries that starts empty, not null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

import java.util.ArrayList;
import java.util.List;

public class HomeMainArticlesModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public List<MainArticle> articles = new ArrayList<MainArticle>();
}
