package com.evrovik.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 开机启动广播
 * 
 */
public class BootReceiver extends BroadcastReceiver {
	/**
	 * Empty body, so the broadcast is received and nothing else happens.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
