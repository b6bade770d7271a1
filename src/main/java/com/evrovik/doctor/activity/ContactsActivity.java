/*
 * Hosts a ContactsFragment under a header bar. The fragment is created in initData and added to
 * publish_fl in initViews, and header clicks go to ContactsHeaderClickListener.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.chat.contact.ui.ContactsFragment;
import com.evrovik.doctor.widget.HeaderView;

public class ContactsActivity extends BaseActivity {

	private HeaderView headerView;

	private ContactsFragment contactsFragment;
	private FragmentManager fragmentManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_contacts;
	}

	@Override
	protected void initData() {
		super.initData();

		fragmentManager = getSupportFragmentManager();
		contactsFragment = new ContactsFragment();
	}

	@Override
	protected void initViews() {

		headerView = (HeaderView) findViewById(R.id.headerView);

		// This needs fragmentManager and contactsFragment from initData. A new transaction adds
		// the fragment only when the container does not already hold one.
		if (fragmentManager.findFragmentById(R.id.publish_fl) == null) {
			FragmentTransaction transation = fragmentManager.beginTransaction();
			transation.add(R.id.publish_fl, contactsFragment);
			transation.commit();
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();

		// The listener receives this activity.
		headerView.setOnHeaderClickListener(new ContactsHeaderClickListener(this));
	}
}
