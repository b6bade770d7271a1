/*
 * Opens the web page named by the Intent extra "url" in a WebView, with a LoadingView covering it
 * until the page finishes loading. init reads the url first, and initView then installs the client
 * and starts the load. The header's back button closes the screen.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovik.doctor.R;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;

public class RecordCarouselDetailActivity extends BaseActivity {

	private HeaderView headerView;
	private LoadingView loadingView;
	private WebView detail_wv;
	private String url;

	@Override
	protected int getActivityView() {
		return R.layout.activity_record_carousel_detail;
	}

	@Override
	protected void init() {
		url = getIntent().getStringExtra("url");
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		loadingView = (LoadingView) findViewById(R.id.loadingView);

		detail_wv = (WebView) findViewById(R.id.detail_wv);
		detail_wv.setWebViewClient(new WebViewClient() {
			// keep navigation inside this WebView
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning true after loading the url ourselves means the WebView does not also
				// handle the navigation by default.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The loading view is hidden after the first finished page and is not shown again
				// for later loads, including pages reached through links.
				loadingView.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		detail_wv.loadUrl(url);
	}

	@Override
	protected void initEvent() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {

			@Override
			public void onLeftButtonClick(View v) {
				finish();
			}
		});
	}

}
