package com.evrovik.doctor.task;

import android.content.Context;

/**
 * Loads the introductions of the doctor's services (type "0", led by the online class), local copy
 * first, as IntroduceLoadTask does.
 */
public class ClassLoadTask extends IntroduceLoadTask {

	public ClassLoadTask(Context context) {
		super(context, "0");
	}
}
