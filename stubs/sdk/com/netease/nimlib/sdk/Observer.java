// Stand-in for the NetEase IM SDK (a host IM service): an event observer, called on the main thread.
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
	void onEvent(T t);
}
