package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.TeamCreateProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

import java.util.Map;

/**
 * Creates a chat team of the doctor with the map's fields (its name "tname" and join settings); the
 * reply is posted as a CreateTeamSuccessModel.
 */
public class TeamCreateTask extends ApiTask {

	private Map<String, Object> params;

	public TeamCreateTask(Context context, Map<String, Object> params) {
		super(context);
		this.params = params;
	}

	@Override
	protected IProcess getProcess() {
		return new TeamCreateProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		for (Map.Entry<String, Object> field : this.params.entrySet()) {
			params.put(field.getKey(), field.getValue());
		}
		httpClient.post(getUrl("team_create"), params, this);
	}
}
