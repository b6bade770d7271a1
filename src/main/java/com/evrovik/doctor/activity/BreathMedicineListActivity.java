/*
 * Shows a pull-to-refresh list of medicinal materials. initView shows the refresh indicator, and a
 * pull-down runs MedicineListPresenter, whose MedicineWarehouseModel arrives on EventBus.
 * onEventMainThread ends the refresh and puts the model's list into the adapter. Tapping a row
 * opens MedicineDetailActivity with that row's id and name. The bus registration from initData is
 * undone in onDestroy.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.MedicineListAdapter;
import com.evrovik.doctor.mode.DefineSelfMsgModel;
import com.evrovik.doctor.mode.MedicineWarehouseModel;
import com.evrovik.doctor.task.MedicineListPresenter;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * 药材列表
 */
public class BreathMedicineListActivity extends BaseActivity {

	private HeaderView headerView;
	private PullToRefreshListView listView;
	com.evrovik.doctor.adapter.MedicineListAdapter adapter;
	private MedicineListPresenter presenter;
	/**
	 * Taken from the "define" extra when the intent has one, otherwise a new empty model.
	 */
	DefineSelfMsgModel defineModel;
	private String label;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_health_medicine_list;
	}

	@Override
	protected void initData() {
		EventBus.getDefault().register(this);
		adapter = new MedicineListAdapter(this);
		defineModel = getIntent().hasExtra("define") ? (DefineSelfMsgModel) getIntent()
				.getSerializableExtra("define") : new DefineSelfMsgModel();
	}

	@Override
	protected void initView() {
		headerView = (HeaderView)findViewById(R.id.hv_breath);
		listView = (PullToRefreshListView)findViewById(R.id.breathListView);
		listView.setAdapter(adapter);
		listView.prepareRefresh();
		// Only the indicator is set here. The data load itself is reached through the pull-down
		// callback registered in initListener.
		listView.setRefreshing(true);
	}

	@Override
	protected void initListener() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter(){
            @Override
            public void onBackClick() {
                finish();
            }
		});

		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2(){
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                loadData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                Intent intent = new Intent(BreathMedicineListActivity.this, MedicineDetailActivity.class);
                // The position counts the list's refresh header row, so the first data row arrives
                // as 1 and maps to getItem(0).
                intent.putExtra("medicationid", adapter.getItem(position - 1).getMedicinalmaterialid());
                intent.putExtra("medicinalName", adapter.getItem(position - 1).getMedicinalmaterialname());
                startActivity(intent);
            }
        });
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	/**
	 * On failure the refresh ends as failed and the old list stays. On success the whole adapter
	 * list is replaced, not appended to.
	 */
	public void onEventMainThread(MedicineWarehouseModel model) {
		if (!model.isSuccess) {
			listView.completeRefresh(false);
			return;
		}
		listView.completeRefresh(true);
		adapter.setList(model.list);
		adapter.notifyDataSetChanged();

	}

	final void loadData() {
		// A new presenter is made for every refresh.
		presenter = new MedicineListPresenter(this);
		presenter.execute();
	}

}
