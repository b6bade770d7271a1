/*
 * Serializable holder for one service entry: code, title, price, open and sign flags, and team id.
 * Every field is a String, including those that read as flags or amounts, and the accessors do no
 * conversion.
 */
package com.evrovik.doctor.dao;

import java.io.Serializable;

public class DoctorOpenedService implements Serializable {

	private String servicecode;

	private String servicetitle;

	/**
	 * The price is text and is never parsed here.
	 */
	private String serviceprice;

	/**
	 * isopen and issign are strings, not booleans, so callers must compare them against their
	 * expected text values; null means unset.
	 */
	private String isopen;

	private String issign;

	private String teamid;

	public String getServicecode() {
		return servicecode;
	}

	public void setServicecode(String servicecode) {
		this.servicecode = servicecode;
	}

	public String getServicetitle() {
		return servicetitle;
	}

	public void setServicetitle(String servicetitle) {
		this.servicetitle = servicetitle;
	}

	public String getServiceprice() {
		return serviceprice;
	}

	public void setServiceprice(String serviceprice) {
		this.serviceprice = serviceprice;
	}

	public String getIsopen() {
		return isopen;
	}

	public void setIsopen(String isopen) {
		this.isopen = isopen;
	}
	
	public String getIssign() {
		return issign;
	}

	public void setIssign(String issign) {
		this.issign = issign;
	}

	public String getTeamid() {
		return teamid;
	}

	public void setTeamid(String teamid) {
		this.teamid = teamid;
	}
}
