/*
 * Carries a user profile as strings, from unit and department to phone, with authentication as the
 * only int field.
 */
package com.evrovik.doctor.mode;

/**
 * 编辑用户信息模型
 *
 */
public class UserInfoModel extends BaseModel {
	private static final long serialVersionUID = 1L;

	public String unit;

	public String department;

	public String position;

	public String expert;

	public String realname;

	public String sex;

	public String introduction;

	public String address;

	public int authentication;

	public String userId;

	public String userName;

	public String pimageurl;

	public String phone;
}
