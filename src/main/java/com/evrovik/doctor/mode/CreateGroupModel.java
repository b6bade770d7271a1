/*
 * Response model adding one boolean for whether group creation succeeded.
 */
package com.evrovik.doctor.mode;

public class CreateGroupModel extends BaseModel
{
	/** 是否创建成功 */
	public boolean	isCreatedSuccess;
}
