package com.evrovik.doctor.task;

import android.content.Context;

import com.evrovik.doctor.request.process.TeamListProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.loopj.android.http.RequestParams;

/**
 * Loads the doctor's chat teams, or only the team of the given id when it is not null; the reply is
 * posted as a ContactGroupModel.
 */
public class TeamListTask extends ApiTask {

	private String teamId;

	public TeamListTask(Context context, String teamId) {
		super(context);
		this.teamId = teamId;
	}

	@Override
	protected IProcess getProcess() {
		return new TeamListProcess(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		if (teamId != null) {
			params.put("teamid", teamId);
		}
		httpClient.post(getUrl("team_list"), params, this);
	}
}
