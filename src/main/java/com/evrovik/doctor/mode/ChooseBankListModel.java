/*
 * Wraps a list of BankData entries that starts empty.
 */
package com.evrovik.doctor.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 银行列表
 * 
 */

public class ChooseBankListModel extends BaseModel {
    public List<BankData> chooseBankList = new ArrayList<BankData>();
}
