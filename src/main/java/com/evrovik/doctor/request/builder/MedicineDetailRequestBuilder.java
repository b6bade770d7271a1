package com.evrovik.doctor.request.builder;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.RightMedicineProcess;
import com.evrovik.doctor.task.ApiTask;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the request for one proper-medication piece (param informationid); the server counts the
 * read and the piece is posted as a RightMedicineModel.
 */
public class MedicineDetailRequestBuilder {

	private Context context;

	public MedicineDetailRequestBuilder(Context context) {
		this.context = context;
	}

	public ApiTask build(final HashMap<String, Object> params) {
		return new ApiTask(context) {
			@Override
			protected IProcess getProcess() {
				return new RightMedicineProcess(mContext);
			}

			@Override
			protected void doRequest() {
				RequestParams requestParams = getRequestParams();
				for (Map.Entry<String, Object> e : params.entrySet()) {
					requestParams.put(e.getKey(), String.valueOf(e.getValue()));
				}
				httpClient.post(getUrl("right_medication_detail"), requestParams, this);
			}
		};
	}
}
