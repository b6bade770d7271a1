/*
 * Saves an article to the user's collection. Either constructor fixes the id sent as cmsid; the
 * map form also forwards "iscms". The dialog opens in onPreRequest and closes in onPostRequest.
 * That hook receives the model produced by CollectArticleProcess and toasts the server message on
 * success or a fixed failure text otherwise.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.widget.Toast;

import com.evrovik.doctor.mode.CollectArticleModel;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.request.process.CollectArticleProcess;
import com.evrovik.doctor.request.process.IProcess;
import com.evrovik.doctor.widget.ProgressDialog;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;

public class CollectArticleRequest extends Request {
	private long collectDataId;
	private ProgressDialog dialog;
	private HashMap<String, Object> params;
	
	public CollectArticleRequest(Context context,long collectDataId) {
		super(context);
		this.collectDataId = collectDataId;
		dialog = ProgressDialog.createDialog(mContext);
	}

	public CollectArticleRequest(Context context,HashMap<String, Object> params) {
		super(context);
		this.params = params;
		// The map must hold a Long under "collectDataId": a missing entry fails on unboxing and an
		// Integer fails the cast.
		this.collectDataId = (Long) params.get("collectDataId");
		dialog = ProgressDialog.createDialog(mContext);
	}

	@Override
	protected void onPostRequest(IModel model) {
		if(dialog != null){
			dialog.dismiss();
		}
		CollectArticleModel m = (CollectArticleModel) model;
		if(m.isSuccess){
			Toast.makeText(mContext, m.msg, Toast.LENGTH_SHORT).show();
		}else{
			Toast.makeText(mContext, "收藏失败", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onPreRequest() {
		if(dialog != null){
			dialog.show();
		}
	}

	@Override
	protected IProcess getProcess() {
		CollectArticleProcess process = new CollectArticleProcess(mContext);
		return process;
	}

	@Override
	protected void doRequest() {
		RequestParams params = getRequestParams();
		params.put("cmsid", collectDataId);
		// Null only when the single-id constructor was used, so iscms is then omitted.
		if(this.params != null){
			params.put("iscms", this.params.get("iscms"));
		}
		httpClient.post(getUrl("main_collect_article_url"),params,this);
	}

}
