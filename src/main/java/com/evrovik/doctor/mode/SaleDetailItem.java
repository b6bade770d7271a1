package com.evrovik.doctor.mode;

import java.io.Serializable;

/**
 * One step of an income order (ordered, served, settled or refund asked), with its time and the
 * order amount.
 */
public class SaleDetailItem implements Serializable {

	private String status;
	private String time;
	private double amount;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public double getAmount() {
		return amount;
	}

	public void setAmount(double amount) {
		this.amount = amount;
	}
}
