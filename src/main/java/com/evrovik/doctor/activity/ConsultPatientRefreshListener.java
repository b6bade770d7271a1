/*
 * Pages ConsultPatientActivity's patient list. A pull down resets startIndex to 0 and loads again,
 * and a pull up starts at the number of rows already shown. Each pull sets loadDirection first,
 * recording which pull started the load.
 */
package com.evrovik.doctor.activity;

import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;

/**
 * Pulls of ConsultPatientActivity's list: down loads the first page again, up the rows after
 * those shown.
 */
public class ConsultPatientRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

	private final ConsultPatientActivity activity;

	public ConsultPatientRefreshListener(ConsultPatientActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadDirection = "down";
		activity.startIndex = 0;
		activity.loadPatients(activity.startIndex);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		activity.loadDirection = "up";
		// For example, with 20 patients already shown, the next load starts at index 20.
		activity.startIndex = activity.patientAdapter.getCount();
		activity.loadPatients(activity.startIndex);
	}
}
