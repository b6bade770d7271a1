/*
 * Passes a tapped row's position to ServiceIntroduceFragment, which opens that introduction.
 */
package com.evrovik.doctor.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the screen of the tapped service introduction.
 */
public class IntroduceItemClickListener implements AdapterView.OnItemClickListener {

	private final ServiceIntroduceFragment fragment;

	public IntroduceItemClickListener(ServiceIntroduceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The raw position is handed on, so the fragment maps it to its own data.
		fragment.openClassDetail(position);
	}
}
