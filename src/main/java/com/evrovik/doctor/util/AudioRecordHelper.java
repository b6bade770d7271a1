package com.evrovik.doctor.util;

import android.app.Activity;
import android.os.Handler;

import com.netease.nimlib.sdk.media.record.AudioRecorder;

import java.io.File;

/**
 * Records a voice answer into one file through the microphone (the IM SDK's recorder) and tells
 * the callback when recording starts and each second that passes.
 */
public class AudioRecordHelper {

	public interface RecordCallback {
		void onRecordStart();

		void onRecordProgress(int seconds);
	}

	private final File audioFile;
	private final Handler handler = new Handler();
	private AudioRecorder recorder;
	private RecordCallback callback;
	private int seconds;

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			seconds++;
			if (callback != null) {
				callback.onRecordProgress(seconds);
			}
			handler.postDelayed(this, 1000);
		}
	};

	public AudioRecordHelper(Activity activity, File audioFile) {
		this.audioFile = audioFile;
	}

	public void setRecordCallback(RecordCallback callback) {
		this.callback = callback;
	}

	/** Starts a new recording over the file, from second 0. */
	public void start() {
		release();
		recorder = new AudioRecorder(audioFile);
		recorder.startRecord();
		seconds = 0;
		if (callback != null) {
			callback.onRecordStart();
		}
		handler.postDelayed(tick, 1000);
	}

	/** Ends the recording, keeping what was recorded; does nothing when not recording. */
	public void stop() {
		handler.removeCallbacks(tick);
		if (isRecording()) {
			recorder.completeRecord(false);
		}
	}

	public boolean isRecording() {
		return recorder != null && recorder.isRecording();
	}

	public File getAudioFile() {
		return audioFile;
	}

	public void release() {
		stop();
		if (recorder != null) {
			recorder.destroyAudioRecorder();
			recorder = null;
		}
	}
}
