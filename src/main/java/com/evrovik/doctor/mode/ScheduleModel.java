/*
 * Holds a list of Schedule entries, which starts empty, with a local-data flag that starts false.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.Schedule;

import java.util.ArrayList;
import java.util.List;

public class ScheduleModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public List<Schedule> schedules = new ArrayList<Schedule>();
	public boolean isLocal = false;
}
