/*
 * Fetches a page of ask-answer entries from values in a caller-supplied map. getProcess picks the
 * handler for the response: a map with a non-null "usercode" selects MyAskAnswerRequestProcess,
 * otherwise AskAnswerRequestProcess, which also receives the whole map. Both handlers get the
 * map's "pullType" and the index field.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.AskAnswerRequestProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MyAskAnswerRequestProcess;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class AskAnswerRequest extends Request {

	public static final int FROM_ASKANSWER = 0;
	public static final int FROM_SEARCH = 1;
	
	private HashMap<String,Object> params;
	private int index;
	public AskAnswerRequest(Context mContext,HashMap<String,Object> params,int index) {
		super(mContext);
		this.params = params;
		this.index = index;
	}

	@Override
	protected IProcess getProcess() {
		// "usercode" must be a String or absent. Any other type makes this cast throw a
		// ClassCastException.
		String userCode = (String)params.get("usercode");
		if(userCode!=null){
			return new MyAskAnswerRequestProcess(mContext, (String)params.get("pullType"), index);
		}else{
			return new AskAnswerRequestProcess(mContext, (String)params.get("pullType"), index, params);
		}
	}
	
	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// The page start comes from the map's "index" entry, not the index field. The page size is
		// fixed at 10.
		params.put("start", this.params.get("index"));
		params.put("limit", 10);
		params.put("usercode", this.params.get("usercode"));
		params.put("keywords", this.params.get("keywords"));
		params.put("isall", this.params.get("isall"));
		params.put("isreply", this.params.get("isreply"));
		params.put("apiversion", this.params.get("apiversion"));
		httpClient.post(getUrl("main_circle_askanswer_url"), params, this);
	}

}
