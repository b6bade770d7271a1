package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.ChatRoomProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the state, sign-up count and start time of a class's chat room; the reply is posted as a
 * ChatRoomModel.
 */
public class ForumInfoTask extends BaseRequestTask {

	private final long forumId;

	public ForumInfoTask(Context context, long forumId) {
		super(context);
		this.forumId = forumId;
	}

	@Override
	protected IProcess getProcess() {
		return new ChatRoomProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("forumid", String.valueOf(forumId));
		httpClient.post(getUrl("forum_room_info"), params, this);
	}
}
