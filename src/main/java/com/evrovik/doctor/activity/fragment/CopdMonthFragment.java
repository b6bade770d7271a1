package com.evrovik.doctor.activity.fragment;

/**
 * COPD month tab of CopdHealthFileActivity: the patient's COPD logs of the last 30 days.
 */
public class CopdMonthFragment extends CopdLogFragment {

	@Override
	protected int days() {
		return 30;
	}
}
