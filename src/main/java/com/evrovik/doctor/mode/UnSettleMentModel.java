/*
 * Holds the unsettled SettlementDetail entries, a page type and a pending count.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

public class UnSettleMentModel extends BaseModel {
	public List<SettlementDetail> unSettleMentList = new ArrayList<SettlementDetail>();
	/**
	 * Defaults to 0, which is neither of the page values 1 or 2, until setType is called.
	 */
	private int type;
	/**
	 * Set separately; it is not computed from unSettleMentList.
	 */
	public int  penCount = 0;//未结算中状态的数量
	/**
	 * 1、 我要结算页面、2、申请结算成功后的页面
	 */
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
}
