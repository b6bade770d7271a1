/*
 * Shows a pull-to-refresh list of circle posts, fetching pages through a request provider and
 * receiving the results as CircleFoundModel events on the main thread. A pull down resets the
 * offset to 0 and replaces the list. A pull up sends the adapter's current count as the offset and
 * appends. The isLoading flag is set by the pull listeners and cleared when a result event
 * arrives, so overlapping pulls are ignored. Events flagged as refresh either patch one item in
 * place (praise, delete, comments) or restart loading.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.CircleFoundAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.CircleFound;
import com.evrovik.doctor.dao.CirclePraise;
import com.evrovik.doctor.mode.CircleFoundModel;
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

public class CircleFoundFragment extends Fragment {
	private Context mContext;
	private CircleFoundAdapter circleFoundAdapter;
	private LoadingView loadingView;
	private PullToRefreshListView circle_found_lv;
	private Request circleFoundRequest;
	/**
	 * Tells the result handler whether to replace the list ("down") or append to it ("up"). Set it
	 * before loadCirclefounds, because both the request and the handler read it.
	 */
	private String pullType = "down";
	/**
	 * Offset sent with the request: 0 for a pull down, or for example 20 when 20 items are shown
	 * and the user pulls up.
	 */
	private int index = 0;
	private boolean isLoading = false;
	private final Handler handler = new Handler();
	private String iNickName;
	private String iUserId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// onAttach runs before onCreate, so mContext is already set when the adapter is built.
		circleFoundAdapter = new CircleFoundAdapter(mContext);
		// The nickname and uid are cached once and used to add or remove the user's own praise
		// locally, without a reload.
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
		View view = inflater.inflate(R.layout.frg_circle_found, container,
				false);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		circle_found_lv = (PullToRefreshListView) view
				.findViewById(R.id.circle_found_lv);
		// Only pull-down is allowed until the first result arrives; the handler then switches the
		// list to BOTH.
		circle_found_lv.setMode(Mode.PULL_FROM_START);
		circle_found_lv.setAdapter(circleFoundAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		circle_found_lv
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!isLoading) {
							pullType = "down";
							index = 0;
							isLoading = true;
							loadCirclefounds();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						if (!isLoading) {
							pullType = "up";
							index = circleFoundAdapter.getCount();
							isLoading = true;
							loadCirclefounds();
						}
					}
				});
		// The first load is delayed by Constant.FRAGMENT_DELAY_LOAD_TIME and uses the defaults
		// "down" and index 0. onDestroy removes this callback if it has not run yet.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				loadCirclefounds();
			}
		}, Constant.FRAGMENT_DELAY_LOAD_TIME);

	}

	public void onEventMainThread(CircleFoundModel foundModel) {
		// Refresh events are change notices, not page results, so they leave isLoading and the
		// loading view untouched.
		if (foundModel.isRefresh) {
			if (foundModel.refreshPositionType > 0) {
				refreshWithPosition(foundModel.refreshPositionType,
						foundModel.position, foundModel.comment);
			} else {
				// Refresh events without a position put the list into its refreshing state instead
				// of patching a single item.
				circle_found_lv.setRefreshing();
			}
		} else {
			isLoading = false;
			loadingView.setVisibility(View.GONE);
			circle_found_lv.setMode(Mode.BOTH);
			circle_found_lv.onRefreshComplete();
			// A pull-down result replaces the whole list, even when founds is empty.
			if (pullType.equals("down")) {
				circleFoundAdapter.setList(foundModel.founds);
			} else {
				if (foundModel.founds != null && foundModel.founds.size() > 0) {
					circleFoundAdapter.addAll(foundModel.founds);
				} else {
					// An empty pull-up page shows a toast and returns early, which skips both
					// notifyDataSetChanged and the isSuccess check.
					DialogUtil.showToast(mContext, R.string.loading_no_more);
					return;
				}
			}
			circleFoundAdapter.notifyDataSetChanged();
			// The failure toast comes after the list is applied, so a failed pull down still
			// replaces the list with whatever founds holds.
			if (!foundModel.isSuccess) {
				DialogUtil.showToast(mContext, R.string.loading_more_error);
			}
		}
	}

	/**
	 * The codes mean: 1 adds a praise by the current user, 2 removes that user's first praise, 3
	 * removes the item, and 4 and 5 pass the comment to updateComments in mode 1 or 2. Any other
	 * code only triggers a notify.
	 */
	private void refreshWithPosition(int refreshPositionType, int position,
			CircleComment comment) {
		CircleFound cf = circleFoundAdapter.getItem(position);
		// If there is no item at the position, nothing is changed or notified.
		if (cf != null) {
			if (refreshPositionType == 1) {
				List<CirclePraise> praises = cf.getCirclePraiseList();
				// Creates a list when the item has none yet, so that the first praise can be
				// added.
				if (praises == null) {
					praises = new ArrayList<CirclePraise>();
				}
				CirclePraise cp = new CirclePraise();
				cp.setUserName(iNickName);
				cp.setUserId(iUserId);
				praises.add(cp);
				cf.setCirclePraiseList(praises);
			} else if (refreshPositionType == 2) {
				List<CirclePraise> praises = cf.getCirclePraiseList();
				if (praises == null) {
					// If the item has no praise list, there is nothing to remove, and the method
					// returns without notifying.
					return;
				}
				Iterator<CirclePraise> it = praises.iterator();
				while (it.hasNext()) {
					CirclePraise cp = it.next();
					if (cp.getUserId().equals(iUserId)) {
						it.remove();
						// The loop stops at the first match, so at most one praise by this user is
						// removed.
						break;
					}
				}
				cf.setCirclePraiseList(praises);
			}else if(refreshPositionType == 3){
				circleFoundAdapter.remove(position);
			}else if(refreshPositionType == 4){
				circleFoundAdapter.updateComments(position,comment,1);
			}else if(refreshPositionType == 5){
				circleFoundAdapter.updateComments(position,comment,2);
			}
			circleFoundAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Passing null removes every pending callback, which includes the delayed first load.
		handler.removeCallbacksAndMessages(null);
		EventBus.getDefault().unregister(this);
		circleFoundAdapter.cancelRequests();
		if (circleFoundRequest != null) {
			circleFoundRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * Only the latest request is kept in circleFoundRequest, so onDestroy cancels that one alone.
	 */
	private void loadCirclefounds() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", pullType);
		params.put("index", index);
		RequestProvider provider = new CircleFoundRequestProvider(mContext);
		circleFoundRequest = provider.getRequest(params);
		circleFoundRequest.execute();

	}
}
