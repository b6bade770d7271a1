package com.evrovik.doctor.activity;

import android.view.View;

import com.evrovik.doctor.widget.HeaderView;

/**
 * Header of ContactsActivity: the left button closes the page.
 */
public class ContactsHeaderClickListener implements HeaderView.OnHeaderClickListener {

	private final ContactsActivity activity;

	public ContactsHeaderClickListener(ContactsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeftViewClick(View v) {
		activity.finish();
	}
}
