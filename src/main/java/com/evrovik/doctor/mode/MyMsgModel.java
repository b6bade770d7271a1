package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息
 */
public class MyMsgModel extends BaseModel {

	/**
	 * 消息列表
	 */
	public List<MyMessage> myMessages = new ArrayList<MyMessage>();

	/**
	 * 选择的条目
	 */
	public int position = -1;
}
