package com.evrovik.doctor.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.CopdHealthLogModel;
import com.evrovik.doctor.task.CopdHealthLogLoader;
import com.evrovik.doctor.util.DialogUtil;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * COPD log tab of CopdHealthFileActivity: the logs of the patient in the "patientuserid" argument,
 * newest first, one line each. Subclasses show only the logs of their last days().
 */
public class CopdLogFragment extends Fragment {

	private ArrayAdapter<String> adapter;
	private CopdHealthLogLoader loader;

	/** How many days back, today included, the tab shows; 0 shows every log. */
	protected int days() {
		return 0;
	}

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
		// Registered only while shown: the tabs replace each other and all take this model.
		EventBus.getDefault().register(this);
		String startDate = null;
		if (days() > 0) {
			long first = System.currentTimeMillis() - (days() - 1) * 86400000L;
			startDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(first));
		}
		loader = new CopdHealthLogLoader(getActivity(), getArguments().getString("patientuserid"), startDate);
		loader.load();
	}

	public void onEventMainThread(CopdHealthLogModel model) {
		if (!model.isSuccess) {
			DialogUtil.showToast(getActivity(), R.string.loading_more_error);
			return;
		}
		adapter.clear();
		for (CopdHealthLogModel.HealthLog log : model.list) {
			adapter.add(log.logDate + " " + log.logTime + "  " + log.title + "：" + log.summary);
		}
	}

	@Override
	public void onDestroyView() {
		loader.cancel();
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
}
