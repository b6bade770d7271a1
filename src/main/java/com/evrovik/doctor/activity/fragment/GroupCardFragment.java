/*
 * Shows one patient group: its name from the "patientGroup" argument, then its member count and
 * members from RelatedPatientInGroupRequest. onCreate registers with EventBus and reads the group.
 * Each view creation sends the member request, and the RelatedPatientInGroupModel event fills the
 * count and the PatientAdapter. onDestroy unregisters and cancels the last request.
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
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.PatientAdapter;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.mode.RelatedPatientInGroupModel;
import com.evrovik.doctor.request.RelatedPatientInGroupRequest;
import com.evrovik.doctor.util.DialogUtil;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 群名片: the group ("patientGroup" argument) with its name, member count and members as the
 * server has them.
 */
public class GroupCardFragment extends Fragment {

	/**
	 * Saved in onAttach before onCreate runs, so the adapter, request and toasts can use it.
	 */
	private Context mContext;
	private PatientGroup patientGroup;
	private TextView peopleNumText;
	private PatientAdapter adapter;
	private RelatedPatientInGroupRequest memberRequest;

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// The arguments must exist and hold a PatientGroup under "patientGroup", or this line
		// fails.
		patientGroup = (PatientGroup) getArguments().getSerializable("patientGroup");
		adapter = new PatientAdapter(mContext);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_group_card, container, false);
		((TextView) view.findViewById(R.id.group_name_tv)).setText(patientGroup.getGroupName());
		peopleNumText = (TextView) view.findViewById(R.id.people_num_tv);
		((ListView) view.findViewById(R.id.group_card_lv)).setAdapter(adapter);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("pullType", "down");
		// The params map, the 0 and the group id are passed to the request as they stand; a new
		// request is made each time the view is created.
		memberRequest = new RelatedPatientInGroupRequest(mContext, params, 0, patientGroup.getGroupId());
		memberRequest.execute();
		return view;
	}

	public void onEventMainThread(RelatedPatientInGroupModel model) {
		// Both isSuccess and code 0 are required; otherwise only a toast shows and the view is not
		// changed.
		if (!model.isSuccess || model.code != 0) {
			DialogUtil.showToast(mContext, R.string.loading_more_error);
			return;
		}
		// The count is followed by 人; for example, 12 shows as "12人".
		peopleNumText.setText(model.count + "人");
		// The member list replaces the adapter's data before the list redraws.
		adapter.setData(model.patients);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (memberRequest != null) {
			memberRequest.cancel();
		}
		super.onDestroy();
	}
}
