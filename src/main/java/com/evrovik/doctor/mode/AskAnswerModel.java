/*
 * Response model for question-and-answer items: a Data holder, plus from and a position that
 * starts at -1 instead of 0.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.AskAnswer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 问答信息
 */
public class AskAnswerModel extends BaseModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class, so each Data keeps a reference to its enclosing model and must be
	 * created through one.
	 */
	public class Data implements Serializable
	{
		private static final long serialVersionUID = 1L;
		public int count;
		public List<AskAnswer> askAnswers = new ArrayList<AskAnswer>();
	}

	public Data data = new Data();

	public int from;
	public int position = -1;
}
