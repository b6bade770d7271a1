/*
 * Holds the replies to my questions: an inner Data pairs a count with the reply list, and position
 * starts at -1 until an item is chosen.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyAskAnswer;

import java.util.ArrayList;
import java.util.List;

/**
 * 回复我的
 */
public class MyAskModel extends BaseModel {

	private static final long serialVersionUID = 1L;

	public Data data = new Data();

	/**
	 * 选中项
	 */
	public int position = -1;

	public class Data {
		public int count;

		/**
		 * 回复列表
		 */
		public List<MyAskAnswer> myAskAnswers = new ArrayList<MyAskAnswer>();
	}
}
