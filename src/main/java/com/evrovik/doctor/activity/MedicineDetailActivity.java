/*
 * Detail screen for one medicinal material: the title comes from the launching intent, and a
 * MedicineInfoRequest, created and started in initView, fetches the introduction. Its overridden
 * onPostRequest writes that introduction into a text view, and the request is kept in a field so
 * that onDestroy can cancel it.
 */
package com.evrovik.doctor.activity;

import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.MedicineWarehouseModel;
import com.evrovik.doctor.request.MedicineInfoRequest;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.widget.HeaderView;

/**
 * 药材详情: the material named by the "medicinalName" extra, its introduction loaded by the
 * "medicationid" extra.
 */
public class MedicineDetailActivity extends BaseActivity {

	private HeaderView headerView;
	private TextView introduceText;
	private MedicineInfoRequest request;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_medicine_detail;
	}

	@Override
	protected void initView() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		headerView.setTitle(getIntent().getStringExtra("medicinalName"));
		introduceText = (TextView) findViewById(R.id.medicine_introduce_tv);
		// Handed back here rather than through EventBus, so the list behind keeps its rows.
		request = new MedicineInfoRequest(this, getIntent().getStringExtra("medicationid")) {
			@Override
			protected void onPostRequest(IModel model) {
				MedicineWarehouseModel m = (MedicineWarehouseModel) model;
				// A failed reply or an empty list shows the load-failure toast and leaves the text
				// view as it was.
				if (!m.isSuccess || m.list.isEmpty()) {
					ToastUtils.show(MedicineDetailActivity.this, R.string.str_load_fail);
					return;
				}
				// Only the first entry of the list is shown, and any further entries are ignored.
				introduceText.setText(m.list.get(0).getIntroduce());
			}
		};
		request.execute();
	}

	@Override
	protected void initListener() {
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter() {
			@Override
			public void onBackClick() {
				finish();
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Cancels the request started in initView before the base class runs its own teardown.
		request.cancel();
		super.onDestroy();
	}
}
