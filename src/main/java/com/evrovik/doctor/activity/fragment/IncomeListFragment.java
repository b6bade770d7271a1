/*
 * Shows one tab's income orders: onCreateView reads the tab type, starts an IncomeListRequest for
 * it and subscribes to EventBus, and the reply comes back as an UnSettleMentModel that fills the
 * adapter. The subscription and the request live only as long as the view, since onDestroyView
 * undoes both.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.SaleIncomeDetailsActivity;
import com.evrovik.doctor.adapter.SettleMentDetailAdapter;
import com.evrovik.doctor.mode.UnSettleMentModel;
import com.evrovik.doctor.request.IncomeListRequest;

import de.greenrobot.event.EventBus;

/**
 * A tab of IncomeDetailActivity: the doctor's income orders, newest first; with the argument
 * "type" 1 only those not settled yet, without it all. A row opens the order.
 */
public class IncomeListFragment extends Fragment {

	private int type;
	private SettleMentDetailAdapter adapter;
	private IncomeListRequest request;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without arguments, or without a "type" key, the type is 0, so such a tab asks for and
		// accepts type-0 lists.
		type = getArguments() == null ? 0 : getArguments().getInt("type");
		adapter = new SettleMentDetailAdapter(getActivity());
		ListView listView = (ListView) inflater.inflate(R.layout.fragment_income_list, container, false);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), SaleIncomeDetailsActivity.class);
				// The adapter's row at the tapped position supplies the settlement order number
				// that the details screen opens.
				intent.putExtra(SaleIncomeDetailsActivity.ORDER_ID_KEY, adapter.getItem(position).getSettlementorderno());
				startActivity(intent);
			}
		});
		// Subscribing before execute means the fragment is already listening when the reply is
		// posted.
		EventBus.getDefault().register(this);
		request = new IncomeListRequest(getActivity(), type);
		request.execute();
		return listView;
	}

	/** Both income tabs listen; each takes only the list of its own type. */
	public void onEventMainThread(UnSettleMentModel model) {
		// A failed reply, or one for the other tab's type, leaves the rows already shown
		// unchanged.
		if (model.isSuccess && model.getType() == type) {
			adapter.setData(model.unSettleMentList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		EventBus.getDefault().unregister(this);
		// The request is created in every onCreateView, so it exists here and any load still
		// running is stopped with the view.
		request.cancel();
	}
}
