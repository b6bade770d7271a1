// Stand-in for the NetEase IM SDK (a host IM service): a pending answer of a long request (login, entering
// a chat room).
package com.netease.nimlib.sdk;

public class AbortableFuture<T> extends InvocationFuture<T> {

	public AbortableFuture(T result, int code) {
		super(result, code);
	}

	/** Drops the answer still to come; true as the request is stopped. */
	public boolean abort() {
		aborted = true;
		return true;
	}
}
