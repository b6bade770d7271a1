/*
 * Carries a list of CircleFound entries, a position, a source code, one comment and a mark. The
 * lists and the comment start non-null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.CircleFound;

import java.util.ArrayList;
import java.util.List;

public class PariseFoundModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	public List<CircleFound> founds = new ArrayList<CircleFound>();
	public int position;//MyFoundActivity中MyPublishFragment中位置
	/**
	 * Defaults to -1 until the sender sets a source.
	 */
	public int from = -1;
	public CircleComment comment = new CircleComment();
	public String mark;// 加精paraise必传
	public int refreshPositionType;//重新初始化还是刷新
}
