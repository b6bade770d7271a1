// Stand-in for the Umeng share SDK (a host share service), new API: a share to one platform. No
// platform app is here, so share() hands nothing on: it records the share (last()) and reports it
// to the callback as done, which is what the SDK does once the platform comes back successfully.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {

	private static ShareAction last;

	private SHARE_MEDIA platform;
	private String title;
	private String text;
	private String targetUrl;
	private UMImage media;
	private UMShareListener callback;

	public ShareAction(Activity activity) {
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTargetUrl(String url) {
		this.targetUrl = url;
		return this;
	}

	public ShareAction withMedia(UMImage image) {
		this.media = image;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public void share() {
		last = this;
		if (callback != null) {
			callback.onResult(platform);
		}
	}

	/** The last share handed to the SDK, or null. */
	public static ShareAction last() {
		return last;
	}

	public SHARE_MEDIA getPlatform() {
		return platform;
	}

	public String getTitle() {
		return title;
	}

	public String getText() {
		return text;
	}

	public String getTargetUrl() {
		return targetUrl;
	}

	public UMImage getMedia() {
		return media;
	}
}
