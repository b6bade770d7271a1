package com.evrovik.doctor.request;

import android.os.Environment;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.util.Util;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.netease.nim.uikit.common.util.string.MD5;

import org.apache.http.Header;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads answer recordings into EvroVikDoctor/audio on external storage, each named by the MD5
 * of its address, and tells the listener once all of them have finished. A failed download leaves
 * no file.
 */
public class AnswerAudioDownloader {

	public interface OnDownloadListener {
		void onDown();
	}

	private OnDownloadListener listener;
	private int left;

	public void setOnDownloadListener(OnDownloadListener listener) {
		this.listener = listener;
	}

	/** Fetches the first count addresses of the list. */
	public void download(ArrayList<String> addresses, int count) {
		File dir = new File(Environment.getExternalStorageDirectory(), "EvroVikDoctor/audio");
		dir.mkdirs();
		left = count;
		for (int i = 0; i < count; i++) {
			String address = addresses.get(i);
			final File target = new File(dir, MD5.getStringMD5(address));
			EvroVikApplication.getHttpClient().get(Util.getPicUrl(address), new FileAsyncHttpResponseHandler(target) {
				@Override
				public void onSuccess(int statusCode, Header[] headers, File file) {
					left--;
					if (left == 0 && listener != null) {
						listener.onDown();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
					target.delete();
					left--;
					if (left == 0 && listener != null) {
						listener.onDown();
					}
				}
			});
		}
	}
}
