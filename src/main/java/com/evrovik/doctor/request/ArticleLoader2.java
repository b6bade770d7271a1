package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.task.ApiTask;

/**
 * The type of a loader of article lists that several newer screens keep a field of; none of them builds
 * one, so no request stands behind it.
 */
public abstract class ArticleLoader2 extends ApiTask {

	public ArticleLoader2(Context context) {
		super(context);
	}
}
