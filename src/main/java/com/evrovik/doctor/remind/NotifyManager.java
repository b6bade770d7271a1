/*
 * Posts a local notification with a given title, text, tag and id, which sends the ACTION_NOTIFY
 * broadcast when tapped. On API 16 and above it uses Notification.Builder; below that it fills the
 * legacy Notification fields. It then takes a wake lock from PowerUtil and releases it at once. A
 * single lazily created instance keeps the first context and the system NotificationManager.
 */
package com.evrovik.doctor.remind;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.PowerManager;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.PowerUtil;

/**
 * 
 * @description 本地信息提醒管理类
 */
public class NotifyManager {

	/**
	 * Created on the first getInstance call and then reused, so the first context passed is kept
	 * for the life of the process and later contexts are ignored.
	 */
	private static NotifyManager notifyManager;
	public static String TAG_NOTIFY_REMIND="TAG_NOTIFY_REMIND";
	public static int ID_NOTIFY_REMIND_ID=1;
	private Context mContext;
	private final NotificationManager notificationManager;

	public static NotifyManager getInstance(Context context) {
		if (notifyManager == null) {
			notifyManager = new NotifyManager(context);
		}
		return notifyManager;
	}

	private NotifyManager(Context context) {
		this.mContext = context;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * 显示通知
	 * 
	 * @param title
	 * @param content
	 * @param notifyTag
	 * @param notifyId
	 */
	@SuppressLint("NewApi")
	public void notifies(String title, String content,String notifyTag,int notifyId) {
		Intent intent = new Intent("com.evrovik.receiver.ACTION_NOTIFY");
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one PendingIntent
		// for the ACTION_NOTIFY broadcast.
		PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		Notification notification;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			Notification.Builder builder=new Notification.Builder(mContext);
			builder.setLargeIcon(getLargeIcon());
			builder.setSmallIcon(R.drawable.ic_launcher);
			// Lights, sound and vibration defaults are OR-ed into one mask, matching the three
			// flags set one by one in the legacy branch.
			int defaults=Notification.DEFAULT_LIGHTS | Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
			builder.setDefaults(defaults);
			builder.setAutoCancel(true);
			builder.setWhen(System.currentTimeMillis());
			builder.setTicker(title);
			builder.setContentIntent(contentIntent);
			builder.setContentText(content);
			builder.setContentTitle(title);
			notification=builder.build();
		} else {
			// Legacy path for devices below API 16, where the builder's build method is not
			// available.
			notification = new Notification();
			notification.largeIcon=getLargeIcon();
			notification.icon = R.drawable.ic_launcher;
			notification.defaults = Notification.DEFAULT_VIBRATE;//震动
			notification.defaults |= Notification.DEFAULT_LIGHTS;//闪光
			notification.defaults |= Notification.DEFAULT_SOUND;//声音
			notification.flags |= Notification.FLAG_AUTO_CANCEL;//点击自动取消
			notification.when = System.currentTimeMillis();
			notification.tickerText = title;
			notification.setLatestEventInfo(mContext, title, content, contentIntent);
		}
		// The tag and id pair identifies the notification, so posting again with the same pair
		// replaces the earlier one instead of adding another.
		notificationManager.notify(notifyTag, notifyId, notification);
		
		//点亮屏幕
		PowerManager.WakeLock wl = PowerUtil.WakeLock(mContext);
		// The lock returned by PowerUtil is released straight away, so this method holds no lock
		// when it returns.
		wl.release();
	}

	public Bitmap getLargeIcon() {
		// Works only when ic_launcher resolves to a BitmapDrawable; any other drawable type makes
		// the cast throw ClassCastException.
		Drawable d = mContext.getResources().getDrawable(R.drawable.ic_launcher);
		BitmapDrawable bd = ((BitmapDrawable) d);
		return bd.getBitmap();
	}
}
