/*
 * Serializable bean for one medicine item: icon link, title, summary, content link, date and read
 * count as strings, plus a long database id and a collected flag. The seven-argument constructor
 * fills every field except the read count, which only its setter assigns. The id-only constructor
 * leaves every string null and the flag false.
 */
package com.evrovik.doctor.dao.service;

import java.io.Serializable;

/**
 *@desc 用药誉权
 */
public class RightMedicine implements Serializable {
	
	private String medecineImageUrl;//图标
	private String medecineTitle;//标题
	private long useMedecineId;//数据库id号
	private String medecinesubTitle;//文本摘要
	private String medecinecontentUrl;//文本链接
	private String medecinedate;//时间
	/**
	 * Read count is a string, so any arithmetic on it needs parsing first; it stays null until
	 * setMedecineReadCount runs.
	 */
	private String medecineReadCount;
	
	/**
	 * False by default, so objects built with the no-argument or id-only constructor report not
	 * collected.
	 */
	private boolean isCollection;//是否收藏

	public String getMedecineReadCount() {
		return medecineReadCount;
	}
	public void setMedecineReadCount(String medecineReadCount) {
		this.medecineReadCount = medecineReadCount;
	}
	public boolean isCollection() {
		return isCollection;
	}
	public void setIsCollection(boolean isCollection) {
		this.isCollection = isCollection;
	}

	public RightMedicine() {
		super();
	}
	
	public RightMedicine(long useMedecineId) {
		super();
		this.useMedecineId = useMedecineId;
	}
	
	/**
	 * The subTitle argument is stored in medecinesubTitle, and the read count is not among the
	 * arguments.
	 */
	public RightMedicine(long useMedecineId,String medecineImageUrl,String medecineTitle,
			String subTitle,String medecinecontentUrl,String medecinedate,boolean isCollection) {
		super();
		this.useMedecineId = useMedecineId;
		this.medecineImageUrl = medecineImageUrl;
		this.medecineTitle = medecineTitle;
		this.medecinesubTitle = subTitle;
		this.medecinecontentUrl = medecinecontentUrl;
		this.medecinedate = medecinedate;
		this.isCollection = isCollection;
	}
	public String getMedecineImageUrl() {
		return medecineImageUrl;
	}
	public String getMedecineTitle() {
		return medecineTitle;
	}
	public long getUseMedecineId() {
		return useMedecineId;
	}
	public void setUseMedecineId(long useMedecineId) {
		this.useMedecineId = useMedecineId;
	}
	public String getMedecinesubTitle() {
		return medecinesubTitle;
	}
	public String getMedecinecontentUrl() {
		return medecinecontentUrl;
	}
	public String getMedecinedate() {
		return medecinedate;
	}
	public void setMedecineImageUrl(String medecineImageUrl) {
		this.medecineImageUrl = medecineImageUrl;
	}
	public void setMedecineTitle(String medecineTitle) {
		this.medecineTitle = medecineTitle;
	}
	public void setMedecinesubTitle(String medecinesubTitle) {
		this.medecinesubTitle = medecinesubTitle;
	}
	public void setMedecinecontentUrl(String medecinecontentUrl) {
		this.medecinecontentUrl = medecinecontentUrl;
	}
	public void setMedecinedate(String medecinedate) {
		this.medecinedate = medecinedate;
	}
	

}
