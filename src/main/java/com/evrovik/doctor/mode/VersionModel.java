package com.evrovik.doctor.mode;

/**
 * 版本更新信息
 */
public class VersionModel extends BaseModel
{
	private static final long serialVersionUID = 1L;

	// 安装包下载地址
	public String			  downloadpath;
	// 服务器上的版本号
	private int				  verCode;
	// 服务器上的版本名称
	private String			  verName;

	public int getVerCode()
	{
		return verCode;
	}

	/**
	 * A reply without verCode stores 0, so it never counts as newer than the installed version.
	 */
	public void setVerCode(Integer verCode)
	{
		this.verCode = verCode == null ? 0 : verCode;
	}

	public String getVerName()
	{
		return verName;
	}

	public void setVerName(String verName)
	{
		this.verName = verName;
	}

	public void setDownloadpath(String downloadpath)
	{
		this.downloadpath = downloadpath;
	}
}
