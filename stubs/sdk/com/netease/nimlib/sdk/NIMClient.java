// Stand-in for the NetEase IM SDK (a host IM service): NIMClient hands out one in-memory service per
// class (ChatRoomService, MsgService, TeamService, UserService and the observer services). There is no
// server: what is sent is kept in memory and callbacks are posted on the main thread, as the SDK does.
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NIMClient {

	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	public static synchronized <T> T getService(Class<T> clazz) {
		Object service = services.get(clazz);
		if (service == null) {
			try {
				service = clazz.newInstance();
			} catch (Exception e) {
				throw new IllegalArgumentException("no IM service " + clazz.getName(), e);
			}
			services.put(clazz, service);
		}
		return clazz.cast(service);
	}

	/** Stand-in only: runs a callback on the main thread, where the SDK delivers all of them. */
	public static void postToMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}

	/** Stand-in only: adds (true) or removes (false) an observer, never twice. */
	public static <T> void toggleObserver(List<Observer<T>> observers, Observer<T> observer, boolean register) {
		synchronized (observers) {
			observers.remove(observer);
			if (register) {
				observers.add(observer);
			}
		}
	}

	/** Stand-in only: hands an event to the observers registered when it is delivered, on the main thread. */
	public static <T> void notifyObservers(final List<Observer<T>> observers, final T event) {
		postToMain(new Runnable() {
			@Override
			public void run() {
				List<Observer<T>> copy;
				synchronized (observers) {
					copy = new ArrayList<Observer<T>>(observers);
				}
				for (Observer<T> observer : copy) {
					observer.onEvent(event);
				}
			}
		});
	}
}
