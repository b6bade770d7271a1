package com.evrovik.doctor.dao;

import java.io.Serializable;

/**
 * One entry of a service or usage introduction: its title, the page that tells about it (url), the
 * label of the page's action button and its type code ("category,item", e.g. "2,4").
 */
public class ServiceIntroduce implements Serializable {

	private String type;

	private String title;

	private String url;

	private String button;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getButton() {
		return button;
	}

	public void setButton(String button) {
		this.button = button;
	}
}
