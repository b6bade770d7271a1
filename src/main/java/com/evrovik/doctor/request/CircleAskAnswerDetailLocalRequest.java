/*
 * Loads one AskAnswer by id from the local database on a worker thread and hands it to a listener
 * on the main thread. The DAO service comes from the DBHelper singleton in the constructor. The
 * listener has to be set before execute for the result to be delivered; with no listener the
 * result is dropped.
 */
package com.evrovik.doctor.request;

import android.os.AsyncTask;

import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.service.CircleAskAnswerService;
import com.evrovik.doctor.dao.service.DBHelper;

public class CircleAskAnswerDetailLocalRequest extends AsyncTask<Void, Void, AskAnswer>{
	
	private CircleAskAnswerService circleAskAnswerService;
	private OnAskAnswerLoadedListener onAskAnswerLoadedListener;
	private long id;
	
	public OnAskAnswerLoadedListener getOnAskAnswerLoadedListener() {
		return onAskAnswerLoadedListener;
	}
	public void setOnAskAnswerLoadedListener(OnAskAnswerLoadedListener onAskAnswerLoadedListener) {
		this.onAskAnswerLoadedListener = onAskAnswerLoadedListener;
	}
	public CircleAskAnswerDetailLocalRequest(long id) {
		this.id = id;
		DBHelper dbHelper = DBHelper.getInstance();
		circleAskAnswerService = (CircleAskAnswerService)dbHelper.getDAOService(CircleAskAnswerService.class);
	}
	@Override
	protected void onPostExecute(AskAnswer result) {
		super.onPostExecute(result);
		// The null check lets the task run with no listener set; the loaded entity is then
		// discarded.
		if(onAskAnswerLoadedListener!=null)
			onAskAnswerLoadedListener.onLoaded(result);
	}
	@Override
	protected AskAnswer doInBackground(Void... params) {
		AskAnswer askAnswer = circleAskAnswerService.getAskAnswer(id);
		// Reads the answer-doctor list inside doInBackground and stores it back on the entity
		// before the entity crosses to the main thread.
		askAnswer.setAnswerDoctoryList(askAnswer.getAnswerDoctoryList());
		return askAnswer;
	}
	
	public interface OnAskAnswerLoadedListener{
		void onLoaded(AskAnswer askAnswer);
	}
}
