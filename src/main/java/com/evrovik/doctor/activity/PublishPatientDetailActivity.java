package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.PatientDetail;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;

/**
 * One free follow-up patient (a PatientDetail under its class's simple name): the patient's name as
 * the title and the free follow-up condition with its limit, or that it is not open.
 */
public class PublishPatientDetailActivity extends BaseActivity {

	private PatientDetail detail;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_publish_patient_detail;
	}

	@Override
	protected void initData() {
		detail = (PatientDetail) getIntent().getSerializableExtra(PatientDetail.class.getSimpleName());
	}

	@Override
	protected void initView() {
		HeaderView headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(detail.getPatientname());
		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {
			@Override
			public void onLeftViewClick(View v) {
				finish();
			}
		});
		TextView state = (TextView) findViewById(R.id.tv_freeFlupState);
		if ("1".equals(detail.getIsopen())) {
			String[] names = getResources().getStringArray(R.array.select_freeFlupConditions);
			state.setText(names["0".equals(detail.getFreestatus()) ? 0 : 1] + "\t" + detail.getFreevalue());
		} else {
			state.setText(R.string.chats_freeFlupClosed);
		}
	}
}
