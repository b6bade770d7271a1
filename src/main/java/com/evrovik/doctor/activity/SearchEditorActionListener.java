/*
 * Sends the keyboard's search action to MemberMangerActivity.searchMembers and ignores every other
 * editor action.
 */
package com.evrovik.doctor.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Search key of MemberMangerActivity's search box: searches the listed members.
 */
public class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private final MemberMangerActivity activity;

	public SearchEditorActionListener(MemberMangerActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning true marks the search key as handled; returning false for any other action
		// leaves it to the default handling.
		if (actionId == EditorInfo.IME_ACTION_SEARCH) {
			activity.searchMembers();
			return true;
		}
		return false;
	}
}
