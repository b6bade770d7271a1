/*
 * Share screen with five social targets, each an icon whose click passes the same fixed link,
 * title and description to the Share helper. One listener serves all five icons and picks the
 * Share method by view id. Activity results are forwarded to the social SDK's sign-on handler.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.share.Share;
import com.evrovik.doctor.widget.HeaderView;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.sso.UMSsoHandler;

public class ShareActivity extends BaseActivity {
	private HeaderView headerView;
	private ImageView wx_circle_iv, wx_iv, xinlang_weibo_iv, qq_qzone_iv,
			qq_iv;
	/**
	 * The link, title and description are shared by every target, so changing one affects all five
	 * platforms.
	 */
	private String targetUrl = "http://share-site.example";
	private Share share;
	private String content = "费医生APP是专注于呼吸疾病的专业医疗APP，为患者提供自测，评估，交流等功能";
	private String title = "费医生";
	@Override
	protected int getActivityView() {
		return R.layout.activity_share;
	}

	@Override
	protected void init() {
		// Share is built in init with this activity, before initEvent wires the icons that use it.
		share = new Share(this);
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		wx_circle_iv = (ImageView) findViewById(R.id.wx_circle_iv);
		wx_iv = (ImageView) findViewById(R.id.wx_iv);
		xinlang_weibo_iv = (ImageView) findViewById(R.id.xinlang_weibo_iv);
		qq_qzone_iv = (ImageView) findViewById(R.id.qq_qzone_iv);
		qq_iv = (ImageView) findViewById(R.id.qq_iv);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
			@Override
			public void onLeftButtonClick(View view) {
				finish();
			}
		});
		View.OnClickListener onclickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (v.getId() == R.id.wx_circle_iv) {
					share.shareToWxCircle(targetUrl, title, content, null);
				} else if (v.getId() == R.id.wx_iv) {
					share.shareToWx(targetUrl, title, content, null);
				} else if (v.getId() == R.id.xinlang_weibo_iv) {
					share.shareToSina(targetUrl, title, content, null);
				} else if (v.getId() == R.id.qq_iv) {
					share.shareToQq(targetUrl, title, content, null);
				} else if (v.getId() == R.id.qq_qzone_iv) {
					share.shareToQqQzone(targetUrl, title, content, null);
				}
			}
		};
		wx_circle_iv.setOnClickListener(onclickListener);
		wx_iv.setOnClickListener(onclickListener);
		xinlang_weibo_iv.setOnClickListener(onclickListener);
		qq_qzone_iv.setOnClickListener(onclickListener);
		qq_iv.setOnClickListener(onclickListener);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hand SSO login results back to the social share SDK
		UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig()
				.getSsoHandler(requestCode);
		// getSsoHandler returns null for request codes that have no registered handler, so other
		// results are ignored here.
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
