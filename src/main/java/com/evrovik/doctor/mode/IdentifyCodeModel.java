/*
 * Response model adding one identifyCode string to BaseModel's status fields.
 */
package com.evrovik.doctor.mode;

/**
 * 获取验证码
 */
public class IdentifyCodeModel extends BaseModel
{
	public String	identifyCode;
}
