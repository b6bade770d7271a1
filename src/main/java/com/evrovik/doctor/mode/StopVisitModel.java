/*
 * Holds a list of StopVisit entries that starts empty, not null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.StopVisit;

import java.util.ArrayList;
import java.util.List;

public class StopVisitModel extends BaseModel {

	public List<StopVisit> list = new ArrayList<StopVisit>();

}
