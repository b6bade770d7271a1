/*
 * Registered for the notify action, but onReceive does nothing with any broadcast it receives.
 */
package com.evrovik.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 显示通知广播,统一通过该接收者显示一个通知(未实现)
 * 
 */
public class NotifyReceiver extends BroadcastReceiver {
	/** Intent Action */
	public static final String ACTION_NOTIFY = "com.evrovik.receiver.ACTION_NOTIFY";

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
