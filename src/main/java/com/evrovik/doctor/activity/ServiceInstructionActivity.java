/*
 * Shows a web page whose address comes from the "url" intent extra, with a loading view shown
 * while each page loads. The WebView is set up in initView and is paused and resumed with the
 * activity through WebViewUtils.
 */
package com.evrovik.doctor.activity;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.SettlementDetail;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.util.WebViewUtils;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;

public class ServiceInstructionActivity extends BaseActivity {

	public static final String URL_KEY = "url";

	private HeaderView headerView;

	private WebView webView;
	
	private SettlementDetail detailModel;

	String url;
	
	@Override
	protected int getLayoutId() {
		return R.layout.activity_my_msg_detail;
	}

	@Override
	protected void initData() {
		url = getIntent().getStringExtra(URL_KEY);
	}


	LoadingView loadingView;
	
	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(R.string.service_instroduction);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		webView = (WebView) findViewById(R.id.msg_detail_wv);
		// Set before loadUrl, so the first page's start and finish already toggle the loading
		// view. Because a WebViewClient is set, links also open inside this WebView.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				loadingView.setVisibility(View.GONE);
			}
			
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				loadingView.setVisibility(View.VISIBLE);
			}
		});
		WebViewUtils.init(webView);
		// getFullUrl expands the extra. If the result is empty, nothing is loaded and the loading
		// view is hidden so it does not stay on screen.
		String s = StringUtils.getFullUrl(url);
		if (!TextUtils.isEmpty(s))
			webView.loadUrl(s);
		else 
			loadingView.setVisibility(View.GONE);
		
	}

	@Override
	protected void setListeners() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
			
			@Override
			public void onBackClick() {
				finish();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		WebViewUtils.pause(webView);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		WebViewUtils.resume(webView);
	}
	
}
