package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.Request;

/**
 * The request type of the newer screens and the base of their tasks, loaders and builder results:
 * a Request (posted with loopj, its reply processed off the UI thread and posted with EventBus),
 * started by execute, start, request or load and stopped by cancel.
 */
public abstract class ApiTask extends Request {

	/** Parameter value asking a connect request for the doctor's profile. */
	public static final String PROFILE_REQUEST = "profile";

	public ApiTask(Context context) {
		super(context);
	}

	public void start() {
		execute();
	}

	public void request() {
		execute();
	}

	public void load() {
		execute();
	}
}
