/*
 * Holds the online-consult settings as strings. isOpen turns the isopen text into a boolean, and
 * the other fields are plain text with getters and setters.
 */
package com.evrovik.doctor.mode;

public class OpenOnlineConsultModel extends BaseModel {

	private String isopen;// 0:关闭1:开通
	private String askbanner;// 咨询通知
	private String askbannerlink;// 友情提示
	private String servicelength;// 服务有效期
	private String serviceprice;// 服务单价（订阅式）
	

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}
	
	/**
	 * Only the exact string "1" gives true. Null, "0" or any other text, such as " 1", gives
	 * false, and calling equals on the literal avoids a null dereference.
	 */
	public boolean isOpen(){
		return "1".equals(isopen);
	}

	public String getAskbanner() {
		return askbanner;
	}

	public void setAskbanner(String askbanner) {
		this.askbanner = askbanner;
	}

	public String getAskbannerlink() {
		return askbannerlink;
	}

	public void setAskbannerlink(String askbannerlink) {
		this.askbannerlink = askbannerlink;
	}

	public String getServicelength() {
		return servicelength;
	}

	public void setServicelength(String servicelength) {
		this.servicelength = servicelength;
	}

	public String getServiceprice() {
		return serviceprice;
	}

	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}

}
