package com.evrovik.doctor.mode;

/**
 * 编辑分组名称
 *
 */
public class UpdateGroupNameModel extends BaseModel {
	/**
	 * 分组名称
	 *
	 * 接口参数newName
	 */
	public String newName;
}
