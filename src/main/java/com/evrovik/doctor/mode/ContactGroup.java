/*
 * Serializable bean for a contact group with a name, member count and id. The id field is declared
 * after its accessors but works like the other fields.
 */
package com.evrovik.doctor.mode;

import java.io.Serializable;

/**
 * 联系医生组对象
 * 
 */
public class ContactGroup implements Serializable {
	
	private String groupname;
	private int membernum;
	public String getGroupname() {
		return groupname;
	}
	public void setGroupname(String groupname) {
		this.groupname = groupname;
	}
	public int getMembernum() {
		return membernum;
	}
	public void setMembernum(int membernum) {
		this.membernum = membernum;
	}
	public String getGroupid() {
		return groupid;
	}
	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}
	private String groupid;

	
	

}
