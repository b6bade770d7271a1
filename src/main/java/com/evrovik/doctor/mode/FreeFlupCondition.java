package com.evrovik.doctor.mode;

/**
 * A free follow-up condition picked in FreeFlupConditionDialog: by days ("0") or by messages ("1"),
 * and the limit.
 */
public class FreeFlupCondition {
	private String freestatus;
	private String freevalue;

	public FreeFlupCondition(String freestatus, String freevalue) {
		this.freestatus = freestatus;
		this.freevalue = freevalue;
	}

	public String getFreestatus() {
		return freestatus;
	}

	public String getFreevalue() {
		return freevalue;
	}
}
