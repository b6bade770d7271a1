/*
 * Shows a pull-to-refresh list of questions loaded by AnswerListRequest, whose
 * PutQuestionListModel comes back through EventBus rather than a callback. A pull from the top
 * sets append to false and pageIndex to 0. Any other pull sets append to true and advances
 * pageIndex, and onEventMainThread then replaces or appends the rows. A failed append rolls
 * pageIndex back. The fragment stays registered from view creation until onDestroyView, which also
 * cancels the last request.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.AnswerDetailActivity;
import com.evrovik.doctor.adapter.QuestionListAdapter;
import com.evrovik.doctor.dao.PutQuestionListItem;
import com.evrovik.doctor.mode.PutQuestionListModel;
import com.evrovik.doctor.request.AnswerListRequest;
import com.evrovik.doctor.util.ToastUtils;

import de.greenrobot.event.EventBus;

/**
 * The answer page: the paid questions waiting for the doctor's answer, newest first. Pulling from
 * the top reloads the first page, pulling from the bottom appends the next one. A row opens its
 * question's detail.
 */
public class AskAnswerFragment extends Fragment {

	private PullToRefreshListView listView;
	private TextView emptyView;
	private QuestionListAdapter adapter;
	private AnswerListRequest listLoader;
	private int pageIndex;
	private boolean append;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_ask_answer, container, false);
		listView = (PullToRefreshListView) view.findViewById(R.id.askAnswerPullToRefListView);
		emptyView = (TextView) view.findViewById(R.id.tv_noQuestion);
		adapter = new QuestionListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent i = new Intent(getActivity(), AnswerDetailActivity.class);
				i.putExtra("putQuestionID", ((PutQuestionListItem) parent.getItemAtPosition(position)).getPutQuestionID());
				i.putExtra(AnswerDetailActivity.FROM_TYPE, AnswerDetailActivity.FROM_LIST);
				startActivity(i);
			}
		});
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshBase refreshView) {
				// Any mode other than PULL_FROM_START, which is the bottom pull, counts as
				// appending.
				append = refreshView.getCurrentMode() != PullToRefreshBase.Mode.PULL_FROM_START;
				// For example, after pages 0 and 1 a bottom pull asks for page 2; a top pull goes
				// back to 0 and the old rows are replaced.
				pageIndex = append ? pageIndex + 1 : 0;
				loadList();
			}
		});
		// Registered before the first load is started, so the subscriber is in place when that
		// load's event is posted.
		EventBus.getDefault().register(this);
		loadList();
		return view;
	}

	private void loadList() {
		// Only the latest request is held, and that is the one onDestroyView cancels.
		listLoader = new AnswerListRequest(getActivity(), 0, pageIndex);
		listLoader.execute();
	}

	public void onEventMainThread(PutQuestionListModel model) {
		// Only models whose answer type is 0 are handled; any other returns before the refresh
		// indicator is closed.
		if (model.getAnswerType() != 0) {
			return;
		}
		// The pull indicator is closed on both success and failure.
		listView.completeRefresh(model.isSuccess);
		if (!model.isSuccess) {
			// Undoes the advance made in onRefresh, so the next bottom pull asks for the same page
			// again; a failed top reload stays on page 0.
			if (append) {
				pageIndex--;
			}
			return;
		}
		// Both pull directions are turned on once a load succeeds.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		if (append) {
			// An empty appended page only shows the toast; pageIndex stays advanced, so the next
			// bottom pull asks for the page after it.
			if (model.getList().isEmpty()) {
				ToastUtils.show(getActivity(), R.string.loading_no_more);
			}
			adapter.addData(model.getList());
		} else {
			adapter.setData(model.getList());
		}
		adapter.notifyDataSetChanged();
		// The empty hint follows the server's waiting-answer count, not the number of rows in the
		// adapter.
		emptyView.setVisibility(model.getWaitAnswerCount() == 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering here, to match the register call in onCreateView, lets a recreated view
		// register again.
		EventBus.getDefault().unregister(this);
		if (listLoader != null) {
			listLoader.cancel();
		}
	}
}
