package com.evrovik.doctor;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of the app's open screens: BaseActivity pushes itself in onCreate and pops itself on
 * back. One instance for the process, held by EvroVikApplication.
 */
public class ActivityManager {

	private static ActivityManager instance;

	private Stack<Activity> activityStack = new Stack<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getScreenManager() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	public synchronized void pushActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * Removes the activity from the stack; the caller finishes it. An activity not in the stack
	 * changes nothing.
	 */
	public synchronized void popActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/** Finishes every open screen and empties the stack. */
	public synchronized void finishAll() {
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}
}
