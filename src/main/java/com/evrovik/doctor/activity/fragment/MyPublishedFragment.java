/*
 * Shows the posts requested for the current user's id in a pull-to-refresh list, and keeps that
 * list in step with events on the default EventBus. Pull gestures set pullType and index, then
 * call loadCirclefounds, which sends a request through CircleFoundRequestProvider. Its
 * MyPublishedModel result comes back as an event and either replaces the list (pull down) or
 * appends to it (pull up). CircleFoundModel events patch one row in place (add or remove the
 * user's praise, remove a post, update a comment) or restart a refresh. isLoading stops a gesture
 * from starting a load while one is pending.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.MyPublishedAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyPublished;
import com.evrovik.doctor.dao.MyPublishedComment;
import com.evrovik.doctor.dao.MyPublishedPraise;
import com.evrovik.doctor.mode.CircleFoundModel;
import com.evrovik.doctor.mode.MyPublishedModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.CircleFoundRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class MyPublishedFragment extends Fragment {
	private Context mContext;
	private PullToRefreshListView circle_found_lv;
	private MyPublishedAdapter circleFoundAdapter;
	private Request circleFoundRequest;
	private LoadingView loadingView;
	/**
	 * Direction of the pending load, "down" or "up". It is sent with the request and read again
	 * when the result arrives, to choose between replacing and appending.
	 */
	private String pullType = "down";
	/**
	 * Offset sent with the request: 0 for a pull-down, or the adapter's current row count for a
	 * pull-up. For example, 20 rows shown gives index 20.
	 */
	private int index = 0;
	/**
	 * Set when a gesture starts a load and cleared when a MyPublishedModel result arrives.
	 */
	private boolean isLoading = false;
	private String iNickName;
	private String iUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// mContext is already set here because onAttach runs before onCreate.
		circleFoundAdapter = new MyPublishedAdapter(mContext);
		// Cached so that praise rows added or removed in refreshWithPosition carry the current
		// user's name and id.
		iNickName = User.getNickName();
		iUserId = User.getUid();
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_my_published, container,
				false);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		circle_found_lv = (PullToRefreshListView) view
				.findViewById(R.id.circle_found_lv);
		// Only pull-from-start is enabled until the first result arrives; the result handler then
		// switches the list to both directions.
		circle_found_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		circle_found_lv.setAdapter(circleFoundAdapter);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.END_OF);
		TextView emptyTipView = new TextView(mContext);
		emptyTipView.setText("您还未提供，赶快发表吧");
		emptyTipView.setLayoutParams(lp);
		circle_found_lv.setEmptyView(emptyTipView);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		circle_found_lv
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "down";
						if (!isLoading) {
							index = 0;
							isLoading = true;
							loadCirclefounds();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "up";
						if (!isLoading) {
							index = circleFoundAdapter.getCount();
							isLoading = true;
							loadCirclefounds();
						}
					}
				});
		// Initial load, using the field defaults: pullType "down" and index 0.
		loadCirclefounds();
	}

	/**
	 * Handles changes made elsewhere. A positive refreshPositionType patches the row at position;
	 * any other value with isRefresh set puts the list back into its refreshing state. Events
	 * without isRefresh are ignored.
	 */
	public void onEventMainThread(CircleFoundModel foundModel) {
		if (foundModel.isRefresh) {
			if (foundModel.refreshPositionType > 0) {
				MyPublishedComment mpc = new MyPublishedComment();
				// Only comment events (types 4 and 5) copy the incoming comment. Other types pass
				// an empty MyPublishedComment, which refreshWithPosition does not read.
				if (foundModel.refreshPositionType == 4
						|| foundModel.refreshPositionType == 5) {
					mpc.setContent(foundModel.comment.getContent());
					mpc.setId(foundModel.comment.getId());
					mpc.setPublishId(foundModel.comment.getPublishId());
					mpc.setToUsername(foundModel.comment.getToUsername());
					mpc.setUserName(foundModel.comment.getUserName());
					mpc.setUserId(foundModel.comment.getUserId());
				}
				refreshWithPosition(foundModel.refreshPositionType,
						foundModel.position, mpc);
			} else {
				circle_found_lv.setRefreshing();
			}
		}
	}

	/**
	 * Results of loadCirclefounds. Models with isRefresh set are ignored here.
	 */
	public void onEventMainThread(MyPublishedModel foundModel) {
		if (!foundModel.isRefresh) {
			isLoading = false;
			loadingView.setVisibility(View.GONE);
			circle_found_lv.setMode(PullToRefreshBase.Mode.BOTH);
			circle_found_lv.onRefreshComplete();
			// A failed pull-down shows the cached posts the failure carries, if any. Otherwise, and
			// on a failed pull-up, the shown list is left as it is.
			if (!foundModel.isSuccess) {
				DialogUtil.showToast(mContext, R.string.loading_more_error);
				if (!pullType.equals("down") || foundModel.founds == null || foundModel.founds.isEmpty()) {
					return;
				}
			}
			if (pullType.equals("down")) {
				circleFoundAdapter.setList(foundModel.founds);
			} else {
				if (foundModel.founds != null && foundModel.founds.size() > 0) {
					circleFoundAdapter.addAll(foundModel.founds);
				} else {
					// An empty pull-up result returns before notifyDataSetChanged, so the rows
					// stay as they were.
					DialogUtil.showToast(mContext, R.string.loading_no_more);
					return;
				}
			}
			circleFoundAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Applies one change to the row at position and then redraws. Nothing at all happens when
	 * getItem returns null.
	 */
	private void refreshWithPosition(int refreshPositionType, int position,
			MyPublishedComment comment) {
		MyPublished cf = circleFoundAdapter.getItem(position);
		if (cf != null) {
			if (refreshPositionType == 1) {
				List<MyPublishedPraise> praises = cf.getMyPublishedPraiseList();
				// A post with no praise list gets a new list holding just this praise.
				if (praises == null) {
					praises = new ArrayList<MyPublishedPraise>();
				}
				MyPublishedPraise cp = new MyPublishedPraise();
				cp.setUserName(iNickName);
				cp.setUserId(iUserId);
				praises.add(cp);
				cf.setCirclePraiseList(praises);
			} else if (refreshPositionType == 2) {
				List<MyPublishedPraise> praises = cf.getMyPublishedPraiseList();
				if (praises == null) {
					// With no list there is nothing to remove, so this returns without redrawing.
					return;
				}
				Iterator<MyPublishedPraise> it = praises.iterator();
				while (it.hasNext()) {
					MyPublishedPraise cp = it.next();
					// Removes only the first praise by the current user; for example, praises by
					// [u1, me, me] become [u1, me].
					if (cp.getUserId().equals(iUserId)) {
						it.remove();
						break;
					}
				}
				cf.setCirclePraiseList(praises);
			} else if (refreshPositionType == 3) {
				circleFoundAdapter.remove(position);
			} else if (refreshPositionType == 4) {
				circleFoundAdapter.updateComments(position, comment, 1);
			} else if (refreshPositionType == 5) {
				circleFoundAdapter.updateComments(position, comment, 2);
			}
			circleFoundAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Cancels the adapter's requests and the latest load. circleFoundRequest holds only the
		// most recent request.
		circleFoundAdapter.cancelRequests();
		if (circleFoundRequest != null) {
			circleFoundRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Each call builds a new request and overwrites circleFoundRequest with it.
	 */
	private void loadCirclefounds() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", pullType);
		params.put("index", index);
		params.put("userCode", iUserId);
		RequestProvider provider = new CircleFoundRequestProvider(mContext);
		circleFoundRequest = provider.getRequest(params);
		circleFoundRequest.execute();
	}
}
