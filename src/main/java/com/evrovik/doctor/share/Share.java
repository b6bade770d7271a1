/*
 * Each public method picks one Umeng platform and passes the same four values to share. share
 * builds a ShareAction for the activity given at construction and attaches the single
 * shareListener field, so every platform reports through the same three toasts.
 */
package com.evrovik.doctor.share;

import android.app.Activity;

import com.evrovik.doctor.util.DialogUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a link through Umeng to WeChat (friend or moments), Sina Weibo, QQ or Qzone: the title,
 * the text and the link, with the picture at imageUrl when there is one. A toast tells how the
 * share ended.
 */
public class Share {

	private Activity activity;

	public Share(Activity activity) {
		this.activity = activity;
	}

	public void shareToWx(String targetUrl, String title, String content, String imageUrl) {
		share(SHARE_MEDIA.WEIXIN, targetUrl, title, content, imageUrl);
	}

	public void shareToWxCircle(String targetUrl, String title, String content, String imageUrl) {
		share(SHARE_MEDIA.WEIXIN_CIRCLE, targetUrl, title, content, imageUrl);
	}

	public void shareToSina(String targetUrl, String title, String content, String imageUrl) {
		share(SHARE_MEDIA.SINA, targetUrl, title, content, imageUrl);
	}

	public void shareToQq(String targetUrl, String title, String content, String imageUrl) {
		share(SHARE_MEDIA.QQ, targetUrl, title, content, imageUrl);
	}

	public void shareToQqQzone(String targetUrl, String title, String content, String imageUrl) {
		share(SHARE_MEDIA.QZONE, targetUrl, title, content, imageUrl);
	}

	private void share(SHARE_MEDIA platform, String targetUrl, String title, String content, String imageUrl) {
		ShareAction action = new ShareAction(activity).setPlatform(platform)
				.withTitle(title)
				.withText(content)
				.withTargetUrl(targetUrl)
				.setCallback(shareListener);
		// A null or empty imageUrl leaves the action without media, so only the title, text and
		// link are shared; any other string is handed to UMImage as given and is not checked as a
		// URL.
		if (imageUrl != null && imageUrl.length() > 0) {
			action.withMedia(new UMImage(activity, imageUrl));
		}
		action.share();
	}

	/**
	 * Created as a field initializer, so it exists before any share call; onResult, onError and
	 * onCancel each show one fixed toast and ignore which platform answered.
	 */
	private UMShareListener shareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			DialogUtil.showToast(activity, "分享成功");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			DialogUtil.showToast(activity, "分享失败");
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			DialogUtil.showToast(activity, "分享已取消");
		}
	};
}
