package com.evrovik.doctor.util;

import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Sets up a WebView for the server's pages and pauses and resumes it with its screen.
 */
public class WebViewUtils {

	/** Turns on the JavaScript and local storage the pages use and fits them to the screen width. */
	public static void init(WebView webView) {
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
	}

	public static void pause(WebView webView) {
		webView.onPause();
	}

	public static void resume(WebView webView) {
		webView.onResume();
	}
}
