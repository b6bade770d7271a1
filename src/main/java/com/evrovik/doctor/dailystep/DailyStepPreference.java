/*
 * Persists the daily-step settings through PUtil: an on/off flag, the last scheduled alarm time
 * and a start time, each under its own preference key.
 */
package com.evrovik.doctor.dailystep;

import android.content.Context;

import com.evrovik.doctor.util.PUtil;

public class DailyStepPreference {
    private PUtil putil;
    private int isStart;
    private String lastRemindTime;

    public DailyStepPreference(Context mContext) {
        putil = PUtil.getInstance(mContext);
    }

    public void setIsStart(boolean f) {
        putil.saveBoolean("dailyStep_isStart", f);
    }

    public boolean isStart() {
        // False until setIsStart has stored a value.
        return putil.getBoolean("dailyStep_isStart", false);
    }

    public void saveLastMillisAlarmTime(long lastTriggerAtMillis) {
        putil.saveLong("lastAlarmTime", lastTriggerAtMillis);
    }

    public long getLastMillisAlarmTime() {
        // 0 means no alarm time was saved yet; DailySportAlarmManager treats it as the first run.
        return putil.getLong("lastAlarmTime", 0);
    }

    public void setStartMillisTime(long millisTime) {
        putil.saveLong("startMillisTime", millisTime);
    }

    public long getStartMillisTime() {
        return putil.getLong("startMillisTime", 0);
    }
}
