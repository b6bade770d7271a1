/*
 * Hosts two swipeable child fragments in a pager, CircleFoundFragment at position 0 and
 * CircleAskAnswerFragment at 1. onCreate creates them once, and onCreateView passes them to the
 * adapter with the child fragment manager. Each page change is reported to the hosting activity,
 * which must implement IChangeMainHeaderIcon. toPublishActivity runs an auth check and then opens
 * the publish screen that matches a page position.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elveria.widget.LazyViewPager;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CircleAskAnswerPublishActivity;
import com.evrovik.doctor.activity.CirclePublishActivity;
import com.evrovik.doctor.activity.fragment.i.IChangeMainHeaderIcon;
import com.evrovik.doctor.adapter.FragmentViewPagerAdapter;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.widget.MainScrollViewPager;

import java.util.ArrayList;

public class MainCircleFragment extends Fragment{
	
	private Context mContext;
	/**
	 * List order is page order; the position in onPageSelected and toPublishActivity indexes into
	 * it.
	 */
	private ArrayList<Fragment> frgs = new ArrayList<Fragment>();
	private FragmentManager fm;
	private MainScrollViewPager circleViewpager;
	private FragmentViewPagerAdapter fragmentPagerAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The child manager ties the nested pages to this fragment's lifecycle.
		fm = getChildFragmentManager();
		
		CircleFoundFragment circleFoundFragment = new CircleFoundFragment();
		CircleAskAnswerFragment circleAskAnswerFragment = new CircleAskAnswerFragment();
		
		frgs.add(circleFoundFragment);
		frgs.add(circleAskAnswerFragment);
	}
	
	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_main_circle, container,false);
		
		circleViewpager = (MainScrollViewPager) view.findViewById(R.id.circle_viewpager);
		fragmentPagerAdapter = new FragmentViewPagerAdapter(fm, circleViewpager, frgs);
		circleViewpager.setAdapter(fragmentPagerAdapter);
		
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		circleViewpager.setOnPageChangeListener(new LazyViewPager.OnPageChangeListener() {
			
			// The host activity is cast on every page change, so one that does not implement
			// IChangeMainHeaderIcon throws ClassCastException here.
			@Override
			public void onPageSelected(int position) {
				((IChangeMainHeaderIcon)mContext).changeIcon(position);
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}
	
	/**
	 * Does nothing while the pager is not yet created.
	 */
	public void setCurrentPager(int position) {
		if (circleViewpager != null) {
			circleViewpager.setCurrentItem(position);
		}
	}
	
	public void toPublishActivity(int position){
		Auth auth = new Auth(mContext);
		// When the Auth check returns true, nothing is opened.
		if(auth.toUnLogined()) return;
		// Position 0 opens CirclePublishActivity; any other value, out-of-range ones included,
		// opens CircleAskAnswerPublishActivity.
		if (position == 0) {
			Intent i = new Intent(mContext, CirclePublishActivity.class);
			startActivity(i);
		}else{
			Intent i = new Intent(mContext, CircleAskAnswerPublishActivity.class);
			startActivity(i);
		}
	}
}
