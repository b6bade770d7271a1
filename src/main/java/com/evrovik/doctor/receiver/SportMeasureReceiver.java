/*
 * On the step-reminder broadcast, this re-arms the daily sport alarm and stores the steps and
 * distance counted since the last broadcast as one timestamped row. At hours that
 * SubmitTime.canSubmit allows, it then sums the day's rows and submits the totals, along with the
 * seconds between the day's earliest and latest records. At hours that SubmitTime.canClearDbData
 * allows, it empties the table afterwards. Every matching broadcast ends by taking the values it
 * read off the application's sync counters.
 */
package com.evrovik.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.dailystep.DailySportAlarmManager;
import com.evrovik.doctor.dao.SportMeasure;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.dao.service.SportMeasureService;
import com.evrovik.doctor.request.DailySportSubmitRequest;
import com.evrovik.doctor.step.SubmitTime;
import com.evrovik.doctor.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 提醒计步测试接收器,收到广播后重新设置alarm
 */
public class SportMeasureReceiver extends BroadcastReceiver {

	/**
	 * Holds the context of the most recent broadcast so that submittest can build its request with
	 * it.
	 */
	private  Context context;
	
	public static final String ACTION_REMIND = "com.evrovik.receiver.ACTION_SPORT_MEASURE_RECEIVER";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored and leave the counters untouched.
		this.context = context;
		String action = intent.getAction();
		if(ACTION_REMIND.equals(action)){
			
			//1重新开始计时
			DailySportAlarmManager rm = DailySportAlarmManager.getInstance(context);
			// Re-arming comes before any database work, so the next broadcast is already scheduled
			// even if a later step throws.
			rm.start();
			
			SportMeasureService sportMeasureService = (SportMeasureService)DBHelper.getInstance().getDAOService(SportMeasureService.class);
			
			//保存数据到数据库

			int steps = EvroVikApplication.getSyncDbSteps();
			float syncDbKilometers = EvroVikApplication.getSyncDbKilometers();
			
			// Rounds to at most two decimals with US symbols so the result always uses a dot,
			// which Float.parseFloat needs; for example 1.2345 becomes "1.23" and then 1.23f.
			DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
			String mDistanceValue = df.format(syncDbKilometers);
			float kilometers = Float.parseFloat(mDistanceValue);
			Date d = new Date();
			String date = Util.DATE_ONLY_FORMAT.format(d);
			String datetime = Util.DATE_FORMAT.format(d);
			String time = Util.DATE_TIME.format(d);

			// The hour is the text before the first colon of the time string, and it decides both
			// the submit and the clear checks below.
			int hour = Integer.parseInt(time.split(":")[0]);
			//非0的才保存
			if(steps > 0){
				SportMeasure m = new SportMeasure();
				m.setDatetime(datetime);
				m.setStepdate(date);
				m.setStephour(hour);
				m.setSteptime(time);
				m.setKilometer(kilometers);
				m.setSteps(steps);
				sportMeasureService.inertOrReplace(m);
				Toast.makeText(context, "保存记步数据...", Toast.LENGTH_SHORT).show();
			}
			
			//查询数据
			if(SubmitTime.canSubmit(hour)){
				// The totals cover every row stored for today's date, including the one just
				// saved.
				List<SportMeasure> list = sportMeasureService.getSportMeasures(date);
				if(list!=null){
					int totalStep =0;
					float totalKm =0f;
					// Stays 0 when the earliest or latest row cannot be found, and the totals are
					// still submitted.
					long dailyActivity = 0l;
					for(SportMeasure m : list){
						totalStep +=m.getSteps();
						totalKm += m.getKilometer();
					}
					if(totalStep > 0){
						SportMeasure s1 = sportMeasureService.getMaxTime(date);
						SportMeasure s2 = sportMeasureService.getMinTime(date);
						if(s1!=null && s2!=null){
							Calendar cal1 = Calendar.getInstance();
							// If a stored datetime fails to parse, the calendar keeps the current
							// time. For example, rows at 08:00 and 10:30 give 9000 seconds.
							try {
								cal1.setTime(Util.DATE_FORMAT.parse(s1.getDatetime()));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
							Calendar cal2 = Calendar.getInstance();
							try {
								cal2.setTime(Util.DATE_FORMAT.parse(s2.getDatetime()));
							} catch (ParseException e) {
								e.printStackTrace();
							}
							
							//当天最早与最晚记录之间的秒数
							dailyActivity = (cal1.getTimeInMillis() - cal2.getTimeInMillis())/1000;
						}
						
						submittest(dailyActivity,totalStep,totalKm);
					}
					
				}
			}
			// Clearing runs after submission in the same pass, so an hour that allows both sends
			// the totals before the rows are deleted.
			if(SubmitTime.canClearDbData(hour)){//CLEAR
				sportMeasureService.deleteAll();
			}
			// The setters add, so taking off what was read resets the sync counters on every
			// broadcast, even when nothing was saved: each interval counts from zero.
			EvroVikApplication.addSyncDbKilometers(-syncDbKilometers);
			EvroVikApplication.addSyncDbSteps(-steps);
			Toast.makeText(context, "提醒计步测试了下....",Toast.LENGTH_SHORT).show();
			
		}
		
	}
	
	/**
	 * Builds the request with the context kept from the current broadcast and starts it with
	 * execute.
	 */
	private void submittest(final long dailyActivity,final  int totalStep, final float totalKm ){
		//上传服务器
		DailySportSubmitRequest r = new DailySportSubmitRequest(context,dailyActivity,totalKm,totalStep);
		r.execute();
	}
}
