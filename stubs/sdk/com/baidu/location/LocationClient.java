// Stand-in for the Baidu location SDK (a device/host location service): reports the fix that a run
// or test gives with setLocation to the registered listeners on the main thread: on start, on each
// request, and every scan span while started. With no fix given it reports nothing.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private static BDLocation givenLocation;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable scan = new Runnable() {
		@Override
		public void run() {
			report();
			if (started && option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
	}

	/** Stand-in only: the fix every client reports from now on (null for none). */
	public static void setLocation(BDLocation location) {
		givenLocation = location;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(scan);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(scan);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started) {
			postReport();
		}
	}

	public void requestOfflineLocation() {
		if (started) {
			postReport();
		}
	}

	private void postReport() {
		handler.post(new Runnable() {
			@Override
			public void run() {
				report();
			}
		});
	}

	private void report() {
		BDLocation location = givenLocation;
		if (!started || location == null) {
			return;
		}
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}
}
