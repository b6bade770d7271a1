package com.evrovik.doctor.mode;

import java.io.Serializable;

/**
 * A row of the income lists: a settlement (id, time, order amount and subsidy) or an income order
 * (row id, order number, title, patient, amount, time and state: 1 not settled, 2 settled, 3
 * refund asked).
 */
public class SettlementDetail implements Serializable {

	private long settlementinfoid;
	private long settlementid;
	private long settlementorderno;
	private String title;
	private String patientname;
	private String settlementtime;
	private double orderamount;
	private double subsidyamount;
	private int state;

	public long getSettlementinfoid() {
		return settlementinfoid;
	}

	public void setSettlementinfoid(long settlementinfoid) {
		this.settlementinfoid = settlementinfoid;
	}

	public long getSettlementid() {
		return settlementid;
	}

	public void setSettlementid(long settlementid) {
		this.settlementid = settlementid;
	}

	public long getSettlementorderno() {
		return settlementorderno;
	}

	public void setSettlementorderno(long settlementorderno) {
		this.settlementorderno = settlementorderno;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPatientname() {
		return patientname;
	}

	public void setPatientname(String patientname) {
		this.patientname = patientname;
	}

	public String getSettlementtime() {
		return settlementtime;
	}

	public void setSettlementtime(String settlementtime) {
		this.settlementtime = settlementtime;
	}

	public double getOrderamount() {
		return orderamount;
	}

	public void setOrderamount(double orderamount) {
		this.orderamount = orderamount;
	}

	public double getSubsidyamount() {
		return subsidyamount;
	}

	public void setSubsidyamount(double subsidyamount) {
		this.subsidyamount = subsidyamount;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/** What was transferred: the order amount plus the subsidy. */
	public double getTranferAmount() {
		return orderamount + subsidyamount;
	}
}
