/*
 * Holds a MainArticle list, created empty, and a serialVersionUID fixed at 1L.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MainArticle;

import java.util.ArrayList;
import java.util.List;

/**
 *@desc 删除历史收藏的课堂的响应体
 */
public class DeleteVisitModel extends BaseModel{


	private static final long serialVersionUID = 1L;
	public List<MainArticle> articles = new ArrayList<MainArticle>();
}
