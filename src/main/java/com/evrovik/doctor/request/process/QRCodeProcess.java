/*
 * Extracts the text for a QR code from a reply into a QRCodeModel. onFailure returns a new model
 * marked failed without reading the reply.
 */
package com.evrovik.doctor.request.process;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.mode.IModel;
import com.evrovik.doctor.mode.QRCodeModel;

import org.apache.http.Header;

/**
 * Reads data.qrcode of the reply into a QRCodeModel; it counts as a success only with code 0 and
 * a text to encode.
 */
public class QRCodeProcess extends Process {

	public QRCodeProcess(Context mContext) {
		super(mContext);
	}

	@Override
	public IModel onSuccess(int statusCode, Header[] headers, String responseString) {
		QRCodeModel model = new QRCodeModel();
		JSONObject jo = JSONObject.parseObject(responseString);
		model.code = jo.getIntValue("code");
		model.msg = jo.getString("msg");
		JSONObject data = jo.getJSONObject("data");
		// The qrcode is stored before success is decided, so a model with code 0 but no data still
		// holds null here.
		model.setQrcode(data == null ? null : data.getString("qrcode"));
		// For example, code 0 with qrcode "" gives false, and so does code 0 with no data; only a
		// non-empty text with code 0 gives true.
		model.isSuccess = model.code == 0 && model.getQrcode() != null && model.getQrcode().length() > 0;
		return model;
	}

	@Override
	public IModel onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		QRCodeModel model = new QRCodeModel();
		model.isSuccess = false;
		return model;
	}
}
