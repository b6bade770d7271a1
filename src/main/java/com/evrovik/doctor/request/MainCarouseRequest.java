/*
 * Posts to the URL keyed main_carouse_url with only the shared parameters from getRequestParams,
 * and supplies a MainCarousePro from getProcess for the response; it holds no state beyond the
 * Context.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.request.process.MainCarousePro;
import com.loopj.android.http.RequestParams;

public class MainCarouseRequest extends Request 
{

	public MainCarouseRequest(Context mContext){
		super(mContext);
	}

	@Override
	protected IProcess getProcess() {
		return new MainCarousePro(mContext);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		httpClient.post( getUrl("main_carouse_url"), params, this);
	}

}
