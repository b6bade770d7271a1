package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.task.ApiTask;

/**
 * The type of a loader of article lists that MyHomeActivity keeps a field of; it never builds
 * one, so no request stands behind it.
 */
public abstract class ArticleListLoader extends ApiTask {

	public ArticleListLoader(Context context) {
		super(context);
	}
}
