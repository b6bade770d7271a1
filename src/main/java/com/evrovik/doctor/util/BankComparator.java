package com.evrovik.doctor.util;

import com.evrovik.doctor.mode.BankData;

import java.util.Comparator;

/**
 * Orders banks by their sort letter, "#" after A–Z, then by the pinyin of their names.
 */
public class BankComparator implements Comparator<BankData> {

	@Override
	public int compare(BankData a, BankData b) {
		boolean aOther = "#".equals(a.getSortLetters());
		boolean bOther = "#".equals(b.getSortLetters());
		if (aOther != bOther) {
			return aOther ? 1 : -1;
		}
		PinyinHelper pinyinHelper = PinyinHelper.getInstance();
		return pinyinHelper.toPinyin(a.getBankname()).compareTo(pinyinHelper.toPinyin(b.getBankname()));
	}
}
