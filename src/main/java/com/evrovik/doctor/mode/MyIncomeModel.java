/*
 * Holds income figures through getters and setters, with one derived sum. getCumulativeIncome adds
 * only the service, heart and subsidy incomes. totaldeal, the class, question-and-answer,
 * online-consult, unfinished and refund figures are stored separately and never enter that sum.
 * getTotaldeal returns a boxed Double, which cannot be null because the field behind it is a
 * primitive. Every field starts at zero, or null for the URL, until set.
 */
package com.evrovik.doctor.mode;

public class MyIncomeModel extends BaseModel {

	private double totaldeal;// 累计收益
	private double serviceincome;// 服务收入
	private double heartincome;// 心意收入
	private double subsidyincome;// 补贴收入
	private String serviceintroduceurl;// 服务介绍
	private double unCompletIncome;// 未完成服务收益
	private double refundMoney;// 申请退款收益
	private double classIncome;// 健康圈收入
	private double askAnswerAnswerIncome;// 问答回复收益
	private double askAnswerWatchIncome;// 问答围观收益
	private double onlineConsultIncome;// 在线咨询

	public double getOnlineConsultIncome() {
		return onlineConsultIncome;
	}

	public void setOnlineConsultIncome(double onlineConsultIncome) {
		this.onlineConsultIncome = onlineConsultIncome;
	}

	public double getAskAnswerWatchIncome() {
		return askAnswerWatchIncome;
	}

	public void setAskAnswerWatchIncome(double askAnswerWatchIncome) {
		this.askAnswerWatchIncome = askAnswerWatchIncome;
	}

	public double getAskAnswerAnswerIncome() {
		return askAnswerAnswerIncome;
	}

	public void setAskAnswerAnswerIncome(double askAnswerAnswerIncome) {
		this.askAnswerAnswerIncome = askAnswerAnswerIncome;
	}

	public double getClassIncome() {
		return classIncome;
	}

	public void setClassIncome(double classIncome) {
		this.classIncome = classIncome;
	}

	public double getUnCompletIncome() {
		return unCompletIncome;
	}

	public void setUnCompletIncome(double unCompletIncome) {
		this.unCompletIncome = unCompletIncome;
	}

	public double getRefundMoney() {
		return refundMoney;
	}

	public void setRefundMoney(double refundMoney) {
		this.refundMoney = refundMoney;
	}

	// 服务收入+心意收入+补贴收入
	public double getCumulativeIncome() {
		// For example 50.0 + 10.0 + 5.0 gives 65.0; totaldeal is not compared with this sum.
		return serviceincome + heartincome + subsidyincome;
	}

	/**
	 * The primitive field is autoboxed here, so the result is never null.
	 */
	public Double getTotaldeal() {
		return totaldeal;
	}

	public void setTotaldeal(double totaldeal) {
		this.totaldeal = totaldeal;
	}

	public double getServiceincome() {
		return serviceincome;
	}

	public void setServiceincome(double serviceincome) {
		this.serviceincome = serviceincome;
	}

	public double getHeartincome() {
		return heartincome;
	}

	public void setHeartincome(double heartincome) {
		this.heartincome = heartincome;
	}

	public double getSubsidyincome() {
		return subsidyincome;
	}

	public void setSubsidyincome(double subsidyincome) {
		this.subsidyincome = subsidyincome;
	}

	public String getServiceintroduceurl() {
		return serviceintroduceurl;
	}

	public void setServiceintroduceurl(String serviceintroduceurl) {
		this.serviceintroduceurl = serviceintroduceurl;
	}

}
