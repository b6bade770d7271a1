package com.evrovik.doctor.task;

import android.content.Context;

/**
 * Base of the class chat room's requests, started with execute and stopped with cancel.
 */
public abstract class BaseRequestTask extends ApiTask {

	public BaseRequestTask(Context context) {
		super(context);
	}
}
