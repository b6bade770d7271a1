package com.evrovik.doctor.mode;

import java.io.Serializable;

/**
 * A member of a class's chat room: state "0" or "1" may speak, "-2" is muted; managers run the
 * room. patientId is the member a mute reply names ("all" for the whole room).
 */
public class GroupMember implements Serializable {

	private static final long serialVersionUID = 1L;
	private String userId;
	private String name;
	private String state;
	private boolean manager;
	private String patientId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getState() {
		return state;
	}

	public void setGagState(String state) {
		this.state = state;
	}

	public boolean isManager() {
		return manager;
	}

	public void setManager(boolean manager) {
		this.manager = manager;
	}

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}
}
