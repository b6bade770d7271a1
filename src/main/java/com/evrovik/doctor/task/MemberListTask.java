package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MemberMangerProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the members of a chat room and whether the whole room is muted; the reply is posted as a
 * MemberMangerModel.
 */
public class MemberListTask extends BaseRequestTask {

	private final Long roomId;

	public MemberListTask(Context context, Long roomId) {
		super(context);
		this.roomId = roomId;
	}

	@Override
	protected IProcess getProcess() {
		return new MemberMangerProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("roomid", String.valueOf(roomId));
		httpClient.post(getUrl("forum_room_members"), params, this);
	}
}
