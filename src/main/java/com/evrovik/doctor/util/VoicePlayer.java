package com.evrovik.doctor.util;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;

/**
 * Plays a recorded answer back through the IM SDK's player, on the speaker, the earpiece or a
 * headset, and tells the callback when playback ends, by completion or error.
 */
public class VoicePlayer {

	public interface PlayCallback {
		void onPlayEnd();
	}

	private Context context;
	private AudioManager audioManager;
	private AudioPlayer player;
	private PlayCallback callback;
	private boolean earpiece;

	public void attach(Activity activity) {
		context = activity;
		audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
	}

	public void setPlayCallback(PlayCallback callback) {
		this.callback = callback;
	}

	/** Plays the file from its start, on the earpiece's stream when asked or set. */
	public void play(String path, boolean useEarpiece) {
		stop();
		player = new AudioPlayer(context, path, new AudioPlayer.OnPlayListener() {
			@Override
			public void onCompletion() {
				ended();
			}

			@Override
			public void onError(String error) {
				ended();
			}
		});
		player.start(useEarpiece || earpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
	}

	private void ended() {
		if (callback != null) {
			callback.onPlayEnd();
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void stop() {
		if (isPlaying()) {
			player.stop();
		}
	}

	public void release() {
		stop();
		player = null;
		setSpeakerMode();
	}

	public void setSpeakerMode() {
		route(false, true);
	}

	public void setEarpieceMode() {
		route(true, false);
	}

	public void setHeadsetMode() {
		route(false, false);
	}

	/** Moves the sound; a playback going on carries on from where it is, on the new stream. */
	private void route(boolean toEarpiece, boolean speakerOn) {
		earpiece = toEarpiece;
		audioManager.setMode(toEarpiece ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
		audioManager.setSpeakerphoneOn(speakerOn);
		if (isPlaying()) {
			player.stop();
			player.start(toEarpiece ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC);
		}
	}
}
