/*
 * Response model for common advice: a Data holder with a count and an initially empty CommonAdvice
 * list, plus a position starting at -1.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.CommonAdvice;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用医嘱
 */
public class CommonAdviceModel extends BaseModel
{
	private static final long serialVersionUID = 1L;

	/**
	 * Non-static inner class, so serializing a Data also writes the enclosing model it references.
	 */
	public class Data implements Serializable
	{
		public int count;
		public List<CommonAdvice> commonAdvices = new ArrayList<CommonAdvice>();
	}

	public Data data = new Data();

	public int position = -1;
}
