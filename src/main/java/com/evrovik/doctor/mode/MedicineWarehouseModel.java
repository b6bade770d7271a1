/*
 * Carries a code, a message and a list of Medicine entries. The list starts empty, while the
 * message starts as null.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.Medicine;

import java.util.ArrayList;
import java.util.List;

public class MedicineWarehouseModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public int code;
	public String msg;
	public List<Medicine> list = new ArrayList<Medicine>();
}
