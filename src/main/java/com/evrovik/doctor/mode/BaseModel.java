package com.evrovik.doctor.mode;

import java.io.Serializable;

/**
 * 模型基类
 */
public abstract class BaseModel implements IModel,Serializable
{
	private static final long serialVersionUID = 1L;
	// 服务器返回的错误码
	public int code;
	// 服务器返回的code对应的文字内容
	public String msg;
	// 是否是正常数据 : 非错误信息
	public boolean isSuccess;

	public int reqType;    //0::普通请求 1:刷新 2:加载更多

	/**
	 * Separate from reqType; nothing here keeps isRefresh and reqType 1 in step.
	 */
	public boolean isRefresh;
}
