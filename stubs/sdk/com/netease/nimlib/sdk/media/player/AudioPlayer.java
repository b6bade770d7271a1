// Stand-in for the NetEase IM SDK (a host IM service): its audio player, a device (speaker or earpiece). Nothing
// is heard: a playback reads the file and lasts as long as the sound at 2000 bytes a second (at least one
// second) on the main looper, then completes; a missing or empty file is an error.
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;

public class AudioPlayer {

	public interface OnPlayListener {
		void onCompletion();

		void onError(String error);
	}

	private static final int BYTES_PER_SECOND = 2000;

	private final String filePath;
	private final OnPlayListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable end = new Runnable() {
		@Override
		public void run() {
			playing = false;
			listener.onCompletion();
		}
	};
	private boolean playing;
	private int position;
	private long startedAt;
	private int streamType;

	public AudioPlayer(Context context, String filePath, OnPlayListener listener) {
		this.filePath = filePath;
		this.listener = listener;
	}

	/** Plays on the given stream (AudioManager.STREAM_*) from the current position. */
	public void start(int audioStreamType) {
		streamType = audioStreamType;
		File file = new File(filePath);
		if (!file.isFile() || file.length() == 0) {
			listener.onError("no sound in " + filePath);
			return;
		}
		handler.removeCallbacks(end);
		playing = true;
		startedAt = SystemClock.uptimeMillis() - position;
		handler.postDelayed(end, Math.max(0, getDuration() - position));
	}

	public void seekTo(int msec) {
		position = (int) Math.min(Math.max(0, msec), getDuration());
		if (playing) {
			start(streamType);
		}
	}

	private long getCurrentPosition() {
		return playing ? SystemClock.uptimeMillis() - startedAt : position;
	}

	private long getDuration() {
		return Math.max(1000, new File(filePath).length() * 1000 / BYTES_PER_SECOND);
	}

	public void stop() {
		handler.removeCallbacks(end);
		position = (int) getCurrentPosition();
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}
}
