/*
 * Sends a SettleMentListRequest when the view is built and shows each settlement as a line with
 * its time and formatted amount. The answer arrives as a HasSettleMentModel on the EventBus. The
 * fragment listens to the bus only while its view exists, and the request is cancelled with the
 * view. A tap opens HasSettleMentDetails with that settlement's id.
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

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.HasSettleMentDetails;
import com.evrovik.doctor.mode.HasSettleMentModel;
import com.evrovik.doctor.mode.SettlementDetail;
import com.evrovik.doctor.request.SettleMentListRequest;
import com.evrovik.doctor.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The settled tab of IncomeDetailActivity: the doctor's settlements, newest first, each with its
 * time and the amount transferred. A row opens the settlement.
 */
public class SettleMentListFragment extends Fragment {

	/**
	 * Kept parallel to the adapter's rows, with row i showing settlements.get(i), so a tapped
	 * position picks the matching settlement id.
	 */
	private final List<SettlementDetail> settlements = new ArrayList<SettlementDetail>();
	private ArrayAdapter<String> adapter;
	private SettleMentListRequest request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_income_list, container, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), HasSettleMentDetails.class);
				intent.putExtra(HasSettleMentDetails.settlementIdExtra, settlements.get(position).getSettlementid());
				startActivity(intent);
			}
		});
		// Registration happens here so it pairs with the unregister in onDestroyView across view
		// rebuilds; each rebuild also sends a fresh request.
		EventBus.getDefault().register(this);
		request = new SettleMentListRequest(getActivity());
		request.execute();
		return listView;
	}

	public void onEventMainThread(HasSettleMentModel model) {
		// A failed load leaves the list as it was.
		if (model.isSuccess) {
			settlements.clear();
			settlements.addAll(model.hasSettlementList);
			// The list and the adapter are both cleared before refilling, so they stay the same
			// length; ArrayAdapter.add notifies the ListView by itself.
			adapter.clear();
			for (SettlementDetail settlement : settlements) {
				// Each row is the settlement time, two spaces and ￥, then the amount formatted by
				// StringUtils.MoneyFormat.
				adapter.add(settlement.getSettlementtime() + "  ￥" + StringUtils.MoneyFormat.format(settlement.getTranferAmount()));
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		request.cancel();
	}
}
