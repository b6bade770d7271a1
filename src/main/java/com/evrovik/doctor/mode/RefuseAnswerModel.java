/*
 * Carries a page of AskAnswer entries, inside a nested data holder, together with a position and a
 * source.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.AskAnswer;

import java.util.ArrayList;
import java.util.List;

public class RefuseAnswerModel extends BaseModel{
	private static final long serialVersionUID = 1L;
	public int from;
	public RefuseAnswerData data = new RefuseAnswerData();
	/**
	 * -1 is the default, meaning no position has been set.
	 */
	public int position = -1;

	/**
	 * A non-static inner class, so creating one needs an enclosing RefuseAnswerModel.
	 */
	public class RefuseAnswerData {
		public int total;
		public List<AskAnswer> answers = new ArrayList<AskAnswer>();
	}
}
