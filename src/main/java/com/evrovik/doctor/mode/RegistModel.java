/*
 * Registration result that carries only the userId string.
 */
package com.evrovik.doctor.mode;

/**
 * 模型
 *
 */
public class RegistModel extends BaseModel {
	public String userId;
}
