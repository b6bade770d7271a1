package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.mode.SubmitPhysicianLincenseInfoModel;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.ResultProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Submits the two licence pictures for review: a picked file is uploaded as file0/file1, a picture
 * already on the server ("upload/...") is named as path0/path1. Posted as a
 * SubmitPhysicianLincenseInfoModel.
 */
public class LicenseSubmitTask extends ApiTask {

	private final String[] paths;

	public LicenseSubmitTask(Context context, String[] paths) {
		super(context);
		this.paths = paths;
	}

	@Override
	protected IProcess getProcess() {
		return new ResultProcess(mContext, SubmitPhysicianLincenseInfoModel.class);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		for (int i = 0; i < paths.length; i++) {
			if (paths[i].indexOf("upload") != -1) {
				params.put("path" + i, paths[i]);
			} else {
				try {
					params.put("file" + i, new File(paths[i]));
				} catch (FileNotFoundException e) {
					onFailure(0, null, (String) null, e);
					return;
				}
			}
		}
		httpClient.post(getUrl("license_submit"), params, this);
	}
}
