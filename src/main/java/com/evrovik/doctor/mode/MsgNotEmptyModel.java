/*
 * Response model carrying the two new-item counts directly as fields, both 0 by default.
 */
package com.evrovik.doctor.mode;

/**
 * 新消息条数
 */
public class MsgNotEmptyModel extends BaseModel {
	
	public int ask_new_num;
	public int msg_new_num;
}
