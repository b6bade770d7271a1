/*
 * Holds a keyword given at construction and passes it to the QueryCityProc built by getProcess;
 * the keyword is not placed in any request parameters here.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.QueryCityProc;

public class QueryCityRequest extends Request
{

	private String keyword;

	public QueryCityRequest(Context mContext,String keyword){
		super(mContext);
		this.keyword = keyword;
	}

	@Override
	protected IProcess getProcess() {
		return new QueryCityProc(mContext,keyword);
	}

	@Override
	protected void doRequest() {
	}

}
