package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * The doctor's home page settings: open ("1") or hidden ("0") to patients, and whether patients
 * need the doctor's approval ("1") or not ("0") to add the doctor.
 */
public class MyHomeSetting implements Serializable {

	private String open;

	private String verify;

	public String getOpen() {
		return open;
	}

	public void setOpen(String open) {
		this.open = open;
	}

	public String getVerify() {
		return verify;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}
}
