/*
 * Uploads one picture file as a multipart form field to one of five server endpoints, chosen by
 * urlType. execute builds the form from the base parameters plus the file and posts it. The HTTP
 * client then reports back through onProgress, onSuccess and onFailure on this object. On success
 * the returned name or image key goes to an optional OnUploadFinish listener and a
 * DoctorAdviceChangeModel is posted on the default EventBus. On failure the hosting
 * SendPicSelectorActivity gets its button and dialog reset.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveria.widget.numberprogressbar.NumberProgressBar;
import com.evrovik.doctor.activity.SendPicSelectorActivity;
import com.evrovik.doctor.mode.DoctorAdviceChangeModel;
import com.evrovik.doctor.util.DialogUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import org.apache.http.Header;

/**
 * 上传图片
 */
public class DoctorAdvicePostRequest extends BaseAsyncRequest {
	private NumberProgressBar pb;
	private String path;
	/**
	 * Holds one of the TYPE_ constants; a value outside 1 to 5 makes execute build the form but
	 * post nothing.
	 */
	private int urlType;
	private OnUploadFinish onUploadFinish;
	public static final int TYPE_FOUND = 1; //发现
	public static final int TYPE_ASK = 2; //专家答问
	public static final int TYPE_PHOTO = 3; // 图片
	public static final int TYPE_COMMON = 4; // 常用意见快捷回复
	public static final int TYPE_DOCTOR_ADVICE= 5; // 医嘱
	
	/**
	 * Extra form values, read only for TYPE_DOCTOR_ADVICE: groupid, patientuserid and type.
	 */
	private HashMap<String, Object> params;

	public DoctorAdvicePostRequest(Context mContext, HashMap<String, Object> params, String path, int urlType) {
		super(mContext);
		this.urlType = urlType;
		this.path = path;
		this.params = params;
		if (pb != null) {
			pb.setMax(100);
		}
	}

	public OnUploadFinish getOnUploadFinish() {
		return onUploadFinish;
	}

	public void setOnUploadFinish(OnUploadFinish onUploadFinish) {
		this.onUploadFinish = onUploadFinish;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		System.out.println("提交成功");
		if (onUploadFinish != null) {
			String retFileName = null;
			if (responseBody != null) {
				String ret = new String(responseBody);
				JSONObject jo = JSONObject.parseObject(ret);
				int code = jo.getInteger("code");
				String msg = jo.getString("msg");
				DialogUtil.showToast(mContext, msg);
				// Found, ask and common uploads return data as an array whose first string is the
				// file name; photo and doctor-advice uploads return an object carrying pimageurl.
				// An empty or missing data leaves retFileName null, and the listener still
				// receives that null.
				if (urlType == TYPE_FOUND||urlType == TYPE_ASK ||urlType == TYPE_COMMON) {
					JSONArray ja = jo.getJSONArray("data");
					if(ja!=null&&ja.size()>0){
						retFileName = ja.getString(0);
					}
				}else{//获取图片key
					JSONObject jas = jo.getJSONObject("data");
					if(jas!=null){
						retFileName = jas.getString("pimageurl");
					}
				}
			}
			onUploadFinish.onSuccess(retFileName);
		}
		// This event is posted on every success, whatever urlType was and whether or not a
		// listener is set.
		DoctorAdviceChangeModel model = new DoctorAdviceChangeModel();
		model.isSuccess = true;
		EventBus.getDefault().post(model);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// mContext must be a SendPicSelectorActivity here, as the casts below reset its submit
		// button and progress dialog.
		super.onFailure(statusCode, headers, responseBody, error);
		System.out.println("提交失败");
		((SendPicSelectorActivity)mContext).mSubmitButton.setEnabled(true);
		((SendPicSelectorActivity)mContext).progressDialog.dismiss();
		// The listener hears about a failure only when a body came back; a failure with no body
		// never reaches it.
		if (onUploadFinish != null && responseBody != null) {
			onUploadFinish.onFail(new String(responseBody));
		}
	}
	
	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Multiplying by 1.0 keeps the division in doubles, so 512 of 2048 bytes gives 0.25 * 100
		// = 25. With totalSize 0 and 0 bytes written the result is NaN, which casts to 0.
		int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
		if (pb != null) {
			pb.setProgress(count);
		}
		Log.e("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
	}


	public void execute() {
		RequestParams params = getRequestParams();
		try {
			params.put("form", new File(path));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Like a failed upload, the picture screen gets its send button back.
			if (mContext instanceof SendPicSelectorActivity) {
				((SendPicSelectorActivity)mContext).mSubmitButton.setEnabled(true);
				((SendPicSelectorActivity)mContext).progressDialog.dismiss();
			}
			if (onUploadFinish != null) {
				onUploadFinish.onFail(e.getMessage());
			}
			return;
		}
		if (urlType == TYPE_FOUND) {
			httpClient.post(getUrl("main_circle_upload_url"), params, this);
		} else if(urlType == TYPE_ASK){
			httpClient.post(getUrl("main_circle_askanswer_upload_url"), params, this);
		} else if (urlType == TYPE_PHOTO) {
			httpClient.post(getUrl("main_me_upload_photo_url"), params, this);
		} else if (urlType == TYPE_COMMON) {
			httpClient.post(getUrl("main_me_common_upload_url"), params, this);
		} else if (urlType == TYPE_DOCTOR_ADVICE) {
			params.put("groupid", this.params.get("groupid"));
			params.put("patientuserid", this.params.get("patientuserid"));
			params.put("type", this.params.get("type"));
			httpClient.post(getUrl("patient_post_doctoradvice_pic_url"), params, this);
		}
	}

	public interface OnUploadFinish {
		public void onSuccess(String retFileName);
		public void onFail(String errorMessage);
	}
}
