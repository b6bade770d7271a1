// Stand-in for the NetEase IM SDK (a host IM service): its audio recorder device. The app only declares a
// field of this type and records through its own helper, so nothing is recorded here.
package com.netease.nimlib.sdk.media.record;

public class AudioRecorder {
}
