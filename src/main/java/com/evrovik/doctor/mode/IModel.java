/*
 * Marker interface; its one field is, like any interface field, a static final constant fixed at
 * false.
 */
package com.evrovik.doctor.mode;

public interface IModel
{
	// 是否是正常数据 : 非错误信息
	public boolean isSuccess = false;
}
