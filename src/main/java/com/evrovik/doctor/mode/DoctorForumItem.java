/*
 * Serializable bean for one forum session: ids, page and image links, a room name, a price,
 * payment and adoption codes, and three state flags. isFree is derived only from the price, not
 * from the payment code, so the two are read separately.
 */
package com.evrovik.doctor.mode;

import java.io.Serializable;

/**
 *@desc 医生交流会item
 */
public class DoctorForumItem implements Serializable {
	/**
	 * id and roomid are boxed Long, so they can be null when not supplied, and unboxing a null one
	 * throws NullPointerException.
	 */
	private Long id;
	private Long roomid;
	private String forumdetailsurl;
	private String forumimageurl;
	private String bannerurl;
	private boolean isfull; //是否满员  true即为满 
	private boolean isbegin; //是否开始  true即为已开始
	private boolean issignup; //是否活动报名  true即为已报名
	private String roomName;
	private double price;//价格
	private String payment;//是否需要付款 0.是免费  1.是付款
	private String paymentbanner;//付款图片
	private String isadopt;//专家是否入选 1 - 是 0 否,是否审核的条件 	


	public String getIsadopt() {
		return isadopt;
	}
	public void setIsadopt(String isadopt) {
		this.isadopt = isadopt;
	}
	public boolean isbegin() {
		return isbegin;
	}
	public void setIsbegin(boolean isbegin) {
		this.isbegin = isbegin;
	}
	public String getPaymentbanner() {
		return paymentbanner;
	}
	public void setPaymentbanner(String paymentbanner) {
		this.paymentbanner = paymentbanner;
	}
	public String getPayment() {
		return payment;
	}
	public void setPayment(String payment) {
		this.payment = payment;
	}
	public String getRoomName() {
		return roomName;
	}
	public void setRoomName(String roomName) {
		this.roomName = roomName;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Long getRoomid() {
		return roomid;
	}
	public void setRoomid(Long roomid) {
		this.roomid = roomid;
	}
	public String getForumdetailsurl() {
		return forumdetailsurl;
	}
	public void setForumdetailsurl(String forumdetailsurl) {
		this.forumdetailsurl = forumdetailsurl;
	}
	public String getForumimageurl() {
		return forumimageurl;
	}
	public void setForumimageurl(String forumimageurl) {
		this.forumimageurl = forumimageurl;
	}
	public boolean issignup() {
		return issignup;
	}
	public void setIssignup(boolean issignup) {
		this.issignup = issignup;
	}

	/**
	 * Returns true only when price is exactly 0.0; a price of 0.01 counts as paid, and the payment
	 * string is not consulted.
	 */
	public boolean isFree(){
		if (price==0) {
			return true;
		}else {
			return false;
		}
	}
	public boolean isfull() {
		return isfull;
	}
	public void setIsfull(boolean isfull) {
		this.isfull = isfull;
	}

	public String getBannerurl() {
		return bannerurl;
	}
	public void setBannerurl(String bannerurl) {
		this.bannerurl = bannerurl;
	}
	
}
