/*
 * Adds no fields, so a feedback response carries only BaseModel's status fields.
 */
package com.evrovik.doctor.mode;

/**
 * 反馈实体
 */
public class FeedbackModel extends BaseModel
{
	private static final long serialVersionUID = 1L;

	// 无返回
}
