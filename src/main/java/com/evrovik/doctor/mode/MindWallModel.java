package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.DoctorGift;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gifts patients sent the doctor (the "mind wall").
 */
public class MindWallModel extends BaseModel {

	public List<DoctorGift> gifts = new ArrayList<DoctorGift>();
}
