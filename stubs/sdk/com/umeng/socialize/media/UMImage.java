// Stand-in for the Umeng share SDK (a host share service): the picture shown with a share, given by
// its URL.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {

	private final String url;

	public UMImage(Context context, String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}
}
