/*
 * Holds a count and a SettlementDetail list created empty; the count is not derived from the list
 * size.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询已结算清单列表的结构
 * 
 */
public class ClearSettleMentDetailsListModel extends BaseModel {
	public int count;
	public List<SettlementDetail> hasSettlementDetailList =

	new ArrayList<SettlementDetail>();

}
