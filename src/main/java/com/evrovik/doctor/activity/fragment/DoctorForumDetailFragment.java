package com.evrovik.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovik.doctor.util.StringUtils;

/**
 * Shows the page named by the "load_url" argument (a path on the server or a full URL) in a
 * WebView, following its links inside the view. Without the argument the view stays empty.
 */
public class DoctorForumDetailFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		WebView webView = new WebView(getActivity());
		webView.setWebViewClient(new WebViewClient());
		Bundle arguments = getArguments();
		String url = arguments == null ? null : arguments.getString("load_url");
		if (url != null && url.length() > 0) {
			webView.loadUrl(StringUtils.getFullUrl(url));
		}
		return webView;
	}
}
