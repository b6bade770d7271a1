package com.evrovik.doctor.mode;

public class JpushAskModel extends BaseModel {

	private static final long serialVersionUID = 1L;
	public String putQuestionId;
	/**
	 * Any value outside 0 to 3 matches none of the listed actions.
	 */
	public int tap;// 0:默认 1:点击 2:连续点击两次注册码 3:清除消息
}
