/*
 * Hosts HomeFragment in the fl_container frame and offers a small drop-down menu under the header.
 * initData creates the fragment manager and the fragment, and initView reads both to attach the
 * fragment. showPopupMenu builds the menu and gives its three entries one shared
 * HomePopupClickListener.
 */
package com.evrovik.doctor.activity;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.HomeFragment;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.request.ArticleDataLoader;
import com.evrovik.doctor.request.ArticleListLoader;
import com.evrovik.doctor.request.CommentLoader;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.widget.HeaderView;

/***
 * 我的首页
 * 
 * 
 */
public class MyHomeActivity extends BaseActivity {

	private HeaderView headerView;
	private EditText searchInput;

	private FragmentManager fragmentManager;
	private FrameLayout fragmentContainer;
	private HomeFragment homeFragment;
	private AskAnswer askAnswer;
	private Button sendButton;
	private ArticleDataLoader articleDataLoader;
	private LinearLayout inputLayout;
	private View footerView;
	private String inputText;
	private long itemId;
	private CommentLoader commentLoader;
	private int pageIndex;
	private ArticleListLoader articleListLoader;
	private int pageSize;

	@Override
	protected void initData() {
		fragmentManager = this.getSupportFragmentManager();
		homeFragment = new HomeFragment();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_myhome;
	}

	@Override
	protected void initView() {

		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setOnHeaderClickListener(new HomeHeaderClickListener(this));
		fragmentContainer = (FrameLayout) findViewById(R.id.fl_container);
		// Adds the fragment only when the container is empty, so the container never holds two
		// copies of it.
		if (fragmentManager.findFragmentById(R.id.fl_container) == null) {
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.fl_container, homeFragment);
			transaction.commit();
		}
	}

	/**
	 * 显示弹出框
	 */
	void showPopupMenu(View view) {
		// The width of 80 dp is converted to pixels, for example 240 px at a density of 3.
		int popupWidth = (int) StringUtils.DisplayHelper.dpToPx(this, 80.0F);
		View popupView = View.inflate(this, R.layout.my_home_pop_dialog, null);

		final PopupWindow popWindow = new PopupWindow(popupView, popupWidth,
				WindowManager.LayoutParams.WRAP_CONTENT);

		popWindow.setFocusable(true);
		// A background together with setFocusable lets a touch outside the popup, or the back key,
		// dismiss it.
		popWindow.setBackgroundDrawable(new ColorDrawable());
		int margin = 10;
		// Moves the popup right so its right edge sits 10 px inside the header's right end. For a
		// 1080 px header and a 240 px popup the offset is 830.
		popWindow.showAsDropDown(view, headerView.getWidth() - popupWidth
				- margin, 0);
		LinearLayout setting = (LinearLayout) popupView
				.findViewById(R.id.lv_setting);
		LinearLayout edit = (LinearLayout) popupView.findViewById(R.id.lv_edit);
		LinearLayout share = (LinearLayout) popupView
				.findViewById(R.id.lv_share);
		// The listener receives the popup window along with the activity.
		HomePopupClickListener homePopupClickListener = new HomePopupClickListener(
				this, popWindow);
		setting.setOnClickListener(homePopupClickListener);
		edit.setOnClickListener(homePopupClickListener);
		share.setOnClickListener(homePopupClickListener);

	}

}
