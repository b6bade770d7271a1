/*
 * Holds one settlement record through getters and setters and adds two derived amounts.
 * getTranferAmount sums the order and subsidy amounts, while getDoctorIncom returns the order
 * amount alone. The service amount is stored but takes part in neither result. All fields start at
 * zero or null until set.
 */
package com.evrovik.doctor.mode;

public class HasSettleMentDetailsModel extends BaseModel {

	private long settlementid;
	private String settlementtime;
	private long ordercounts;
	private String bankcardnumber;
	private double subsidyamount;
	private double serviceamount;
	private double orderamount;

	public long getSettlementid() {
		return settlementid;
	}

	public void setSettlementid(long settlementid) {
		this.settlementid = settlementid;
	}

	public String getSettlementtime() {
		return settlementtime;
	}

	public void setSettlementtime(String settlementtime) {
		this.settlementtime = settlementtime;
	}

	public long getOrdercounts() {
		return ordercounts;
	}

	public void setOrdercounts(long ordercounts) {
		this.ordercounts = ordercounts;
	}

	public String getBankcardnumber() {
		return bankcardnumber;
	}

	public void setBankcardnumber(String bankcardnumber) {
		this.bankcardnumber = bankcardnumber;
	}

	public double getSubsidyamount() {
		return subsidyamount;
	}

	public void setSubsidyamount(double subsidyamount) {
		this.subsidyamount = subsidyamount;
	}

	public double getOrderamount() {
		return orderamount;
	}

	public void setOrderamount(double orderamount) {
		this.orderamount = orderamount;
	}

	public double getServiceamount() {
		return serviceamount;
	}
	/**
	 * Adds only orderamount and subsidyamount, leaving serviceamount out; for example 100.0 + 20.0
	 * gives 120.0 whatever serviceamount holds.
	 */
	public double getTranferAmount(){
		return orderamount + subsidyamount;
	}
	
	/**
	 * Returns orderamount as stored, with no subsidy added.
	 */
	public double getDoctorIncom(){
		return orderamount;
	}
	public void setServiceamount(double serviceamount) {
		this.serviceamount = serviceamount;
	}
}
