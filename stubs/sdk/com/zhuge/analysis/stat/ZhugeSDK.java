// Stand-in for the Zhuge analytics SDK (a host analytics service): keeps the events tracked since the
// last flush, and a flush logs and drops them, where the SDK would upload them.
package com.zhuge.analysis.stat;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class ZhugeSDK {

	private static final String TAG = "ZhugeSDK";
	private static final ZhugeSDK INSTANCE = new ZhugeSDK();

	private final List<String> pending = new ArrayList<String>();
	private boolean initialized;

	public static ZhugeSDK getInstance() {
		return INSTANCE;
	}

	public synchronized void init(Context context) {
		initialized = true;
	}

	/** An event tracked before init is not kept. */
	public synchronized void track(Context context, String event, JSONObject properties) {
		if (!initialized) {
			return;
		}
		pending.add(event + " " + (properties == null ? "{}" : properties.toString()));
	}

	public synchronized void flush(Context context) {
		for (String event : pending) {
			Log.d(TAG, "event " + event);
		}
		pending.clear();
	}
}
