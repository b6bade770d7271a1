/*
 * Lists the doctor's chat teams in a plain ListView built in code. TeamListTask loads them, and
 * its ContactGroupModel answer on the EventBus refills an ArrayAdapter of text rows. Bus
 * registration and the task both last from onViewCreated to onDestroyView.
 */
package com.evrovik.doctor.activity.fragment.chat.contact.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.ContactGroup;
import com.evrovik.doctor.mode.ContactGroupModel;
import com.evrovik.doctor.task.TeamListTask;
import com.evrovik.doctor.util.DialogUtil;

import de.greenrobot.event.EventBus;

/**
 * Contact list of ContactsActivity: the doctor's chat teams, each as its name and member count.
 */
public class ContactsFragment extends Fragment {

	private ArrayAdapter<String> adapter;
	private TeamListTask teamListTask;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		listView.setAdapter(adapter);
		return listView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		EventBus.getDefault().register(this);
		// A new task is made and loaded each time the view is created; onDestroyView cancels it.
		teamListTask = new TeamListTask(getActivity(), null);
		teamListTask.load();
	}

	public void onEventMainThread(ContactGroupModel model) {
		// A failed load shows a toast and keeps the rows already shown.
		if (!model.isSuccess) {
			DialogUtil.showToast(getActivity(), R.string.loading_more_error);
			return;
		}
		adapter.clear();
		for (ContactGroup group : model.contactGroups) {
			// For example, a group named A with 5 members shows as "A(5人)".
			adapter.add(group.getGroupname() + "(" + group.getMembernum() + "人)");
		}
	}

	@Override
	public void onDestroyView() {
		teamListTask.cancel();
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
