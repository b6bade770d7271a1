/*
 * Response model with a nextdate string and a list of HealthRecord entries that starts empty.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.service.HealthRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康档案
 */
public class HealthRecordModel extends BaseModel
{
	private static final long	serialVersionUID	= 1L;

	public String				nextdate;

	public List<HealthRecord>	healthRecords			= new ArrayList<HealthRecord>();
}
