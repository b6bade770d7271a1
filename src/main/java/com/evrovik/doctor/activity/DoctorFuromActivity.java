/*
 * Hosts a ForumFragment in the fl_container frame under a header whose left button closes the
 * screen with a slide animation. initData reuses a fragment already in the container and creates a
 * new one only when there is none. initListeners then adds it only in that case, so initData must
 * run first. Activity results are passed on to the fragment. Each resume records a page-view event
 * with ZhugeSDK, which is flushed in onDestroy.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.ForumFragment;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.zhuge.analysis.stat.ZhugeSDK;

import org.json.JSONObject;

public class DoctorFuromActivity extends BaseActivity {

	private HeaderView headerView;
	private FragmentManager fragmentManager;
	private ForumFragment forumFragment;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_doctor_furom;
	}

	@Override
	protected void initData() {
		fragmentManager = getSupportFragmentManager();
		// Reusing the fragment found here keeps forumFragment pointing at the instance that is
		// actually shown, which is the one that receives the forwarded results.
		forumFragment = (ForumFragment) fragmentManager.findFragmentById(R.id.fl_container);
		if (forumFragment == null) {
			forumFragment = new ForumFragment();
		}
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
	}

	@Override
	protected void initListeners() {
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onRightViewClick(View v) {

			}

			@Override
			public void onLeftViewClick(View v) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
			}
		});

		// The fragment is added once, unless a restored one is already in the container.
		if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
			fragmentManager.beginTransaction().add(R.id.fl_container, forumFragment).commit();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (forumFragment != null) {
			// Hands every result that reaches the activity to the fragment as well, after the base
			// handling.
			forumFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// init runs on every resume just before track, which sends the event name with an empty
		// property object.
		ZhugeSDK.getInstance().init(getApplicationContext());
		JSONObject properties = new JSONObject();
		ZhugeSDK.getInstance().track(getApplicationContext(), "在线课堂页", properties);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ZhugeSDK.getInstance().flush(getApplicationContext());
	}
}
