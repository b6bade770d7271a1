/*
 * Shows a paged, pull-to-refresh list of patients filtered by the "state" intent extra, with a
 * search header. loadPatients sends the start offset and state to PatientListTask, and results
 * come back as PatientManagerModel events. A "down" load replaces the rows, while any other
 * direction appends them. Click, refresh, search and retry actions go to listener classes that
 * receive this activity.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.PatientAdapter;
import com.evrovik.doctor.mode.PatientManagerModel;
import com.evrovik.doctor.task.PatientListTask;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class ConsultPatientActivity extends BaseActivity {

	private HeaderView headerView;
	RelativeLayout loadFailLayout;
	private TextView retryText;
	PullToRefreshListView patientList;
	int patientState;
	PatientAdapter patientAdapter;
	/**
	 * It starts as "down", so the first page replaces the list. A null value is treated the same
	 * way.
	 */
	String loadDirection = "down";
	int startIndex;
	private PatientListTask patientTask;
	private View searchHeader;
	private RelativeLayout searchLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_consult_patient;
	}

	@Override
	protected void initData() {
		super.initData();

		searchHeader = View.inflate(this, R.layout.header_patient_search, null);

		// The state defaults to 0. It picks the title and is sent with every list request.
		patientState = getIntent().getIntExtra("state", 0);
		// Registered before loadPatients runs in initListeners, so the first result is delivered.
		// It is unregistered in onDestroy.
		EventBus.getDefault().register(this);
		patientAdapter = new PatientAdapter(this);
	}

	@Override
	protected void initViews() {
		searchLayout = (RelativeLayout) searchHeader
						.findViewById(R.id.keyword_fl);
		headerView = (HeaderView) findViewById(R.id.headerView);
		patientList = (PullToRefreshListView) findViewById(R.id.plv_consult_patient);

		loadFailLayout = (RelativeLayout) findViewById(R.id.layout_load_fail);
		retryText = (TextView) findViewById(R.id.tv_click_again);

		// The header is added before setAdapter, as older ListView versions require.
		patientList.getRefreshableView().addHeaderView(searchHeader);

		patientList.setAdapter(patientAdapter);

	}

	@Override
	protected void initListeners() {
		super.initListeners();

		headerView.setOnHeaderClickListener(new ConsultPatientHeaderClickListener(this));

		// Only states 4, 5 and 1 get a title here. Any other state keeps the layout's title.
		if (patientState == 4) {
			headerView.setTitle(R.string.str_consult_paid);
		}
		else if (patientState == 5) {
			headerView.setTitle(R.string.str_no_consult);
		}
		else if (patientState == 1) {
			headerView.setTitle(R.string.str_header_contacts);
		}

		patientList.setOnItemClickListener(new ConsultPatientItemClickListener(this));

		patientList.setOnRefreshListener(new ConsultPatientRefreshListener(this));

		searchLayout.setOnClickListener(new ConsultPatientSearchClickListener(this));

		retryText.setOnClickListener(new ConsultPatientRetryClickListener(this));

		loadPatients(0);

	}

	public void onEventMainThread(PatientManagerModel model) {
		if (model.isSuccess) {
			loadFailLayout.setVisibility(View.GONE);
			patientList.completeRefresh(true);

			// A page under 10 rows disables pull-up loading. For example, 7 rows leaves only
			// PULL_FROM_START, while 10 or more allows both directions.
			if (model.patients.size() < 10) {
				patientList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
			else {
				patientList.setMode(PullToRefreshBase.Mode.BOTH);
			}
			if (loadDirection == null || "down".equals(loadDirection)) {
				patientAdapter.clearPatients();
				patientAdapter.setPatients(model.patients);
			}
			else {
				// An empty appended page shows "no more" and returns without notifying the
				// adapter.
				if (model.patients.isEmpty()) {
					ToastUtils.show(this, R.string.loading_no_more);
					return;
				}
				patientAdapter.addPatients(model.patients);
			}
			patientAdapter.notifyDataSetChanged();
		}
		else {
			// On failure the refresh spinner stops and the retry layout shows, while the rows
			// already loaded stay.
			patientList.completeRefresh(false);
			loadFailLayout.setVisibility(View.VISIBLE);
		}

	}

	void loadPatients(int start) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("start", start);
		params.put("state", patientState);

		patientTask = new PatientListTask(this,params);
		patientTask.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		if (patientTask != null) {
			patientTask.release();
		}
	}

}
