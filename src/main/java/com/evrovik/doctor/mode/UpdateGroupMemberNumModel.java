package com.evrovik.doctor.mode;

/**
 * 编辑分组人数
 *
 */
public class UpdateGroupMemberNumModel extends BaseModel {
	/**
	 * 分组人数
	 *
	 * 接口参数memberNum
	 */
	public int memberNum;
}
