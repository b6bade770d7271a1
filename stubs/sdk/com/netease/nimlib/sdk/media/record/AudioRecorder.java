// Stand-in for the NetEase IM SDK (a host IM service): its audio recorder, a device (the microphone). Nothing is
// recorded: a run or a test gives the sound with setInput(file), and completing a recording writes that file's
// bytes to the recording file (an empty file when no sound was given).
package com.netease.nimlib.sdk.media.record;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class AudioRecorder {

	private static File input;

	private final File output;
	private boolean recording;

	/** The sound the microphone "hears" from now on; null for silence. */
	public static void setInput(File sound) {
		input = sound;
	}

	public AudioRecorder(File output) {
		this.output = output;
	}

	public void startRecord() {
		recording = true;
	}

	/** Ends the recording; a cancelled one leaves no file. */
	public void completeRecord(boolean cancel) {
		if (!recording) {
			return;
		}
		recording = false;
		try {
			if (cancel) {
				Files.deleteIfExists(output.toPath());
			} else {
				Files.write(output.toPath(), input == null ? new byte[0] : Files.readAllBytes(input.toPath()));
			}
		} catch (IOException e) {
			output.delete();
		}
	}

	public boolean isRecording() {
		return recording;
	}

	public void destroyAudioRecorder() {
		completeRecord(true);
	}
}
