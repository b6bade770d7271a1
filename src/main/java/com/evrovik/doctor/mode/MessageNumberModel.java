/*
 * Response model with a Data holder for two new-item counts, created up front, and a position
 * starting at -1.
 */
package com.evrovik.doctor.mode;

/**
 * 消息条数
 */
public class MessageNumberModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public class Data {
		public int ask_new_num; // 提问数
		public int msg_new_num;	// 消息数
	}

	public Data data = new Data();

	public int position = -1;
}
