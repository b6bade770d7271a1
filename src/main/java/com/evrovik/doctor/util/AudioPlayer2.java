package com.evrovik.doctor.util;

import android.content.Context;
import android.media.AudioManager;

import com.netease.nimlib.sdk.media.player.AudioPlayer;

/**
 * Plays a downloaded answer recording through the IM SDK's player, on the speaker, the earpiece
 * or a headset; the listener hears of completion and errors.
 */
public class AudioPlayer2 {

	public interface OnPlayListener {
		void onError();

		void onCompletion();
	}

	private Context context;
	private AudioManager audioManager;
	private AudioPlayer player;
	private OnPlayListener listener;
	private int streamType = AudioManager.STREAM_MUSIC;

	public void init(Context context) {
		this.context = context;
		audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public void setOnPlayListener(OnPlayListener listener) {
		this.listener = listener;
	}

	public boolean isHeadsetOn() {
		return audioManager.isWiredHeadsetOn();
	}

	/** Loads the file to play next, on the earpiece's stream when asked. */
	public void prepare(String path, boolean useEarpiece) {
		release();
		if (useEarpiece) {
			streamType = AudioManager.STREAM_VOICE_CALL;
		} else {
			streamType = AudioManager.STREAM_MUSIC;
		}
		player = new AudioPlayer(context, path, new AudioPlayer.OnPlayListener() {
			@Override
			public void onCompletion() {
				if (listener != null) {
					listener.onCompletion();
				}
			}

			@Override
			public void onError(String error) {
				if (listener != null) {
					listener.onError();
				}
			}
		});
	}

	/** Plays the prepared file from the given millisecond on. */
	public void playFrom(int offset) {
		if (player != null) {
			player.seekTo(offset);
			player.start(streamType);
		}
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	public void pause() {
		if (isPlaying()) {
			player.stop();
		}
	}

	public void release() {
		pause();
		player = null;
	}

	public void useHeadset() {
		route(AudioManager.STREAM_MUSIC, AudioManager.MODE_NORMAL, false);
	}

	public void useSpeaker() {
		route(AudioManager.STREAM_MUSIC, AudioManager.MODE_NORMAL, true);
	}

	/** To the earpiece; a recording that is playing carries on there from where it is, so its length isn't needed. */
	public void useEarpiece(int recordSeconds) {
		route(AudioManager.STREAM_VOICE_CALL, AudioManager.MODE_IN_COMMUNICATION, false);
	}

	/** Back to the speaker once a headset is pulled out; as useEarpiece, the length isn't needed. */
	public void resetToSpeaker(int recordSeconds) {
		useSpeaker();
	}

	private void route(int stream, int mode, boolean speakerOn) {
		streamType = stream;
		audioManager.setMode(mode);
		audioManager.setSpeakerphoneOn(speakerOn);
		if (isPlaying()) {
			player.stop();
			player.start(streamType);
		}
	}
}
