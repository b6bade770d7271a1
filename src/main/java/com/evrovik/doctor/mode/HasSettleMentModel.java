/*
 * Holds a list of SettlementDetail entries that starts empty, not null.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

public class HasSettleMentModel extends BaseModel {

	public List<SettlementDetail> hasSettlementList = new ArrayList<SettlementDetail>();
}
