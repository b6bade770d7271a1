/*
 * Carries a failure code that stays at -1 until set.
 */
package com.evrovik.doctor.mode;

public class LoginFailedModel extends BaseModel {

	public int code = -1;

}
