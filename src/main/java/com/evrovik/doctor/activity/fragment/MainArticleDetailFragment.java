/*
 * Shows one article in a WebView, loading the page only after a background probe of its URL
 * returns 200. onCreate reads the serialized article from the arguments. onCreateView binds the
 * views into static fields and starts a thread that checks connectivity and, when online, fetches
 * the HTTP status. The thread posts the result as Message.what to MyHandler on the thread that
 * created the fragment. There -5 shows the no-network panel, any other non-200 value shows the
 * error page and sets canNotBeShared, and 200 loads the article.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.widget.LoadingView;
import com.tencent.open.utils.Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MainArticleDetailFragment extends Fragment {

	private Context mContext;
	/**
	 * Static so the static MyHandler can reach the views without an outer instance; every instance
	 * shares them, so a newer instance replaces an older one's views.
	 */
	private static WebView article_detail_wv; 
	private static RelativeLayout rl_network_notavailable;
	private WebSettings webSettings;
	private static RelativeLayout rl_errorPage;
	private static LoadingView loadingView;
	private static MainArticle article;
	/**
	 * Reset to false in each onCreate and set to true when the probe does not return 200.
	 */
	public static boolean canNotBeShared;
	private Handler handler = new com.evrovik.doctor.activity.fragment.MainArticleDetailFragment.MyHandler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		canNotBeShared = false;
		// The arguments must carry a serializable "article"; with no arguments at all,
		// getArguments returns null and this line throws.
		article = (MainArticle)getArguments().getSerializable("article");
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_main_article_detail, container, false);
		
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		rl_errorPage = (RelativeLayout) view.findViewById(R.id.rl_errorpage);
		rl_network_notavailable = (RelativeLayout) view
				.findViewById(R.id.rl_network_notavailable);
		article_detail_wv = (WebView) view.findViewById(R.id.article_detail_wv);
		article_detail_wv.setWebViewClient(new WebViewClient(){
			
			// Loading the link here and returning true keeps navigation inside this WebView.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// The page may finish after onDestroyView has cleared the static views.
				if (loadingView != null) {
					loadingView.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}
		});
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				Message msg = new Message();
				boolean flag = Util.checkNetWork(mContext);
				if (flag) {
					msg.what = getRespStatus(article.getContentUrl());
				}else{
					// getRespStatus yields only -1 or an HTTP code, so -5 marks the no-network
					// case without colliding with either.
					msg.what = -5;
				}
				handler.sendMessage(msg);
			}
		}).start();
		
		return view;
	}
	
	/**
	 * 获取网络请求的HttpResponse状态
	 * @return
	 * 		返回请求的状态值，如200是正常，请求失败时为-1
	 */
	private int getRespStatus(String urlStr) {
		// Stays -1 on any IOException, which includes a malformed URL and a connect timeout.
		int status = -1;
		HttpURLConnection conn = null;
		URL url = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// Only the connect timeout is set, at 10 seconds; the read wait is not limited here.
			conn.setConnectTimeout(10*1000);
			// getResponseCode sends the GET and blocks until headers arrive, which is why it runs
			// on the worker thread; the body is never read.
			status = conn.getResponseCode();
		} catch (IOException e) {
			status = -1;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return status;
	}
	
	static class MyHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// onDestroyView nulls the views, so a result arriving after the view is gone is
			// dropped.
			if (loadingView == null) {
				return;
			}
			loadingView.setVisibility(View.GONE);
			if (msg.what == -5) {
				rl_network_notavailable.setVisibility(View.VISIBLE);
				rl_errorPage.setVisibility(View.GONE);
			} else {
				// A failed probe (-1) also lands here and shows the error page.
				if (msg.what != HttpURLConnection.HTTP_OK) {
					canNotBeShared = true;
					rl_errorPage.setVisibility(View.VISIBLE);
					rl_network_notavailable.setVisibility(View.GONE);
				} else {
					article_detail_wv.loadUrl(article.getContentUrl());
				}
			}
		}
		
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Clearing the static references stops them outliving this view.
		article_detail_wv = null;
		rl_network_notavailable = null;
		rl_errorPage = null;
		loadingView = null;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
	}
	
}
