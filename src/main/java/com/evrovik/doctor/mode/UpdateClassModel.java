/*
 * Carries a page of AskAnswer entries, inside a nested data holder, together with a position and
 * an entry source.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.AskAnswer;

import java.util.ArrayList;
import java.util.List;

public class UpdateClassModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public UpdateClassData data = new UpdateClassData();
	/**
	 * -1 is the default, meaning no position has been set.
	 */
	public int position = -1;
	public int from;// 标注从哪里点击进来，场景、聊天室聊天回复、医生端进入

	/**
	 * A non-static inner class, so creating one needs an enclosing UpdateClassModel.
	 */
	public class UpdateClassData {
		public int total;
		public List<AskAnswer> answers = new ArrayList<AskAnswer>();
	}

}
