/*
 * Compresses an image file and uploads it as a multipart form field to an endpoint picked by
 * urlType. Upload progress drives an optional percentage bar. The outcome reaches an optional
 * OnUploadFinish listener: the server's returned name on success, or a message on failure. Set the
 * listener before calling execute, because a compression failure is reported to it at once.
 */
package com.evrovik.doctor.request;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elveria.widget.numberprogressbar.NumberProgressBar;
import com.evrovik.doctor.util.BitMapCompress;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

import org.apache.http.Header;

public class ImagePostRequest extends BaseAsyncRequest {

	private NumberProgressBar pb;

	private OnUploadFinish onUploadFinish;

	public static final int TYPE_FOUND = 1;// 广场

	public static final int TYPE_ASK = 2;// 咨询

	public static final int TYPE_PHOTO = 3;// 症状照片

	public static final int TYPE_COMMON = 4;// 通用的

	public static final int TYPE_DOCTOR_ADVICE = 5;

	/**
	 * Decides both the endpoint used in execute and how onSuccess reads the reply.
	 */
	private int urlType;

	private String path;// 上传的图片路径

	public ImagePostRequest(Context mContext, NumberProgressBar pb,
			String path, int urlType) {
		super(mContext);
		this.urlType = urlType;
		this.pb = pb;
		this.path = path;
		if (this.pb != null) {
			this.pb.setMax(100);
		}
	}

	public OnUploadFinish getOnUploadFinish() {
		return onUploadFinish;
	}

	public void setOnUploadFinish(OnUploadFinish onUploadFinish) {
		this.onUploadFinish = onUploadFinish;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		super.onSuccess(statusCode, headers, responseBody);
		// Without a listener the reply is not parsed at all.
		if (onUploadFinish != null) {
			String retFileName = null;
			if (responseBody != null) {
				String ret = new String(responseBody);
				JSONObject jo = JSONObject.parseObject(ret);
				// Types 1, 2 and 4 reply with a data array whose first element is the name; other
				// types reply with a data object holding pimageurl. An empty body, an empty array
				// or missing data gives a null name, which is still passed to onSuccess.
				if (urlType == TYPE_FOUND || urlType == TYPE_ASK
						|| urlType == TYPE_COMMON) {
					JSONArray ja = jo.getJSONArray("data");
					if (ja != null && ja.size() > 0) {
						retFileName = ja.getString(0);
					}
				} else {
					JSONObject jas = jo.getJSONObject("data");
					if (jas != null) {
						retFileName = jas.getString("pimageurl");
					}
				}
			}
			onUploadFinish.onSuccess(retFileName);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			byte[] responseBody, Throwable error) {
		super.onFailure(statusCode, headers, responseBody, error);
		if (null != onUploadFinish) {
			// The failure message is the response body when there is one, otherwise the
			// exception's message, otherwise null.
			if (null != responseBody) {
				onUploadFinish.onFail(new String(responseBody));
			} else {
				onUploadFinish.onFail(error != null ? error.getMessage() : null);
			}
		}
	}

	@Override
	public void onProgress(int bytesWritten, int totalSize) {
		super.onProgress(bytesWritten, totalSize);
		// Floating-point division keeps the fraction: 512 of 2048 bytes gives 0.25, shown as 25 on
		// a bar whose max is 100.
		int count = (int) ((bytesWritten * 1.0 / totalSize) * 100);
		if (pb != null) {
			pb.setProgress(count);
		}
		Log.e("上传 Progress>>>>>", bytesWritten + " / " + totalSize);
	}

	public void execute() {
		RequestParams params = getRequestParams();
		try {
			// A FileNotFoundException from compression ends execute before any request is sent.
			File file = BitMapCompress.compressImage(path);
			params.put("form", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (null != onUploadFinish) {
				onUploadFinish.onFail(e.getMessage());
			}
			return;
		}
		if (urlType == TYPE_FOUND) {
			httpClient.post(getUpLoadUrl("main_circle_upload_url"), params,
					this);
		} else if (urlType == TYPE_ASK) {
			httpClient.post(
					getUpLoadUrl("main_circle_askanswer_upload_url"), params,
					this);
		} else if (urlType == TYPE_PHOTO) {
			httpClient.post(getUpLoadUrl("main_me_upload_photo_url"),
					params, this);
		} else if (urlType == TYPE_COMMON) {
			httpClient.post(getUpLoadUrl("main_me_common_upload_url"),
					params, this);
		}
	}

	public interface OnUploadFinish {
		public void onSuccess(String filePath);

		public void onFail(String failMsg);
	}

}
