// Stand-in for the NetEase IM SDK (a host IM service): the URL of a thumbnail of an image kept on the IM
// file store, made by appending the thumbnail query to the image URL.
package com.netease.nimlib.sdk.nos.util;

import android.text.TextUtils;

import com.netease.nimlib.sdk.nos.model.NosThumbParam;

public class NosThumbImageUtil {

	public static String makeImageThumbUrl(String url, NosThumbParam.ThumbType type, int width, int height) {
		if (TextUtils.isEmpty(url)) {
			return url;
		}
		String mode = type == NosThumbParam.ThumbType.Crop ? "y" : type == NosThumbParam.ThumbType.External ? "x" : "z";
		return url + (url.contains("?") ? "&" : "?") + "imageView&thumbnail=" + width + mode + height;
	}
}
