/*
 * Carries dailiyActive as a long, kilometer as a float and steps as an int.
 */
package com.evrovik.doctor.mode;

/**
 * 步数模型
 */
public class StepSyncModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public long dailiyActive;
	public float kilometer;
	public int steps;
}
