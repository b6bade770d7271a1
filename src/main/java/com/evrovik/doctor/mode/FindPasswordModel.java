/*
 * Response model adding only a userId string to BaseModel's status fields.
 */
package com.evrovik.doctor.mode;

/**
 * 重置密码
 */
public class FindPasswordModel extends BaseModel
{
	public String userId;
}
