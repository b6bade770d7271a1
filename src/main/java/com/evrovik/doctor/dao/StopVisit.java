package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * A notice that the doctor stops visiting from starttime to endtime (epoch milliseconds), with
 * the reason patients are shown.
 */
public class StopVisit implements Serializable {

	private long starttime;

	private long endtime;

	private String reason;

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public long getEndtime() {
		return endtime;
	}

	public void setEndtime(long endtime) {
		this.endtime = endtime;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
}
