/*
 * Holds one salt string through a getter and setter; it is null until set.
 */
package com.evrovik.doctor.mode;

public class SaltModel extends BaseModel {

	private String salt1;

	public String getSalt1() {
		return salt1;
	}

	public void setSalt1(String salt1) {
		this.salt1 = salt1;
	}
}
