package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.BanndVoiceProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Mutes or lets speak one member of a chat room, or all of it (roomid, state "-2" or "2",
 * patientid or "all"); the reply is posted as a RequestBanndVoiceModel.
 */
public class GagRequestTask extends BaseRequestTask {

	private final Map<String, Object> values;

	public GagRequestTask(Context context, Map<String, Object> values) {
		super(context);
		this.values = values;
	}

	@Override
	protected IProcess getProcess() {
		return new BanndVoiceProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		for (Map.Entry<String, Object> entry : values.entrySet()) {
			params.put(entry.getKey(), String.valueOf(entry.getValue()));
		}
		httpClient.post(getUrl("forum_room_gag"), params, this);
	}
}
