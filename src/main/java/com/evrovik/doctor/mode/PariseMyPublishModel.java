/*
 * Carries a list of MyPublished entries, a position, an action code and one comment. The list and
 * the comment start non-null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.dao.MyPublishedComment;

import java.util.ArrayList;
import java.util.List;

public class PariseMyPublishModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	public List<MyPublished> founds = new ArrayList<MyPublished>();
	public int position;//MyFoundActivity中MyPublishFragment中位置
	/**
	 * Because the default is -1, a model left unset reads as the "no longer exists" case.
	 */
	public int from = -1;//-1:表示数据已经不存在、0：点赞、1：评论、2：删除
	public MyPublishedComment comment = new MyPublishedComment();
	public int refreshPositionType;//重新初始化还是刷新
}
