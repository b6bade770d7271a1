// Stand-in for the NetEase IM SDK (a host IM service): the answer of a request, called on the main thread.
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
	void onSuccess(T param);

	void onFailed(int code);

	void onException(Throwable exception);
}
