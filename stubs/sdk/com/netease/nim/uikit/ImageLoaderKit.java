// Stand-in for the NetEase IM UI kit (the host IM service's UI library): whether an image URI can be loaded.
package com.netease.nim.uikit;

import android.text.TextUtils;

public class ImageLoaderKit {

	private static final String[] SCHEMES = {"http://", "https://", "file://", "content://", "assets://", "drawable://"};

	public static boolean isImageUriValid(String uri) {
		if (TextUtils.isEmpty(uri)) {
			return false;
		}
		for (String scheme : SCHEMES) {
			if (uri.startsWith(scheme) && uri.length() > scheme.length()) {
				return true;
			}
		}
		return false;
	}
}
