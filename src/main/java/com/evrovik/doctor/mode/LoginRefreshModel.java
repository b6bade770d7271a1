/*
 * Response model adding one isLogined flag, false by default.
 */
package com.evrovik.doctor.mode;

/**
 * 刷新登陆
 */
public class LoginRefreshModel extends BaseModel
{
	private static final long serialVersionUID = 1L;

	public boolean			  isLogined;
}
