package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

/**
 * The collected item, where the request knows it; else only BaseModel's status fields are carried.
 */
public class CollectArticleModel extends BaseModel
{
	public MainArticle mainArticle;
}
