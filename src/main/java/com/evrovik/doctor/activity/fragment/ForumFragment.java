/*
 * Lists the doctor's online classes by room name. The DoctorForumItem list from the last
 * successful DoctorForumModel is kept beside the adapter so a tapped row can be sent to
 * DoctorFuromDetailActivity. The fragment registers with EventBus in onCreateView and unregisters
 * in onDestroyView. It loads the list on creation and again whenever a result comes back.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.DoctorFuromDetailActivity;
import com.evrovik.doctor.mode.DoctorForumItem;
import com.evrovik.doctor.mode.DoctorForumModel;
import com.evrovik.doctor.task.DoctorForumLoader;
import com.evrovik.doctor.util.ToastUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * The doctor's online classes by theme; the server's tip shows when there are none. A result
 * coming back to the page reloads the list; a row opens that class's details.
 */
public class ForumFragment extends Fragment {

	private ListView forumList;
	private TextView tipText;
	private ArrayAdapter<String> adapter;
	/**
	 * Holds the same items as the adapter in the same order, so forums.get(position) matches the
	 * tapped row. It stays null until the first successful load.
	 */
	private List<DoctorForumItem> forums;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.forum_fragment, container, false);
		forumList = (ListView) view.findViewById(R.id.lv_forum);
		tipText = (TextView) view.findViewById(R.id.tv_forum_tip);
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		forumList.setAdapter(adapter);
		forumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				startActivity(new Intent(getActivity(), DoctorFuromDetailActivity.class)
						.putExtra(DoctorFuromDetailActivity.FORUM_TYPE, forums.get(position)));
			}
		});
		// Registered before loading, so the reply is always received.
		EventBus.getDefault().register(this);
		new DoctorForumLoader(getActivity()).load();
		return view;
	}

	public void onEventMainThread(DoctorForumModel model) {
		// On failure the old rows and tip stay as they were.
		if (!model.isSuccess) {
			ToastUtils.show(getActivity(), R.string.error);
			return;
		}
		adapter.clear();
		// Adapter rows are rebuilt from this list in order, keeping row indexes and items aligned.
		forums = model.doctorForumItems;
		for (DoctorForumItem item : model.doctorForumItems) {
			adapter.add(item.getRoomName());
		}
		// The server's tip is always set, but it shows only when the list is empty.
		tipText.setText(model.tip);
		tipText.setVisibility(model.doctorForumItems.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every returned result triggers a reload, whatever its request or result code.
		new DoctorForumLoader(getActivity()).load();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
	}
}
