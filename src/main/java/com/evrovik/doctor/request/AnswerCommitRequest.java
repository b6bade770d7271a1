package com.evrovik.doctor.request;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.CommitAudioModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.Process;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends the doctor's answer to a paid question: a text answer as fields, a voice answer with its
 * recording (the "mp3" value, a file path) uploaded as a file part. The reply is posted as a
 * CommitAudioModel.
 */
public class AnswerCommitRequest extends ApiTask {

	private HashMap<String, Object> values;
	private boolean isAudio;

	public AnswerCommitRequest(Context context, HashMap<String, Object> values, boolean isAudio) {
		super(context);
		this.values = values;
		this.isAudio = isAudio;
	}

	public void commit() {
		execute();
	}

	@Override
	protected IProcess getProcess() {
		return new CommitProcess(mContext, isAudio);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		for (Map.Entry<String, Object> e : values.entrySet()) {
			if (isAudio && "mp3".equals(e.getKey())) {
				try {
					params.put("mp3", new File(String.valueOf(e.getValue())));
				} catch (FileNotFoundException ex) {
					// A recording that is gone is sent as no file; the server then refuses the answer.
				}
			} else {
				params.put(e.getKey(), String.valueOf(e.getValue()));
			}
		}
		httpClient.post(getUrl("paid_question_answer"), params, this);
	}

	static class CommitProcess extends Process {

		private final boolean isAudio;

		CommitProcess(Context context, boolean isAudio) {
			super(context);
			this.isAudio = isAudio;
		}

		@Override
		public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
			CommitAudioModel model = new CommitAudioModel();
			JSONObject jo = JSONObject.parseObject(responseString);
			model.code = jo.getIntValue("code");
			model.msg = jo.getString("msg");
			model.isSuccess = true;
			model.isAudio = isAudio;
			JSONObject data = jo.getJSONObject("data");
			if (data != null) {
				model.audiourl = data.getString("audiourl");
			}
			return model;
		}

		@Override
		public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
			CommitAudioModel model = new CommitAudioModel();
			model.isSuccess = false;
			model.isAudio = isAudio;
			return model;
		}
	}
}
