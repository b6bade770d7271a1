/*
 * Carries a list of sale items, a patient and an order id. The patient starts as null and the
 * order id as 0.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.NewPatient;

import java.util.ArrayList;
import java.util.List;

public class SaleDetailsModel extends BaseModel {

	public List<SaleDetailItem> list = new ArrayList<SaleDetailItem>();
	public NewPatient patient;
	public long orderId;// 订单id
}
