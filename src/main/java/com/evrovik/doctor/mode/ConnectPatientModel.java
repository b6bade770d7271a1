package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

/**
 * 病人详细信息页面  连接model
 * 
 */
public class ConnectPatientModel extends BaseModel{

	/**
	 * Stored as an int, so the "02" in the note arrives as plain 2.
	 */
	public int type; //区分是的新用户 还是历史用户  1 新用户  02 历史用户。
	public NewPatient newPatient;
}
