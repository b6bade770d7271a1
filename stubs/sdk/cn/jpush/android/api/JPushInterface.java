// Stand-in for the JPush SDK (a host push service): records what the app sets (debug mode, init,
// alias, tags, stopped or resumed) and lets a run or test deliver a push to the app's own receiver
// with deliver(...), as the SDK's service would.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public class JPushInterface {

	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
	public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
	public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";

	public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
	public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

	private static final String TAG = "JPushInterface";

	private static boolean debugMode;
	private static boolean initialized;
	private static boolean stopped;
	private static String alias;
	private static Set<String> tags = Collections.emptySet();
	private static int lastMsgId;

	public static void setDebugMode(boolean debug) {
		debugMode = debug;
	}

	public static void init(Context context) {
		initialized = true;
		log("init");
	}

	public static void onResume(Context context) {
		log("onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		log("onPause " + context.getClass().getSimpleName());
	}

	/**
	 * A null alias or null tags leave the stored value as it is; an empty alias or empty set clears
	 * it. The callback, when given, is answered on the main thread.
	 */
	public static void setAliasAndTags(Context context, final String newAlias, final Set<String> newTags,
			final TagAliasCallback callback) {
		if (newAlias != null) {
			alias = newAlias.length() == 0 ? null : newAlias;
		}
		if (newTags != null) {
			tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
		}
		log("alias=" + alias + " tags=" + tags);
		if (callback != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					callback.gotResult(0, newAlias, newTags);
				}
			});
		}
	}

	public static void stopPush(Context context) {
		stopped = true;
		log("stopPush");
	}

	public static void resumePush(Context context) {
		stopped = false;
		log("resumePush");
	}

	public static boolean isPushStopped(Context context) {
		return stopped;
	}

	/** Stand-in only: the alias last set, or null when none is set. */
	public static String getAlias() {
		return alias;
	}

	/** Stand-in only: the tags last set. */
	public static Set<String> getTags() {
		return tags;
	}

	/**
	 * Stand-in only: delivers a push as the SDK does, a broadcast to the app's own package with the
	 * given action (one of the ACTION_ constants) and the title, alert and extras (a JSON string).
	 * Nothing is delivered before init or while push is stopped; returns whether it was sent.
	 */
	public static boolean deliver(Context context, String action, String title, String alert, String extras) {
		if (!initialized || stopped) {
			log("not delivered: " + (stopped ? "push stopped" : "not initialised"));
			return false;
		}
		Intent intent = new Intent(action);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_MSG_ID, String.valueOf(++lastMsgId));
		intent.putExtra(EXTRA_TITLE, title);
		intent.putExtra(EXTRA_ALERT, alert);
		intent.putExtra(EXTRA_EXTRA, extras);
		context.sendBroadcast(intent);
		log("delivered " + action);
		return true;
	}

	private static void log(String msg) {
		if (debugMode) {
			Log.d(TAG, msg);
		}
	}
}
