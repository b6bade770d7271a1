/*
 * Holds a verification status code and a file name through getters and setters.
 */
package com.evrovik.doctor.mode;

public class PhysicianLincenseInfoModel extends BaseModel {

	/*
	 * 是否认证,1是认证成功，2是认证中,3是认证失败,4是未提交执业牌照
	 */
	private int isVerify;
	private String fileName;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getIsVerify() {
		return isVerify;
	}

	public void setIsVerify(int isVerify) {
		this.isVerify = isVerify;
	}

}
