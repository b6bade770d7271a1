/*
 * Fetches the replies to one question, identified by year and info id, and reports them as an
 * AskReplyNew on EventBus. A parsed result is posted with isSuccess true. A null parse result
 * posts nothing. A transport failure posts an empty AskReplyNew with isSuccess false, so
 * subscribers get an event on failure too.
 */
package com.evrovik.doctor.request;

import android.content.Context;

import com.evrovik.doctor.dao.AskReplyNew;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.parser.AskReplyNewPaser;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;

public class CircleAskAnswerReplyRequest extends BaseRequest {
	
	private int year;
	private long infoid;
	private CircleAskAnswerService circleAskAnswerService;

	public CircleAskAnswerReplyRequest(Context mContext,int year,long infoid) {
		super(mContext);
		this.year = year;
		this.infoid = infoid;
		DBHelper dbHelper = DBHelper.getInstance();
		circleAskAnswerService = (CircleAskAnswerService)dbHelper.getDAOService(CircleAskAnswerService.class);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		AskReplyNew data = new AskReplyNew();
		data.isSuccess = false;
		EventBus.getDefault().post(data);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,  String  responseString) {
		// The base runs first, so a code of 2 triggers logout before the parse below.
		super.onSuccess(statusCode, headers, responseString);
		AskReplyNewPaser askReplyNewPaser = new AskReplyNewPaser();
		AskReplyNew askReplyNew = askReplyNewPaser.parseJSON(responseString);
		// No event is sent when the parser returns null, so subscribers can only tell that case
		// apart by receiving nothing.
		if(askReplyNew!=null){
			askReplyNew.isSuccess = true;
			EventBus.getDefault().post(askReplyNew);
		}
	}
	
	public void cancel(){
		if(httpClient!=null)
			httpClient.cancelRequests(mContext, true);
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		// The year travels with infoid; together they identify the question on the server.
		params.put("year", year);
		params.put("infoid", infoid);
		httpClient.post(getUrl("main_circle_askanswer_reply_url"), params, this);
	}
}
