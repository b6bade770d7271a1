/*
 * Handles JPush broadcasts by branching on the intent action. Registration and custom-message
 * actions are only logged. A received notification is passed to receivingNotification, which sends
 * an app-level broadcast chosen by the alert text. An opened notification has its extras parsed as
 * JSON to pick which detail screen to start: a notitype key selects the reply detail screen, and
 * anything else selects the message detail screen.
 */
package com.evrovik.doctor.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.evrovik.doctor.activity.MyAskAnswerDetailActivity;
import com.evrovik.doctor.activity.MyMsgDetailActivity;
import com.evrovik.doctor.dao.MyMessage;
import com.umeng.socialize.utils.Log;

public class JPushReceiver extends BroadcastReceiver {

	private String TAG = JPushReceiver.class.getName();

	@Override
	public void onReceive(Context context, Intent intent) {
		System.out.println(intent.toString());
		Bundle bundle = intent.getExtras();
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.i(TAG, "onReceive - " + intent.getAction() + ", extras: " + extras);

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            Log.i(TAG, "JPush用户注册成功");

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG,"接受到推送下来的自定义消息");

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.i(TAG,"接受到推送下来的通知");
			String notifyExtras = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.i(TAG, "附加参数:" + notifyExtras.toString());
			String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
			Log.i(TAG, "ID:" + msgId);
			receivingNotification(context, bundle);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

            Log.i(TAG, "用户点击打开了通知");

			//回复通知
			String responString = bundle.getString(JPushInterface.EXTRA_EXTRA);

			JSONObject jo = JSONObject.parseObject(responString);

			// Only the presence of the notitype key decides the branch; its value is not read. In
			// this branch year comes as a string and is parsed, for example "3" gives 3, and
			// notiid is read as an Integer and widened to long.
			if(jo.containsKey("notitype")){

				int year=Integer.parseInt(jo.getString("year"));
				long notiid=jo.getInteger("notiid");

				Intent i = new Intent();
				// A receiver is not an activity, so starting an activity from its context needs
				// FLAG_ACTIVITY_NEW_TASK.
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(context, MyAskAnswerDetailActivity.class);
				i.putExtra("year", year);
				i.putExtra("notiid", notiid);
				context.startActivity(i);

			}else {
				//消息通知
				String messageUrl=jo.getString("url");
				MyMessage daoObject =new MyMessage();


				daoObject.setContentUrl(messageUrl);
				long cmsid=jo.getLong("messageId");
				int year=jo.getInteger("year");
				daoObject.setCmsid(cmsid);
				// This branch reads year as an integer and stores it with an underscore appended,
				// so year 3 becomes the createTime "3_".
				daoObject.setCreateTime(year+"_");
				Intent i=new Intent();
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				i.setClass(context, MyMsgDetailActivity.class);
				i.putExtra("myMessage", daoObject);
				context.startActivity(i);

			}


		} else {
			Log.i(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 接收通知消息
	public void receivingNotification(Context context, Bundle bundle) {
		String title = bundle.getString(JPushInterface.EXTRA_TITLE);
		Log.i(TAG, "title" + title);
		String message = bundle.getString(JPushInterface.EXTRA_ALERT);
		Log.i(TAG, "message : " + message);
		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
		Log.i(TAG, "extras : " + extras);
		// The comparison calls equals on the literal, so a null alert goes to the else branch; the
		// text must match exactly, full-width punctuation included.
		if ("您有提问得到回复，请查看。".equals(message)) {
			Intent i = new Intent("com.evrovik.receivereply");
			context.sendBroadcast(i);
		} else {
			Intent i = new Intent("com.evrovik.receivenotification");
			context.sendBroadcast(i);
		}
	}
}
