package com.evrovik.doctor.activity;

/**
 * The record of one order of a settlement, opened from HasSettleMentDetails with the order number
 * under orderIdExtra: the order's patient and the steps it went through, as SaleIncomeDetailsActivity
 * shows them.
 */
public class PenHistory extends SaleIncomeDetailsActivity {

	public static String orderIdExtra = ORDER_ID_KEY;
}
