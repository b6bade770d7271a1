package com.evrovik.doctor.activity.fragment;

/**
 * COPD week tab of CopdHealthFileActivity: the patient's COPD logs of the last 7 days.
 */
public class CopdWeekFragment extends CopdLogFragment {

	@Override
	protected int days() {
		return 7;
	}
}
