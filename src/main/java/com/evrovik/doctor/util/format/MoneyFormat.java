package com.evrovik.doctor.util.format;

import com.evrovik.doctor.EvroVikApplication;

/**
 * Text helpers of the class screens: a string resource read through the application.
 */
public class MoneyFormat {

	public static String getString(int resId) {
		return EvroVikApplication.getContext().getString(resId);
	}
}
