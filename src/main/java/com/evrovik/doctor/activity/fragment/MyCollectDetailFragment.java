/*
 * Shows one collected item in a WebView, loading it only after a reachability check. onCreateView
 * starts a background thread that checks the network and, if it is available, sends a blocking GET
 * to the item's content URL. The resulting code is posted to MyHandler on the handler's thread: -5
 * when the network check fails, -1 when the request throws, otherwise the HTTP status. The handler
 * hides the loading view and then shows the no-network panel, shows the error panel and sets the
 * static canNotBeShared flag, or loads the same URL into the WebView on HTTP 200.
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
import com.evrovik.doctor.dao.MyCollect;
import com.evrovik.doctor.widget.LoadingView;
import com.tencent.open.utils.Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyCollectDetailFragment extends Fragment{

	/**
	 * Read from the "collect" argument in onCreate; its content URL is probed in the background
	 * and then loaded into the WebView only on HTTP 200.
	 */
	private MyCollect collect;
	private WebView article_detail_wv;
	private Context mContext;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs the fragment, so
	 * that thread must have one, normally the main thread, for handleMessage to touch the views.
	 */
	private Handler handler = new MyHandler();
	private RelativeLayout rl_errorPage,rl_network_notavailable;
	private WebSettings webSettings;
	/**
	 * Static, so one value is shared by every instance: it is reset to false in each onCreate and
	 * set to true by any non-200 result.
	 */
	public static boolean canNotBeShared = false;
	private LoadingView loadingView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Each new detail screen starts out sharable until a failing status arrives.
		canNotBeShared = false;
		collect = (MyCollect) getArguments().getSerializable("collect");
	}
	
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_my_collect_detail, container,false);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		rl_errorPage = (RelativeLayout) view.findViewById(R.id.rl_errorpage);
		rl_network_notavailable = (RelativeLayout) view.findViewById(R.id.rl_network_notavailable);
		article_detail_wv = (WebView) view.findViewById(R.id.article_detail_wv);
		article_detail_wv.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the link here and returning true keeps navigation inside this WebView
				// rather than handing the URL to another app.
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				loadingView.setVisibility(View.GONE);
				super.onPageFinished(view, url);
			}
		});
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// This runs on the worker thread because getRespStatus blocks on the network for
				// up to the connect timeout.
				boolean flag = Util.checkNetWork(mContext);
				if(flag){
					msg.what = getRespStatus(collect.getContentUrl());
				}else{
					// -5 marks "no network" and is checked before any HTTP status in
					// handleMessage.
					msg.what = -5;
				}
				handler.sendMessage(msg);
			}
		}).start();
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * 判断访问的地址是否有效
	 * @return
	 */
	private int getRespStatus(String address){
		// Stays -1 if anything in the try throws an IOException, including MalformedURLException
		// for a bad address, so callers see -1 rather than an exception.
		int status = -1;
		HttpURLConnection conn = null;
		try{
			URL url = new URL(address);
			conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			// 10000 ms applies only to connecting; reading the response has no timeout set here.
			conn.setConnectTimeout(10000);
			status = conn.getResponseCode();
		}catch(IOException e){
		}finally{
			if(conn != null){
				conn.disconnect();
			}
		}
		return status;
	}
	
	class MyHandler extends Handler{
		@Override
		public void handleMessage(Message msg) {
			loadingView.setVisibility(View.GONE);
			if(msg.what == -5){
				rl_network_notavailable.setVisibility(View.VISIBLE);
				rl_errorPage.setVisibility(View.GONE);
			}else if(msg.what != HttpURLConnection.HTTP_OK){
				canNotBeShared = true;
				rl_errorPage.setVisibility(View.VISIBLE);
				rl_network_notavailable.setVisibility(View.GONE);
			}else{
				// A successful probe means the URL is fetched a second time, this time by the
				// WebView itself.
				article_detail_wv.loadUrl(collect.getContentUrl());
			}
		}
	}
	
}
