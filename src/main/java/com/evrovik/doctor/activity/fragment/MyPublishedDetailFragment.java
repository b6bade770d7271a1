/*
 * Shows one published item: onCreate reads the MyPublished passed under "publish" in the fragment
 * arguments, and onCreateView inflates the detail layout and keeps references to the photo, user
 * name, content, time and comment views.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.widget.CommentView;

public class MyPublishedDetailFragment extends Fragment{

	private ImageView photo_iv;
	private TextView userName_tv,content_tv,datetime_tv;
	private Context mContext;
	private CommentView commentView;
	/**
	 * Comes from the argument bundle, so the fragment must be created with arguments containing
	 * "publish".
	 */
	private MyPublished publish;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() returns null when no bundle was set, which would make this line throw.
		publish = (MyPublished) getArguments().getSerializable("publish");
	}
	
	@Override
	public void onAttach(Activity activity) {
		// Stored before onCreate runs, since Android attaches a fragment before creating it.
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The view is not attached to the container here; the fragment manager adds it later.
		View view = inflater.inflate(R.layout.frg_my_publish_detail, container,false);
		photo_iv = (ImageView) view.findViewById(R.id.pic_iv);
		userName_tv = (TextView) view.findViewById(R.id.userName_tv);
		content_tv = (TextView) view.findViewById(R.id.content_tv);
		datetime_tv = (TextView) view.findViewById(R.id.datetime_tv);
		commentView = (CommentView) view.findViewById(R.id.comment_view);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	
}
