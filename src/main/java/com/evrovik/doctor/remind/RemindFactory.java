/*
 * Builds the current user's reminder lists from the medication and consultation settings read
 * through ConsuMedicineService. Each medication setting gives one daily Remind per filled dose
 * time. Each consultation setting gives one Remind that starts a set number of days before the
 * visit and repeats every interval days. A start time already in the past moves forward to the
 * next upcoming slot, and settings whose end date is before today are dropped. One shared instance
 * hands out ids that count down from Integer.MAX_VALUE across all calls.
 */
package com.evrovik.doctor.remind;

import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.dao.UseMedicineSet;
import com.evrovik.doctor.dao.service.ConsuMedicineService;
import com.evrovik.doctor.dao.service.DBHelper;
import com.evrovik.doctor.util.Util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class RemindFactory {

	/**
	 * Built when the class loads, and the constructor asks DBHelper for the service, so
	 * DBHelper.getInstance() must already work by the first access.
	 */
	public final static RemindFactory factory=new RemindFactory();
	
	/**
	 * Decremented on every build and never reset, so each call hands out lower ids than the calls
	 * before it.
	 */
	private int uniqRemindId = Integer.MAX_VALUE;
	
	/**
	 * sdf is used only to print computed trigger times; dsdf parses dates and sdfh parses
	 * hour:minute times.
	 */
	private SimpleDateFormat sdf;
	private SimpleDateFormat dsdf;
	private SimpleDateFormat sdfh;
	
	/**
	 * 用药设置
	 */
	private ConsuMedicineService consuMedicineService;
	
	private RemindFactory(){
		sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
		dsdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
		sdfh = new SimpleDateFormat("HH:mm",Locale.CHINA);
		consuMedicineService = (ConsuMedicineService)DBHelper.getInstance().getDAOService(ConsuMedicineService.class);	
	}
	
	public static RemindFactory getInstance(){
		return factory;
	}
	
	/**
	 * 所有提醒集合
	 * @return
	 */
	public List<Remind> getReminds(){
		// Medication reminds come first, sorted, and consultation reminds follow in the order the
		// service returns them.
		List<Remind> rs = buildUseMedicineRemind();
		List<Remind> rs2 = buildConsultationRemind();
		rs.addAll(rs2);
		return rs;
	}
	
	public List<Remind> getUseMedicineReminds(){
		return buildUseMedicineRemind();
	}
	
	public List<Remind> getConsultaionReminds(){
		return buildConsultationRemind();
	}
	
	/**
	 * 每个使用药品实体 生成多个有效提醒
	 * 1.第一次使用
	 * 2.第二次使用
	 * 3.第三次使用
	 * 4.第四次使用
	 * 5.第五次使用
	 * @return
	 */
	private List<Remind> buildUseMedicineRemind(){
		String userId = User.getUid();
		
		ArrayList<Remind> rs = new ArrayList<Remind>();
		// Without a logged-in uid, an empty list is returned and no id is used.
		if(userId!=null){
			List<UseMedicineSet> useMedicines = consuMedicineService.getUseMedicineSets(userId);
			if(useMedicines!=null){
				Remind r;
				// 1000*60*60*24 = 86,400,000 ms, which still fits in an int.
				long interval = 1000*60*60*24;//一天循环提醒
				// One id is taken per call, so every medication Remind built in the same call
				// shares it.
				int id = uniqRemindId;
				uniqRemindId--;
				for (UseMedicineSet s : useMedicines) {
					//1.第一次使用
					if(!Util.UString.isEmptyOrNull(s.getFirstUse())){
						r =new Remind();
						r.id=id;
						r.useMedicineSet = s;
						r.type=Remind.TYPE_USE_MEDICINE;
						r.startDate=this.getTriggerMillis(s.getStartRemindTime(), s.getFirstUse());
						r.endDate=s.getEndRemindTime();
						r.remindTime = s.getFirstUse();
						r.interval=interval;
						// The end check depends only on the setting, so a finished setting adds
						// none of its doses.
						if(!isRemindFinish(s.getEndRemindTime())){
							rs.add(r);
						}
					}
					//2.第二次使用
					if(!Util.UString.isEmptyOrNull(s.getTwoUse())){
						r =new Remind();
						r.id=id;
						r.useMedicineSet = s;
						r.type=Remind.TYPE_USE_MEDICINE;
						r.startDate=this.getTriggerMillis(s.getStartRemindTime(), s.getTwoUse());
						r.endDate=s.getEndRemindTime();
						r.remindTime = s.getTwoUse();
						r.interval=interval;
						if(!isRemindFinish(s.getEndRemindTime())){
							rs.add(r);
						}
					}
					//3.第三次使用
					if(!Util.UString.isEmptyOrNull(s.getThirdUse())){
						r =new Remind();
						r.id=id;
						r.useMedicineSet = s;
						r.type=Remind.TYPE_USE_MEDICINE;
						r.startDate=this.getTriggerMillis(s.getStartRemindTime(), s.getThirdUse());
						r.endDate=s.getEndRemindTime();
						r.remindTime = s.getThirdUse();
						r.interval=interval;
						if(!isRemindFinish(s.getEndRemindTime())){
							rs.add(r);
						}
					}
					//4.第四次使用
					if(!Util.UString.isEmptyOrNull(s.getFourUse())){
						r =new Remind();
						r.id=id;
						r.useMedicineSet = s;
						r.type=Remind.TYPE_USE_MEDICINE;
						r.startDate=this.getTriggerMillis(s.getStartRemindTime(), s.getFourUse());
						r.endDate=s.getEndRemindTime();
						r.remindTime = s.getFourUse();
						r.interval=interval;
						if(!isRemindFinish(s.getEndRemindTime())){
							rs.add(r);
						}
					}
					//5.第五次使用
					if(!Util.UString.isEmptyOrNull(s.getFirveUse())){
						r =new Remind();
						r.id=id;
						r.useMedicineSet = s;
						r.type=Remind.TYPE_USE_MEDICINE;
						r.startDate=this.getTriggerMillis(s.getStartRemindTime(), s.getFirveUse());
						r.endDate=s.getEndRemindTime();
						r.remindTime = s.getFirveUse();
						r.interval=interval;
						if(!isRemindFinish(s.getEndRemindTime())){
							rs.add(r);
						}
					}
				}
			}
			//排序
			//按降序排列
			Collections.sort(rs, new TimeComparator());
		}
		return rs;
	}
	
	/**
	 * Sorts by startDate in descending order, so the latest start comes first; for startDates 100
	 * and 200, compare returns 1 and 200 goes ahead. RemindManager pushes the list onto a stack,
	 * so the earliest start pops first.
	 */
	class TimeComparator implements Comparator<Remind> {
		@Override
		public int compare(Remind lhs, Remind rhs) {
			long l1 = lhs.startDate;
			long l2 = rhs.startDate;
			return (l1 > l2 ? -1 : (l1 == l2 ? 0 : 1));
		}
	}
	
	/**
	 * 判断是否超过结束时间
	 * @param endDate
	 * @return
	 */
	private boolean isRemindFinish(String endDate){
		// Compares today's midnight with the end date parsed at midnight, so an end date of today
		// still counts as active and yesterday counts as finished. An empty or unparseable end
		// date never counts as finished.
		boolean isFinish =false;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		if(!Util.UString.isEmptyOrNull(endDate)){//结束提醒时间
			Calendar now = Calendar.getInstance();
			now.set(Calendar.HOUR_OF_DAY, 0);
			now.set(Calendar.MINUTE, 0);
			now.set(Calendar.SECOND, 0);
			now.set(Calendar.MILLISECOND, 0);
			try {
				Date d = sdf.parse(endDate);
				if(now.getTime().after(d)){ //true 已过结束时间,忽略
					isFinish =true;
				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return isFinish;
	}
	
	/**
	 * 生成复诊提醒
	 * 从会诊时间前若干天开始,每隔几天按提醒时间提醒一次
	 * @return
	 */
	private List<Remind> buildConsultationRemind(){
		
		long oneDay = 1000*60*60*24;
		// 86,400,000 ms; it is a long, so multiplying it by the interval in days is done in long
		// arithmetic.
		List<Remind> rs = new ArrayList<Remind>();
		String userId = User.getUid();
		if(userId!=null){
			List<ConsultaionSet> css = consuMedicineService.getConsultaionSets(userId);
			Remind r;
			for (ConsultaionSet c : css) {
				r =new Remind();
				
				// Unlike medication reminds, each consultation Remind gets its own id.
				r.id =uniqRemindId--;
				r.type=Remind.TYPE_CONSULATION;
				r.consultaionSet=c;
				
				// For consultations, startRemindTime is the number of days before the visit on
				// which reminders begin.
				int ealierDay = c.getStartRemindTime();
				Calendar cal = Calendar.getInstance();
				// cal reads and writes its fields in GMT+8, while dsdf, sdfh and tcal use the
				// device's default zone.
				cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
				try {
					// If the visit date fails to parse, cal keeps the current moment, and the day
					// offset is applied to that.
					cal.setTime(dsdf.parse(c.getVisitDateTime()));
				} catch (ParseException e1) {
					e1.printStackTrace();
				} 
				// For example, a startRemindTime of 3 moves the start three days before the visit
				// day.
				cal.add(Calendar.DATE, -ealierDay);
				
				//设置时间
				try {
					Date d = sdfh.parse(c.getRemindTime());
					Calendar tcal = Calendar.getInstance();
					tcal.setTime(d);
					
					// Only the hour and minute are taken from the remind time; the date part of
					// the parsed time is discarded.
					cal.set(Calendar.HOUR_OF_DAY, tcal.get(Calendar.HOUR_OF_DAY));
					cal.set(Calendar.MINUTE, tcal.get(Calendar.MINUTE));
				} catch (ParseException e) {
					e.printStackTrace();
				}
				cal.set(Calendar.SECOND, 0);
				cal.set(Calendar.MILLISECOND, 0);
				
				//时间小于当前时间 则改为今天,今天已过则改为明天
				Calendar now = Calendar.getInstance();
				// A past time moves to today's slot, or to tomorrow when today's slot has also
				// passed. For example, at 07:00 a target of 08:00 on an earlier day becomes today
				// at 08:00.
				if(cal.getTimeInMillis() < now.getTimeInMillis()){
					cal.set(Calendar.YEAR, now.get(Calendar.YEAR));
					cal.set(Calendar.MONTH, now.get(Calendar.MONTH));
					cal.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
					cal.set(Calendar.SECOND, 0);
					cal.set(Calendar.MILLISECOND, 0);
					// Setting DATE to one past the last day of the month rolls over into the next
					// month, because Calendar is lenient by default.
					if(cal.getTimeInMillis() < now.getTimeInMillis()){
						cal.set(Calendar.DATE, cal.get(Calendar.DATE)+1);
					}
				}
				
				r.startDate=cal.getTimeInMillis();
				r.endDate=c.getVisitDateTime();
				
				r.remindTime = c.getRemindTime();
				
				// The interval text is a number of days; "2" gives 172,800,000 ms, and non-numeric
				// text throws NumberFormatException.
				long interval = Integer.parseInt(c.getInterval())*oneDay;
				
				r.interval=interval;
				
				// The visit date serves as the end date, so a visit scheduled for today still gets
				// its reminder.
				if(!isRemindFinish(c.getVisitDateTime())){ //小于会诊时间 才加入提醒
					rs.add(r);
				}
				
			}
		}
		return rs;
	}
	
	/**
	 * 计算开始日期和提醒时间对应的触发时间,已过时则改为今天同一时间,今天已过则改为明天
	 * @param date
	 * @param time
	 * @return
	 */
	private long getTriggerMillis(String date,String time){
		
		// If the start date fails to parse, the current time is returned; if only the time fails,
		// the start date at midnight is returned. In both cases the past-time adjustment is
		// skipped.
		Calendar c = Calendar.getInstance();
		c.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		try {
			Date d =dsdf.parse(date);
			c.setTime(d);
			
			Date t = sdfh.parse(time);
			Calendar tcal = Calendar.getInstance();
			tcal.setTime(t);
			
			c.set(Calendar.HOUR_OF_DAY, tcal.get(Calendar.HOUR_OF_DAY));
			c.set(Calendar.MINUTE, tcal.get(Calendar.MINUTE));
			
			//时间小于当前时间 则改为今天,今天已过则改为明天
			Calendar now = Calendar.getInstance();
			// now is cut to the minute, so a slot in the current minute is not moved; at 09:15:40,
			// a 09:15 slot stays today.
			now.set(Calendar.SECOND, 0);
			now.set(Calendar.MILLISECOND, 0);
			if(c.getTimeInMillis() < now.getTimeInMillis()){
				c.set(Calendar.YEAR, now.get(Calendar.YEAR));
				c.set(Calendar.MONTH, now.get(Calendar.MONTH));
				c.set(Calendar.DAY_OF_MONTH, now.get(Calendar.DAY_OF_MONTH));
				c.set(Calendar.SECOND, 0);
				c.set(Calendar.MILLISECOND, 0);
				if(c.getTimeInMillis() < now.getTimeInMillis()){
					c.set(Calendar.DATE, c.get(Calendar.DATE)+1);
				}
			}
			
			// Prints the computed trigger time to standard output for logging only.
			System.out.println(sdf.format(c.getTime()));
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return c.getTimeInMillis();
	}
}
