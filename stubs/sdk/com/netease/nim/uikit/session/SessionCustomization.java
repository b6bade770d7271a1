// Stand-in for the NetEase IM UI kit (the host IM service's UI library): how a chat screen is customised;
// the app passes it along and sets nothing on it.
package com.netease.nim.uikit.session;

import java.io.Serializable;

public class SessionCustomization implements Serializable {
}
