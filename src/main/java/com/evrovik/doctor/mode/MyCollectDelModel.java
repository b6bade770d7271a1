/*
 * Result of deleting a favourite, carrying one long id, favierateid.
 */
package com.evrovik.doctor.mode;

/**
 * 删除收藏
 */
public class MyCollectDelModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public long favierateid;
}
