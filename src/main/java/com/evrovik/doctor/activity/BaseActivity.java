/*
 * Common base for screens. onCreate registers the activity with the application's activity manager
 * and inflates the layout given by getActivityView. It then calls init, and calls initView and
 * initEvent only when a layout id was given. Each hook delegates down a chain to later no-op
 * hooks, so a subclass overrides whichever level it uses. Resume and pause are reported to
 * StatService and JPush.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.evrovik.doctor.EvroVikApplication;

public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener{
	
	private String TAG=BaseActivity.class.getName();
	protected ViewGroup rootView;
	protected int activityView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		EvroVikApplication application = (EvroVikApplication) getApplication();
		application.getActivityManager().pushActivity(this);

		//动态加载布局
		int activityViewResId=getActivityView();
		// 0 is the default at the end of the chain, so a subclass that overrides nothing gets no
		// content view, though init still runs.
		if (activityViewResId>0) {
			rootView=(ViewGroup) View.inflate(this, activityViewResId, null);
			setContentView(rootView);
		}
		//init
		init();
		//init view 和 event	
		if(activityViewResId>0){
			initView();
			initEvent();
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Pops this screen from the activity manager after the default back handling.
		EvroVikApplication application = (EvroVikApplication) getApplication();
		application.getActivityManager().popActivity(this);
	}
	
	protected void init(){
		initData();
	}
	
	protected int getActivityView(){
		return getLayoutId();
	}
	
	protected void initView(){
		initViews();
	}
	
	protected  void initEvent(){
		initListeners();
	}
	
	// A second set of hooks, reached through the four above: layout, then data, then views,
	// then listeners.
	protected int getLayoutId(){
		return getLayoutResId();
	}
	
	protected int getLayoutResId(){
		return 0;
	}
	
	protected void initData(){
	}
	
	protected void initViews(){
		findViews();
	}
	
	protected void findViews(){
	}
	
	protected void initListeners(){
		initListener();
	}
	
	protected void initListener(){
		setListeners();
	}
	
	protected void setListeners(){
	}
	
	// Screens that pass themselves as click listener override this.
	@Override
	public void onClick(View v){
	}
	
	@Override
	protected void onResume() {
		StatWrapper.onResume(this);
		super.onResume();
	}
	  
	@Override
	protected void onPause() {
		 StatWrapper.onPause(this);
		super.onPause();
	}
	
	@Override
	public void finish() {
		super.finish();
	}
	
	static class StatWrapper {
		public static void onResume(Context context) {
			StatService.onResume(context);
			JPushInterface.onResume(context);
		}

		public static void onPause(Context context) {
			StatService.onPause(context);
			JPushInterface.onPause(context);
		}
	}
	
}
