/*
 * One shared instance, made on first request, switches the device's audio mode and speakerphone
 * between earpiece and loudspeaker playback.
 */
package com.evrovik.doctor.activity.fragment.chat.session.audio;

import android.content.Context;
import android.media.AudioManager;

/**
 * Routes chat audio to the earpiece (phone held to the ear) or to the loudspeaker.
 */
public class SessionAudioManager {

    /**
     * Created lazily under the class lock in getInstance; later calls return it whatever context
     * they pass.
     */
    private static SessionAudioManager instance;

    private final AudioManager audioManager;

    private SessionAudioManager(Context context) {
        // Uses the application context, so the instance holds no activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized SessionAudioManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionAudioManager(context);
        }
        return instance;
    }

    public void setEarPhoneModeEnable(boolean enable) {
        // true gives communication mode with the speaker off (earpiece); false gives normal mode
        // with the speaker on. The setting is device-wide and stays until changed again.
        audioManager.setMode(enable ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        audioManager.setSpeakerphoneOn(!enable);
    }
}
