/*
 * Serializable question whose answers list starts empty so the parser can append to it; qType
 * holds Q_TYPE_ACT or Q_TYPE_CHILD_ACT.
 */
package com.evrovik.doctor.selfdetection;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Question implements Serializable{
	public int no;//序号
	public String content;//问题内容
	public String tip;//问题提示
	public List<Answer> answers = new ArrayList<Answer>();
	public int qType;//问题类型 1: act  2: child act
	public static final int Q_TYPE_ACT = 1;
	public static final int Q_TYPE_CHILD_ACT = 2;
}
