package com.evrovik.doctor.activity;

import android.widget.CompoundButton;

import com.evrovik.doctor.request.SaveHomeSettingTask;

/**
 * A switch of MyHomeSettingActivity: a flip by the user saves both switches at once; the flip that
 * shows the server's value (openChanged set) only clears the flag.
 */
public class HomeOpenCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final MyHomeSettingActivity activity;

	public HomeOpenCheckListener(MyHomeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (activity.openChanged) {
			activity.openChanged = false;
			return;
		}
		activity.saveTask = new SaveHomeSettingTask(activity, activity.homeOpenCheck.isChecked() ? "1" : "0",
				activity.verifyCheck.isChecked() ? "1" : "0");
		activity.saveTask.execute();
	}
}
