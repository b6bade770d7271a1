// Stand-in for the NetEase IM SDK (a host IM service): its audio player device. The app only declares a
// field of this type and plays through its own player, so nothing is played here.
package com.netease.nimlib.sdk.media.player;

public class AudioPlayer {
}
