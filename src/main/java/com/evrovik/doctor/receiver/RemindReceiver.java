/*
 * Runs when a reminder alarm arrives with the remind action and a Remind extra. A reminder whose
 * end date has passed is cancelled and shows nothing. Otherwise a notification is shown, and for a
 * medicine reminder a state row is also written on a worker thread. Medicine reminders then call
 * nextUseMedicineRemind whether or not this one was cancelled.
 */
package com.evrovik.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evrovik.doctor.dao.UseMedicineState;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.remind.NotifyManager;
import com.evrovik.doctor.remind.Remind;
import com.evrovik.doctor.remind.RemindManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 提醒广播
 * 
 */
public class RemindReceiver extends BroadcastReceiver {

	/** Intent Action */
	public static final String ACTION_REMIND = "com.evrovik.remind.ACTION_REMIND";

	@Override
	public void onReceive(final Context context, Intent intent) {
		String action = intent.getAction();
		if (ACTION_REMIND.equals(action)) {
			final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
			RemindManager rm = RemindManager.getInstance(context);
			boolean f = false;
			final Remind r = (Remind) intent.getSerializableExtra("remind");
			if (r.endDate != null) {
				// Truncated to today's midnight to match the date-only end date: on the end day
				// both are the same instant, so after is false and the reminder still fires; it is
				// cancelled only from the next day.
				final Calendar now = Calendar.getInstance();
				now.set(Calendar.HOUR_OF_DAY, 0);
				now.set(Calendar.MINUTE, 0);
				now.set(Calendar.SECOND, 0);
				now.set(Calendar.MILLISECOND, 0);
				// 已过结束日期则取消提醒
				try {
					Date d = sdf.parse(r.endDate);
					if (now.getTime().after(d)) {
						rm.cancel(r);
						f = true;
					}
				} catch (ParseException e) {
					// An unparseable end date leaves f false, so the reminder still notifies.
					e.printStackTrace();
				}
			}
			if (!f) {

				NotifyManager nm = NotifyManager.getInstance(context);
				// Only the medicine type takes the medicine branch; every other value goes to the
				// consultation branch.
				if(r.type==Remind.TYPE_USE_MEDICINE){
					// onReceive runs on the main thread, so the database write is moved to a new
					// thread while the notification is shown at once.
					new Thread(){
						@Override
						public void run() {
							ConsuMedicineService daoService =(ConsuMedicineService) DBHelper.getInstance().getDAOService(ConsuMedicineService.class);
							// 记录本次用药状态为0
							UseMedicineState useState=new UseMedicineState();
							useState.setCurrentDate(sdf.format(new Date()));
							useState.setState(0);
							useState.setUseMedicineSetId(r.useMedicineSet.getId());
							useState.setUsetime(r.remindTime);
							daoService.insertOrReplace(useState);
						};
					}.start();
					nm.notifies("服药提醒","请您在"+r.remindTime+"服用"+r.useMedicineSet.getMedicineName()+"药!", NotifyManager.TAG_NOTIFY_REMIND, NotifyManager.ID_NOTIFY_REMIND_ID);
				}else{
					nm.notifies("复诊提醒", "请您在" + r.consultaionSet.getVisitDateTime()
							+ "进行复诊!", NotifyManager.TAG_NOTIFY_REMIND, NotifyManager.ID_NOTIFY_REMIND_ID);
				}
			}
			if (r.type==Remind.TYPE_USE_MEDICINE) {
				rm.nextUseMedicineRemind();
			}

		}
	}


}
