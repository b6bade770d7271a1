package com.evrovik.doctor.mode;

/**
 * 首页我的信息
 */
public class MainMeModel extends BaseModel
{
	/**
	 * Public here, unlike in sibling models; serialization reads the value regardless of its
	 * access modifier.
	 */
	public static final long serialVersionUID = 1L;

	// 收藏数
	public int				 collectCount;
	// 医生职称
	public String			 doctorPosition;
	// 用户头像
	public String			 userPhotoUrl;
	// 用户名
	public String			 userName;
	// 用户性别
	public String			 userSex;
	// 用户显示的真实姓名
	public String			 realname;
	// 用户id
	public String			 userId;
	// 用户身份验证状态
	public int				 authentication;
	// 审核未通过原因
	public String			 refuseReasion;
	// 发表数
	public int				 publishCount;
	// 提问数
	public int				 askCount;
	//消息
	public int				 messageCount;
}
