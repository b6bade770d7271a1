/*
 * Holds a list of BankData entries that starts empty, not null.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

public class PaymentAccountModel extends BaseModel {

	public List<BankData> bindBankList = new ArrayList<BankData>();
			
}
