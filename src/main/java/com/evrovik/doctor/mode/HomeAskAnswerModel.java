/*
 * Carries a page of AskAnswer entries, inside a nested data holder, together with a selected
 * position and an entry source.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.AskAnswer;

import java.util.ArrayList;
import java.util.List;

public class HomeAskAnswerModel extends BaseModel {
	private static final long serialVersionUID = 1L;
    public HomeAskAnswerData data = new HomeAskAnswerData();
	/**
	 * -1 is the default, meaning no position has been set.
	 */
	public int position = -1;
	public int from;// 标注从哪里点击进来，场景、聊天室聊天回复、医生端进入
	

	/**
	 * A non-static inner class, so each instance has to be created through an enclosing
	 * HomeAskAnswerModel.
	 */
	public class HomeAskAnswerData {
		public int total;
		public List<AskAnswer> answers = new ArrayList<AskAnswer>();
	}

}
