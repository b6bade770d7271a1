/*
 * Schedules reminder alarms with AlarmManager, each delivering its Remind to RemindReceiver as an
 * intent extra. Consultation reminds are all set at once as repeating alarms. Medication reminds
 * are loaded into a stack, and each call to nextUseMedicineRemind schedules only one of them.
 * Every scheduled wrapper is kept in remindIntents and saved to the cache, so clear and cancel can
 * rebuild matching PendingIntents later from the id. Preference switches turn each kind on or off,
 * and start runs clear, the consultation reminds, the queue load and the first medication remind,
 * in that order.
 */
package com.evrovik.doctor.remind;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.evrovik.doctor.cache.BaseCache;
import com.evrovik.doctor.receiver.RemindReceiver;
import com.evrovik.doctor.util.MainMePreference;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Remind.TYPE_CONSULATION 按间隔设置重复闹钟
 * Remind.TYPE_USE_MEDICINE 从队列中逐个设置闹钟
 */ 
public class RemindManager {

	private static RemindManager remindManager;
	
	private Context mContext;
	
	private RemindFactory remindFactory;
	
	private AlarmManager alarmManager;
	
	private List<Remind> useMedicineReminds;
	
	private MainMePreference mePreference;
	
	private CachePendingIntentWraper cachePi;
	
	/**
	 * In-memory record of the wrappers scheduled since the last clear, copied to the cache after
	 * scheduling.
	 */
	private ArrayList<RemindIntentWraper> remindIntents = new ArrayList<RemindIntentWraper>();

	/**
	 * Pushed in the factory's descending order, so pop returns the earliest startDate first.
	 */
	private Stack<Remind> queueReminds = new Stack<Remind>();
	
	private RemindManager(Context mContext){
		this.mContext =mContext;
		alarmManager = (AlarmManager)mContext.getSystemService(Context.ALARM_SERVICE);
		remindFactory =RemindFactory.getInstance();
		mePreference = new MainMePreference(mContext);
		cachePi = new CachePendingIntentWraper(mContext);
	}
	
	public static synchronized RemindManager getInstance(Context mContext){
		if(remindManager == null){
			remindManager = new RemindManager(mContext);
		}
		return remindManager;
	}
	
	/**
	 * 开启所有提醒闹钟
	 */
	public void start(){
		// Must run first: it cancels the alarms listed in the cache before remindIntents is
		// emptied and filled again.
		clear();
		startConsultaionReminds();
		setQueueReminds();
		nextUseMedicineRemind();
	}
	
	/**
	 * 载入有效的用药提醒队列
	 */
	private void setQueueReminds(){
		useMedicineReminds = remindFactory.getUseMedicineReminds();
		queueReminds.clear();
		for (Remind r : useMedicineReminds) {
			queueReminds.push(r);
		}
	}
	
