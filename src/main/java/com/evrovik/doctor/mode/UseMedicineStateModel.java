/*
 * Holds a list of StateAndUseMedicine entries, a type nested in LoadRecordUseMedicineStateRequest,
 * so this model depends on that request class.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.request.LoadRecordUseMedicineStateRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询病人用药状态模型
 *
 */
public class UseMedicineStateModel extends BaseModel {
	
	private static final long serialVersionUID = 1L;
	
	public List<LoadRecordUseMedicineStateRequest.StateAndUseMedicine> sms = new ArrayList<LoadRecordUseMedicineStateRequest.StateAndUseMedicine>();
}
