package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.DialogUtil;

/**
 * 给个好评: asks the doctor to rate the app and opens this app's page in an installed app
 * market. Without a market app a toast says so.
 */
public class MainGoodCommentFragment extends Fragment {

	private Context mContext;
	private Button good_comment_btn;

	@Override
	public void onAttach(Activity activity) {
		// The activity is kept from onAttach so the click handler can read the package name and
		// package manager.
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.core_frg_main_good_comment, container, false);
		good_comment_btn = (Button) view.findViewById(R.id.good_comment_btn);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		good_comment_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The link is built from this app's own package name, so it always points at this
				// app's page.
				Intent i = new Intent(Intent.ACTION_VIEW,
						Uri.parse("market://details?id=" + mContext.getPackageName()));
				if (i.resolveActivity(mContext.getPackageManager()) != null) {
					startActivity(i);
				} else {
					DialogUtil.showToast(mContext, R.string.core_no_market);
				}
			}
		});
	}
}
