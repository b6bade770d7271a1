package com.evrovik.doctor.util;

/**
 * Full URLs of server paths.
 */
public class UrlUtils {

	/**
	 * The full URL of an image path sent by the server.
	 */
	public static String getAbsoluteUrl(String path) {
		return Util.getPicUrl(path);
	}
}
