// Stand-in for the NetEase IM SDK (a host IM service): the pending answer of a request. The in-memory
// services answer at once; setCallback posts the answer on the main thread.
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {

	private final T result;
	private final int code;
	boolean aborted;

	/** Stand-in only: code 200 answers onSuccess(result), any other code onFailed(code). */
	public InvocationFuture(T result, int code) {
		this.result = result;
		this.code = code;
	}

	public void setCallback(final RequestCallback<T> callback) {
		if (callback == null) {
			return;
		}
		NIMClient.postToMain(new Runnable() {
			@Override
			public void run() {
				if (aborted) {
					return;
				}
				if (code == 200) {
					callback.onSuccess(result);
				} else {
					callback.onFailed(code);
				}
			}
		});
	}
}
