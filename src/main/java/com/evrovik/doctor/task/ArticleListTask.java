/*
 * Reuses AskAnswerRequest's request and the parsing of AskAnswerRequestProcess, then copies the
 * parsed AskAnswerModel into a HomeAskAnswerModel on both success and failure, so subscribers
 * receive the home type either way.
 */
package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.mode.AskAnswerModel;
import com.evrovik.doctor.mode.HomeAskAnswerModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.AskAnswerRequest;
import com.evrovik.doctor.request.process.AskAnswerRequestProcess;
import com.evrovik.doctor.request.process.IProcess;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * Loads the circle's questions for the home page, with the circle's question-list params; the
 * page is posted as a HomeAskAnswerModel (total and questions).
 */
public class ArticleListTask extends AskAnswerRequest {

	private final HashMap<String, Object> params;
	private final int index;

	/** The home page always passes home true. */
	public ArticleListTask(Context context, HashMap<String, Object> params, Integer index, boolean home) {
		super(context, params, index);
		this.params = params;
		// Unboxing the Integer index throws a NullPointerException when it is null; the stored int
		// is later handed to the process.
		this.index = index;
	}

	public void request() {
		execute();
	}

	@Override
	protected IProcess getProcess() {
		// The pull type is read from params under "pullType" and cast to String, so any other
		// value type there throws ClassCastException when the process is built.
		return new AskAnswerRequestProcess(mContext, (String) params.get("pullType"), index, params) {
			@Override
			public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
				return home((AskAnswerModel) super.onSuccess(statusCode, headers, responseString));
			}

			@Override
			public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				return home((AskAnswerModel) super.onFailure(statusCode, headers, responseString, throwable));
			}
		};
	}

	/**
	 * home also runs on failure, so it needs a non-null model with data set; data.count becomes
	 * total, and every question in askAnswers is appended to the new model's answers list.
	 */
	private static HomeAskAnswerModel home(AskAnswerModel model) {
		HomeAskAnswerModel home = new HomeAskAnswerModel();
		home.isSuccess = model.isSuccess;
		home.code = model.code;
		home.msg = model.msg;
		home.from = model.from;
		home.data.total = model.data.count;
		home.data.answers.addAll(model.data.askAnswers);
		return home;
	}
}
