package com.evrovik.doctor.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click binding of btn_commit in PhysicianLicenseActivity_ViewBinding: hands the click to the
 * activity's onClick.
 */
public class PhysicianLicenseCommitClickListener extends DebouncingOnClickListener {

	private final PhysicianLicenseActivity target;

	public PhysicianLicenseCommitClickListener(PhysicianLicenseActivity_ViewBinding<?> binding, PhysicianLicenseActivity target) {
		this.target = target;
	}

	@Override
	public void doClick(View v) {
		target.onClick(v);
	}
}
