package com.evrovik.doctor.activity.fragment;

/**
 * Health week tab of CopdHealthFileActivity: the week record chart of the patient in the
 * "patientuserid" argument, as on the week record screen.
 */
public class HealthWeekFragment extends HealthWeekRecordFragment {
}
