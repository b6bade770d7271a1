package com.evrovik.doctor.mode;

/**
 * The doctor's ask-and-answer service settings: open (1) or closed (0), the hours within which a
 * question must be answered, and the introduction banner with its link.
 */
public class AskAndAnswerModel extends BaseModel {

	private int isOpen;
	private String serverHour;
	private String bannerUrl;
	private String linkUrl;

	public boolean isOpen() {
		return isOpen == 1;
	}

	public void setIsOpen(int isOpen) {
		this.isOpen = isOpen;
	}

	public String getServerHour() {
		return serverHour;
	}

	public void setServerHour(String serverHour) {
		this.serverHour = serverHour;
	}

	public String getBannerUrl() {
		return bannerUrl;
	}

	public void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}
}
