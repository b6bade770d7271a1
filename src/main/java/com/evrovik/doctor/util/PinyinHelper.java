package com.evrovik.doctor.util;

import java.util.Locale;

/**
 * Pinyin of Chinese text for sorting and searching: the Han characters spelled out (through
 * CnToSpell), other characters kept, all in lower case, e.g. "招商银行" gives "zhaoshangyinhang".
 */
public class PinyinHelper {

	private static PinyinHelper instance;

	public static synchronized PinyinHelper getInstance() {
		if (instance == null) {
			instance = new PinyinHelper();
		}
		return instance;
	}

	public String toPinyin(String text) {
		StringBuilder sb = new StringBuilder();
		for (CnToSpell.Token token : CnToSpell.getInstance().get(text)) {
			sb.append(token.target);
		}
		return sb.toString().toLowerCase(Locale.US);
	}
}
