/*
 * Login response with the user id and profile values, plus hasfullinfo and an int authentication
 * status, beside BaseModel's fields.
 */
package com.evrovik.doctor.mode;

/**
 * 登陆Model
 */
public class LoginModel extends BaseModel
{
	public String	userId;
	public String	sex;
	public int		age;
	public float	weight;
	public int		height;
	public String	nickName;
	/** 是否完善了个人信息:true或者false */
	public boolean	hasfullinfo;
	/** 是否通过身份验证 */
	public int		authentication;
}
