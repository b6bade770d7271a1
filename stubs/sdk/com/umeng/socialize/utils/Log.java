// Stand-in for the Umeng share SDK's log helper: writes to android.util.Log.
package com.umeng.socialize.utils;

public class Log {

	public static void i(String tag, String msg) {
		android.util.Log.i(tag, msg);
	}
}
