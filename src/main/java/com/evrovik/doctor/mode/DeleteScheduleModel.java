/*
 * Adds only a serialVersionUID of 1L to BaseModel.
 */
package com.evrovik.doctor.mode;

public class DeleteScheduleModel extends BaseModel {

	private static final long serialVersionUID = 1L;
}
