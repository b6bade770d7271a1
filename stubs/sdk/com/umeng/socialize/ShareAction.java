// Stand-in for the Umeng share SDK (a host share service), new API: a share to one platform. No
// platform app is here, so share() hands nothing on: it reports the share to the callback as
// done, which is what the SDK does once the platform comes back successfully.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private SHARE_MEDIA platform;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withTitle(String title) {
		return this;
	}

	public ShareAction withText(String text) {
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		if (callback != null) {
			callback.onResult(platform);
		}
	}
}
