/*
 * Lists the questions the current user has asked, with pull-down refresh, pull-up paging, keyword
 * search and long-press deletion of the user's own questions. Every load goes through
 * loadAskAnswers(), which sends the shared index, pullType and keyword together with the user
 * code. The result arrives as a MyAskModel event, where pullType decides between replacing the
 * list and appending to it. Tapping a row stores the question in the static askAnswer, which
 * MyAskAnswerDetailFragment reads, and opens the detail screen. A finished deletion arrives as a
 * MyAskDeleteModel event and reloads the unfiltered first page.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.MyAskAnswerDetailActivity;
import com.evrovik.doctor.adapter.MyAskAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.mode.MyAskDeleteModel;
import com.evrovik.doctor.mode.MyAskModel;
import com.evrovik.doctor.request.CircleAskDeleteRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.AskAnswerRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MyAskFragment extends Fragment {
	private Context mContext;

	private EditText keyword_et;

	private LoadingView loadingView;

	private PullToRefreshListView circle_askanswer_lv;
	private CircleAskDeleteRequest askDeleteRequest;
	private MyAskAdapter circleAskAnswerAdapter;
    private String iUserId;
	/**
	 * "down" makes the next response replace the list; "up" makes it append.
	 */
	private String pullType = "down";
	/**
	 * The offset sent to the server: 0 for a fresh first page, or the current row count when
	 * paging.
	 */
	private int index = 0;
	private String keyword;
	/**
	 * Holds only the most recent request, so onDestroy cancels just that one.
	 */
	private Request loadRequest;
	/**
	 * Set by the pull handlers and cleared only by a MyAskModel event with isRefresh false; while
	 * it is set, further pulls do nothing.
	 */
	private boolean isLoading = false;
	/**
	 * Static so the detail screen can read the tapped question without unpacking the intent; the
	 * detail screen changes this same object.
	 */
	public static MyAskAnswer askAnswer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		circleAskAnswerAdapter = new MyAskAdapter(mContext);
		EventBus.getDefault().register(this);
        iUserId=User.getUid();
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.frg_my_ask, container, false);
		loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
		circle_askanswer_lv = (PullToRefreshListView) rootView
				.findViewById(R.id.circle_askanswer_lv);
		// Only pull-down is possible at first; the first load result switches the list to BOTH, so
		// paging needs a loaded list.
		circle_askanswer_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		circle_askanswer_lv.setAdapter(circleAskAnswerAdapter);
		keyword_et = (EditText) rootView.findViewById(R.id.keyword_et);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.END_OF);
		TextView emptyView = new TextView(mContext);
		emptyView.setText("还没有提问，快去提问吧！");
		emptyView.setLayoutParams(lp);
		circle_askanswer_lv.setEmptyView(emptyView);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		circle_askanswer_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "down";
						if (!isLoading) {
							// A pull-down always starts again from offset 0.
							index = 0;
							isLoading = true;
							loadAskAnswers();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!isLoading) {
							pullType = "up";
							// Paging continues after the rows already shown; with 20 rows loaded,
							// the request sends index 20 and pullType "up".
							index = circleAskAnswerAdapter.getCount();
							isLoading = true;
							loadAskAnswers();
						}
					}
				});

		circle_askanswer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				MyAskAnswer temp = circleAskAnswerAdapter
						.getItem(position - 1);
				// Stored before startActivity so the detail fragment finds it in onCreate.
				askAnswer = temp;
				Intent i = new Intent();
				i.putExtra("askAnswer", temp);
				i.setClass(mContext, MyAskAnswerDetailActivity.class);
				startActivity(i);
			}
		});

		circle_askanswer_lv.getRefreshableView().setOnItemLongClickListener(
				new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, final int position, long id) {
                        // With no user id the long press is left unhandled.
                        if (iUserId == null) {
                            return false;
                        }

						final MyAskAnswer askAnswer = circleAskAnswerAdapter
								.getItem(position - 1);
						String code = askAnswer.getUsercode();

						// Only the user's own questions get the delete dialog; other rows consume
						// the long press silently.
						if(iUserId.equals(code)){
							DialogUtil.showConfirmDialog(mContext, "提示信息",
									"确定要删除吗？",
									new DialogUtil.OnDialogEvent<Void>() {
										@Override
										public void onPositiveButtonClick(Void t) {
											// -1 gets a MyAskDeleteModel back, on which this list reloads; a row
											// position would go to the circle's Q&A list instead.
											deleteAskAnswer(askAnswer, -1);
										}
									});
						}

						return true;
					}
				});

		keyword_et
				.setOnEditorActionListener(new EditText.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search action is handled, and other editor actions return
						// false. The keyboard is hidden first, then the typed keyword is sent.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							InputMethodManager imm = (InputMethodManager) v
									.getContext().getSystemService(
											Context.INPUT_METHOD_SERVICE);
							if (imm.isActive()) {
								imm.hideSoftInputFromWindow(v
										.getApplicationWindowToken(), 0);
							}
							// Search starts from the first page and replaces the list.
							keyword = keyword_et.getText().toString();
							index = 0;
							pullType = "down";
							loadAskAnswers();
							return true;
						}
						return false;
					}
				});

		// The first load is unfiltered; the keyword set by a search stays in use for later pulls
		// until a deletion resets it.
		keyword = null;
		loadAskAnswers();
	}

	// 删除问答后刷新页面
	public void onEventMainThread(MyAskDeleteModel temp) {
		// After a deletion, the search filter is dropped and the first page is reloaded from
		// scratch.
		keyword = null;
		pullType = "down";
		index = 0;
		loadAskAnswers();
	}

	public void onEventMainThread(MyAskModel temp) {
		// Events with isRefresh true are ignored, which also leaves isLoading and the refresh
		// spinner as they were.
		if (!temp.isRefresh) {
			isLoading = false;
			loadingView.setVisibility(View.GONE);
			circle_askanswer_lv.setMode(PullToRefreshBase.Mode.BOTH);
			circle_askanswer_lv.onRefreshComplete();
			// A pull-down replaces the rows with whatever list came back.
			if (pullType.equals("down")) {
				circleAskAnswerAdapter.setList(temp.data.myAskAnswers);
			} else {
				if (temp.data.myAskAnswers != null
						&& temp.data.myAskAnswers.size() > 0) {
					circleAskAnswerAdapter.addAll(temp.data.myAskAnswers);
				} else {
					// An empty page only shows the no-more toast and returns early, skipping the
					// notify and the failure toast below.
					DialogUtil.showToast(mContext, R.string.loading_no_more);
					return;
				}
			}
			circleAskAnswerAdapter.notifyDataSetChanged();
			// The failure toast comes after the list is updated, so rows from a failed load are
			// still applied.
			if (!temp.isSuccess) {
				DialogUtil.showToast(mContext, R.string.loading_more_error);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the rows, so changes the detail screen made to the shared askAnswer object show
		// when the user returns.
		circleAskAnswerAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Cancels only the last load started.
		if (loadRequest != null)
			loadRequest.cancel();
		super.onDestroy();
	}

	/**
	 * The request reads the four keys index, pullType, keywords and usercode; keywords is null for
	 * an unfiltered load.
	 */
	private void loadAskAnswers() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("index", index);
		params.put("pullType", pullType);
		params.put("keywords", keyword);
		params.put("usercode", iUserId);

		RequestProvider requestProvider = new AskAnswerRequestProvider(mContext);
		loadRequest = requestProvider.getRequest(params);
		loadRequest.execute();
	}

	/**
	 * The position is passed through to the request unchanged; the only caller here passes -1.
	 */
	private void deleteAskAnswer(MyAskAnswer askAnswer, int position) {
		askDeleteRequest = new CircleAskDeleteRequest(mContext, askAnswer
				.getId(), position);
		askDeleteRequest.execute();
	}
}
