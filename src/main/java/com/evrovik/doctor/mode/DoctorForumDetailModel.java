/*
 * Carries one DoctorForumItem as its detail, null until assigned.
 */
package com.evrovik.doctor.mode;

/**
 *@desc 医生交流详情
 */
public class DoctorForumDetailModel extends BaseModel {
	public DoctorForumItem doctorForumDetail;
}
