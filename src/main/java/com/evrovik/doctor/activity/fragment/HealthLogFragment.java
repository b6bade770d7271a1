package com.evrovik.doctor.activity.fragment;

/**
 * Health log tab of CopdHealthFileActivity: the whole health file log of the patient in the
 * "patientuserid" argument, as on the health file screen.
 */
public class HealthLogFragment extends HealthFileFragment {
}
