package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.task.ApiTask;

/**
 * The type of a loader of comments that several newer screens keep a field of; none of them builds
 * one, so no request stands behind it.
 */
public abstract class CommentLoader extends ApiTask {

	public CommentLoader(Context context) {
		super(context);
	}
}
