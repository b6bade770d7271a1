// Stand-in for the NetEase IM UI kit (the host IM service's UI library): a result callback.
package com.netease.nim.uikit.cache;

public interface SimpleCallback<T> {
	void onResult(boolean success, T result);
}
