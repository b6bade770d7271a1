/*
 * Lists medicine-use and consultation settings together in one ListView. The data is loaded
 * locally through a request provider and delivered as ConsuMedicineModel events on the main
 * thread. The add button opens the edit screen empty, and tapping a row opens it with that row's
 * wrapper. A long press asks for confirmation and then deletes on a thread pool. An event with
 * isRefresh set reloads from local storage, while any other event rebuilds the adapter list.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.ConsuMedicineEditActivity;
import com.evrovik.doctor.adapter.ConsuMedicineAdapter;
import com.evrovik.doctor.adapter.ConsuMedicineAdapter.AdapterConsuMedicine;
import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.mode.ConsuMedicineModel;
import com.evrovik.doctor.request.DeleteConsuMedicineRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.ConsuMedicineRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.DialogUtil.OnDialogEvent;
import com.evrovik.doctor.util.ThreadUtils;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ConsuMedicineFragment extends Fragment {
	private Context mContext;
	private ListView setting_lv;
	private Button add_btn;
	private ConsuMedicineAdapter consuMedicineAdapter;
	private LoadingView loadingView;
	private Request loadRequest;
	private DeleteConsuMedicineRequest deleteRepuest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onAttach runs before onCreate, so mContext is already set for the adapter.
		consuMedicineAdapter = new ConsuMedicineAdapter(mContext);
		EventBus.getDefault().register(this);
	}


	@Override
	public void onAttach(Activity activity) {
		this.mContext = activity;
		super.onAttach(activity);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_consumedicine, container, false);
		setting_lv = (ListView) view.findViewById(R.id.setting_lv);
		setting_lv.setAdapter(consuMedicineAdapter);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		add_btn = (Button) view.findViewById(R.id.add_btn);
		return view;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		add_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent();
				i.setClass(mContext, ConsuMedicineEditActivity.class);
				// With no extra, the edit screen opens for a new entry.
				mContext.startActivity(i);
			}
		});
		setting_lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				AdapterConsuMedicine acm = consuMedicineAdapter
						.getItem(position);
				Intent i = new Intent();
				i.setClass(mContext, ConsuMedicineEditActivity.class);
				// The whole wrapper is passed, so the edit screen receives either its
				// useMedicineSet or its consultaionSet, according to viewType.
				i.putExtra("adapterConsuMedicine", acm);
				startActivity(i);
			}
		});
		setting_lv.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				AdapterConsuMedicine acm = consuMedicineAdapter
						.getItem(position);
				deleteItem(acm);
				// Returning true consumes the long press.
				return true;
			}
		});
		loadConsuMedicines();
	}
	
	/**
	 * The delete runs only after the positive button is pressed. The request is kept in a field so
	 * that onDestroy can cancel it.
	 */
	private void deleteItem(final AdapterConsuMedicine acm){
		DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new OnDialogEvent<Void>() {

			@Override
			public void onPositiveButtonClick(Void t) {
				deleteRepuest = new DeleteConsuMedicineRequest(mContext, acm);
				// Runs on ThreadUtils.THREAD_POOL_EXECUTOR with an empty argument array, so it
				// does not block the main thread.
				deleteRepuest.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR, new String[0]);
			}
		});
	}
	
	public void onEventMainThread(ConsuMedicineModel model) {
		if (model.isRefresh) {
			// The loading view is shown again while the reload runs. The result event hides it.
			loadingView.setVisibility(View.VISIBLE);
			loadConsuMedicines();
		} else {
			loadingView.setVisibility(View.GONE);
			// Medicine-use rows come first with viewType 0, then consultation rows with viewType
			// 1. For example, two medicines and one consultation give the types 0, 0, 1. A null
			// list adds no rows.
			List<AdapterConsuMedicine> ss = new ArrayList<AdapterConsuMedicine>();
			if (model.useMedicines != null) {
				for (UseMedicineSet ms : model.useMedicines) {
					AdapterConsuMedicine acm = new AdapterConsuMedicine();
					acm.useMedicineSet = ms;
					acm.viewType = 0;
					ss.add(acm);
				}
			}
			if (model.consultaions != null) {
				for (ConsultaionSet cs : model.consultaions) {
					AdapterConsuMedicine acm = new AdapterConsuMedicine();
					acm.consultaionSet = cs;
					acm.viewType = 1;
					ss.add(acm);
				}
			}
			consuMedicineAdapter.setList(ss);
			consuMedicineAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		// Unregisters before teardown, so that no later event reaches views that no longer exist.
		EventBus.getDefault().unregister(this);
		if(deleteRepuest!=null){
			deleteRepuest.cancel(true);
		}
		super.onDestroy();
	}

	/**
	 * The request needs no parameters, and executeInLocal loads from local storage rather than
	 * through a server call.
	 */
	private void loadConsuMedicines() {
		loadRequest = new ConsuMedicineRequestProvider(mContext)
				.getRequest(null);
		loadRequest.executeInLocal();
	}
}
