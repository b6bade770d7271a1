package com.evrovik.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovik.doctor.dailystep.DailySportAlarmManager;
import com.evrovik.doctor.service.RemindService;
import com.evrovik.doctor.step.StepService;

/**
 * 开机启动广播
 * 
 */
public class BootReceiver extends BroadcastReceiver {
	/**
	 * Alarms and services do not survive a reboot: the step counter starts again, the hourly step
	 * sync is armed and RemindService sets the reminder alarms again.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		StepService.start(context);
		DailySportAlarmManager.getInstance(context).start();
		Intent startSrv = new Intent(context, RemindService.class);
		startSrv.setAction(RemindService.ACTION_REMIND_SERVICE);
		context.startService(startSrv);
	}
}
