/*
 * Holds one GroupMember, which stays null until set.
 */
package com.evrovik.doctor.mode;

public class RequestBanndVoiceModel extends BaseModel {
//禁言
	public GroupMember info;
	
}
