package com.evrovik.doctor.task.builder;

import android.content.Context;

import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.ArticleTask;

import java.util.HashMap;

/**
 * Builds the home page's article and breath-class loads.
 */
public class ArticleRequestBuilder {

	private final Context context;

	public ArticleRequestBuilder(Context context) {
		this.context = context;
	}

	/** A load of limit items of the type (0 articles, 4 breath classes); the home page always passes home true. */
	public ApiTask build(HashMap<String, Object> params, int limit, int type, boolean home) {
		return new ArticleTask(context, params, limit, type);
	}
}
