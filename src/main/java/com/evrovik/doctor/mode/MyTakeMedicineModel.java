/*
 * Holds the medicine reminder entries as a list that starts empty.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyTakeMedicine;

import java.util.ArrayList;
import java.util.List;

/**
 * 用药提醒
 */
public class MyTakeMedicineModel extends BaseModel {

	public List<MyTakeMedicine> takeMedicines = new ArrayList<MyTakeMedicine>();
}
