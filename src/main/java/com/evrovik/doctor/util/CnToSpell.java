package com.evrovik.doctor.util;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a text into tokens for sorting and searching by pinyin: each run of Chinese characters
 * becomes one PINYIN token whose target is its toneless pinyin without spaces ("北京" gives
 * "beijing"), each run of Latin letters a LATIN token, and everything else an UNKNOWN token.
 * The pinyin comes from ICU's Han-Latin transliteration, which reads each character on its own,
 * so a character with several readings gets its most common one.
 */
public class CnToSpell {

	public static final int LATIN = 1;
	public static final int PINYIN = 2;
	public static final int UNKNOWN = 3;

	private static CnToSpell instance;

	private Transliterator transliterator;

	private CnToSpell() {
		transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
	}

	public static synchronized CnToSpell getInstance() {
		if (instance == null) {
			instance = new CnToSpell();
		}
		return instance;
	}

	/**
	 * An empty text gives an empty list.
	 */
	public List<Token> get(String input) {
		List<Token> tokens = new ArrayList<Token>();
		int start = 0;
		int length = input.length();
		while (start < length) {
			int type = typeOf(input.charAt(start));
			int end = start + 1;
			while (end < length && typeOf(input.charAt(end)) == type) {
				end++;
			}
			String source = input.substring(start, end);
			String target = source;
			if (type == PINYIN) {
				synchronized (transliterator) {
					target = transliterator.transliterate(source).replace(" ", "");
				}
			}
			tokens.add(new Token(type, source, target));
			start = end;
		}
		return tokens;
	}

	private static int typeOf(char c) {
		if (Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN) {
			return PINYIN;
		}
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
			return LATIN;
		}
		return UNKNOWN;
	}

	public static class Token {
		/**
		 * LATIN, PINYIN or UNKNOWN.
		 */
		public int type;
		/**
		 * The characters of the input that this token covers.
		 */
		public String source;
		/**
		 * The pinyin for a PINYIN token, else the same as source.
		 */
		public String target;

		public Token(int type, String source, String target) {
			this.type = type;
			this.source = source;
			this.target = target;
		}
	}
}
