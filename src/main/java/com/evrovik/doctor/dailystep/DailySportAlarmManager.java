/*
 * Schedules one wake-up alarm at a time that broadcasts to SportMeasureReceiver about an hour
 * after the previous one. setNextAlarmTime derives the trigger from the last time saved in
 * DailyStepPreference, stores the new time there, then hands getAlarmSender's PendingIntent to
 * AlarmManager; cancelAlarm rebuilds an equal PendingIntent to remove it. One shared instance
 * keeps the Context from the first getInstance call.
 */
package com.evrovik.doctor.dailystep;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evrovik.doctor.receiver.SportMeasureReceiver;

import java.util.Calendar;
import java.util.TimeZone;

public class DailySportAlarmManager {

    /**
     * Request code of the broadcast; it must stay the same between scheduling and cancelAlarm for
     * the PendingIntents to match.
     */
    private int alarmId = 1024;
    private Context mContext;
    private AlarmManager alarmManager;
    private static DailySportAlarmManager dailySportAlarmManager;
    private DailyStepPreference dailyStepPreference;

    private DailySportAlarmManager(Context mContext) {
        this.mContext = mContext;
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        dailyStepPreference = new DailyStepPreference(mContext);
    }

    public static synchronized DailySportAlarmManager getInstance(Context mContext) {
        if (dailySportAlarmManager == null) {
            dailySportAlarmManager = new DailySportAlarmManager(mContext);
        }
        return dailySportAlarmManager;
    }

    public void start() {
        setNextAlarmTime();
    }

    private void setNextAlarmTime() {
        //设置下一小时的闹钟

        Calendar now = Calendar.getInstance();
        now.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        long lastTriggerAtMillis;// 闹钟的时间
        long lastMillistime = dailyStepPreference.getLastMillisAlarmTime();
        if (lastMillistime != 0) {
            Calendar lastAlarmTime = Calendar.getInstance();
            lastAlarmTime.setTimeZone(TimeZone.getTimeZone("GMT+8"));
            lastAlarmTime.setTimeInMillis(lastMillistime);

            // Tries the last alarm plus one hour; if that is already past, one hour from now is
            // used, e.g. last 10:15:00 and now 12:05:20 gives 11:15:00, which is past, so
            // 13:05:20, cleared to 13:05:00.
            lastAlarmTime.add(Calendar.HOUR_OF_DAY, 1);
            if (lastAlarmTime.before(now)) {
                lastAlarmTime.setTime(now.getTime());
                lastAlarmTime.add(Calendar.HOUR_OF_DAY, 1);
            }
            // Only seconds and milliseconds are cleared; minutes are kept, so alarms do not snap
            // to the full hour.
            lastAlarmTime.set(Calendar.SECOND, 0);//清除秒
            lastAlarmTime.set(Calendar.MILLISECOND, 0);//清除毫秒
            lastTriggerAtMillis = lastAlarmTime.getTimeInMillis();
        } else {
            //第一次
            now.add(Calendar.HOUR_OF_DAY, 1);
            now.set(Calendar.SECOND, 0);//清除秒
            now.set(Calendar.MILLISECOND, 0);//清除毫秒
            lastTriggerAtMillis = now.getTimeInMillis();
        }
        // Saved before scheduling so the next call chains from this time; cancelAlarm leaves it
        // stored.
        dailyStepPreference.saveLastMillisAlarmTime(lastTriggerAtMillis);

        PendingIntent sender = getAlarmSender();

        alarmManager.set(AlarmManager.RTC_WAKEUP, lastTriggerAtMillis,
                sender);
    }

    public PendingIntent getAlarmSender() {
        Intent intent = new Intent("com.evrovik.receiver.ACTION_SPORT_MEASURE_RECEIVER");
        intent.setClass(mContext, SportMeasureReceiver.class);
        PendingIntent sender = PendingIntent.getBroadcast(
                mContext, alarmId,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return sender;
    }

    public void cancelAlarm() {
        PendingIntent sender = getAlarmSender();
        alarmManager.cancel(sender);
    }
}
