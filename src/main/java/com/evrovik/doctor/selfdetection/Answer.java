/*
 * Serializable answer option whose score is kept as a String.
 */
package com.evrovik.doctor.selfdetection;

import java.io.Serializable;

public class Answer implements Serializable{
	public int no;//答案序号
	public String content;//答案内容
	public String score;//相关的标准分
	public int resid ;
}
