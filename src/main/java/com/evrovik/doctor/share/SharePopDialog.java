package com.evrovik.doctor.share;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.Util;

/**
 * Share panel at the bottom of the screen: one button per platform and a cancel button. A
 * platform button shares the page through Share and closes the panel.
 */
public class SharePopDialog {

	private Activity activity;
	private ViewGroup rootView;
	private Share share;

	public SharePopDialog(Activity activity, ViewGroup rootView) {
		this.activity = activity;
		this.rootView = rootView;
		this.share = new Share(activity);
	}

	/**
	 * imageUrl may be a path on the image server; it is made a full URL first.
	 */
	public void show(final String url, final String title, final String content, String imageUrl) {
		final String picUrl = Util.getPicUrl(imageUrl);
		View view = View.inflate(activity, R.layout.core_share_pop_dialog, null);
		final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		// A background lets a touch outside or the back key close the panel.
		popupWindow.setBackgroundDrawable(new ColorDrawable());

		View.OnClickListener onClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.share_wx_tv:
					share.shareToWx(url, title, content, picUrl);
					break;
				case R.id.share_wx_circle_tv:
					share.shareToWxCircle(url, title, content, picUrl);
					break;
				case R.id.share_sina_tv:
					share.shareToSina(url, title, content, picUrl);
					break;
				case R.id.share_qq_tv:
					share.shareToQq(url, title, content, picUrl);
					break;
				case R.id.share_qzone_tv:
					share.shareToQqQzone(url, title, content, picUrl);
					break;
				default:
					break;
				}
				popupWindow.dismiss();
			}
		};
		view.findViewById(R.id.share_wx_tv).setOnClickListener(onClickListener);
		view.findViewById(R.id.share_wx_circle_tv).setOnClickListener(onClickListener);
		view.findViewById(R.id.share_sina_tv).setOnClickListener(onClickListener);
		view.findViewById(R.id.share_qq_tv).setOnClickListener(onClickListener);
		view.findViewById(R.id.share_qzone_tv).setOnClickListener(onClickListener);
		view.findViewById(R.id.share_cancel_tv).setOnClickListener(onClickListener);

		popupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
	}
}