	/**
	 * 设置下一次用药提醒
	 */
	public void nextUseMedicineRemind(){
		//有效
		boolean isUseMedicineOpen = isUseMedicineOpen();
		// Medication reminds from one build share an id, so each alarm set here reuses the same
		// PendingIntent and replaces the previous pending medication alarm.
		if(isUseMedicineOpen){
			if (!queueReminds.isEmpty()) {// 取出
				Remind r = queueReminds.pop();
				if (r != null && isUseMedicineOpen) {
					// A cached wrapper with the same id is reused, and the wrapper replaces any entry
					// with that id in remindIntents.
					RemindIntentWraper rw = getRemindIntentWraper(r.id);
					if(rw==null){
						rw =new RemindIntentWraper();
					}
					for (int k = remindIntents.size() - 1; k >= 0; k--) {
						if (remindIntents.get(k).id == r.id) {
							remindIntents.remove(k);
						}
					}
					remindIntents.add(rw);
					rw.id=r.id;
					rw.remind=r;
		
					PendingIntent sender = getRemindSender(rw);
					alarmManager.set(AlarmManager.RTC_WAKEUP, r.startDate, sender);
				}
			} else {// 等待0.5秒
				// With the queue empty, this waits 500 ms on the calling thread, reloads the queue
				// from the factory and schedules one remind if any exist.
				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} finally {
					setQueueReminds();// 设置提醒
					if (!queueReminds.isEmpty()) {
						nextUseMedicineRemind();
					}
				}
			}
			
			// An empty list is never saved, so the previous cache entry stays in place.
			if (remindIntents.size() > 0) {
			cachePi.save(remindIntents);
			}
		}
	}
	
	/**
	 * Searches the persisted cache, not remindIntents, so a wrapper saved by an earlier run can be
	 * reused.
	 */
	private RemindIntentWraper getRemindIntentWraper(int id){
		List<RemindIntentWraper> lists = this.getCachedRemindSenders(mContext);
		for (RemindIntentWraper wraper : lists) {
			if(wraper.id==id){
				return wraper;
			}
		}
		return null;
	}
	
	/**
	 * 开启所有会诊提醒闹钟
	 */
	public void startConsultaionReminds(){
		
		//有效
		boolean isConsulationOpen = isConsulationOpen();
		if(isConsulationOpen){
			// The inner switch check repeats the outer one, so either every returned remind is
			// scheduled or none is.
			List<Remind> reminds  = remindFactory.getConsultaionReminds();
			for (Remind r : reminds) {
				

				if(isConsulationOpen){ //提醒开关是否打开
					RemindIntentWraper rw = new RemindIntentWraper();
					rw.id=r.id;
					rw.remind=r;
					remindIntents.add(rw);
					
					PendingIntent sender = getRemindSender(rw);
					// Repeats every r.interval ms from startDate, so a 2-day interval fires every
					// 172,800,000 ms.
					alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, r.startDate, r.interval, sender);
				}
				
			}
			
			if (remindIntents.size() > 0) {
			cachePi.save(remindIntents);
			}
		}
	}
	
	/**
	 * 删除所有提醒闹钟
	 */
	public void clear(){
		
		// PendingIntent matching ignores extras, so rebuilding one with the same action, class and
		// request code is enough to cancel the original alarm.
		ArrayList<RemindIntentWraper> riws = getCachedRemindSenders(mContext);
		if(riws!=null){
			for(RemindIntentWraper rw:riws){
				PendingIntent sender = getRemindSender(rw);
				alarmManager.cancel(sender);
			}
		}
		
		// Only the in-memory list is emptied; the cache keeps its entries until the next save
		// overwrites them.
		remindIntents.clear();
		
	}
	
	/**
	 * 撤销提醒,取消广播
	 */
	public void cancel(Remind remind){
		
		List<RemindIntentWraper> lists = getCachedRemindSenders(mContext);
		if(lists!=null){
			for(RemindIntentWraper rw:lists){
				if(rw.id==remind.id){
					PendingIntent sender = getRemindSender(rw);
					alarmManager.cancel(sender);
				}
			}
		}
		
	}
	
	
	/**
	 * 封装intent
	 * @param rw
	 * @return
	 */
	public PendingIntent getRemindSender(RemindIntentWraper rw){
		Intent i = new Intent("com.evrovik.remind.ACTION_REMIND");
		i.putExtra("remind", rw.remind);
		i.setClass(mContext, RemindReceiver.class);
		// The remind id is the request code, so wrappers with equal ids map to one PendingIntent,
		// and FLAG_UPDATE_CURRENT swaps in the newest Remind extra.
		PendingIntent sender = PendingIntent.getBroadcast(mContext, rw.id, i, PendingIntent.FLAG_UPDATE_CURRENT);
		return sender;
	}
	
	
	/**
	 * 封装intent wrapper
	 * @param mContext
	 * @return
	 */
	public ArrayList<RemindIntentWraper> getCachedRemindSenders(Context mContext){
		return cachePi.get();
	}
	
	public static class CachePendingIntentWraper extends BaseCache<ArrayList<RemindIntentWraper>>{
		
		/**
		 * The whole wrapper list is stored under this one key in the cache named
		 * RemindIntentWraper.
		 */
		private String key="remindIntents";

		public CachePendingIntentWraper(Context mContext) {
			super(mContext, "RemindIntentWraper");
		}
		
		@Override
		public void save(ArrayList<RemindIntentWraper> t) {
			aCache.put(key, t);
		}

		@Override
		public ArrayList<RemindIntentWraper> get() {
			// A missing entry yields an empty list, so callers never receive null from this
			// method.
			ArrayList<RemindIntentWraper> intents =(ArrayList)aCache.getAsObject(key);
			if(intents==null){
				intents=new ArrayList<RemindIntentWraper>();
			}
			return intents;
		}
		
	}
	
	public static class RemindIntentWraper implements Serializable{
		private static final long serialVersionUID = 1L;
		
		public int id;
		public Remind remind;
	}
	
	
	private boolean isUseMedicineOpen(){
		return mePreference.getUsedMedicine();
	}
	
	private boolean isConsulationOpen(){
		return mePreference.getConsultation();
	}
}
