/*
 * Shows attack records one per row, with the attack time, the press count and whether emergency
 * medicine was used. createView inflates a row and stores its ItemHolder as the tag, and fillView
 * then writes one RecordAttack into that holder.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.RecordAttack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordAttackAdapter  extends
BaseAdapter<RecordAttack, RecordAttackAdapter.ItemHolder> {

	public RecordAttackAdapter(Context context) {
		super(context);	
	}

	/**
	 * attacktime is parsed with format and shown with sdf, so only hour and minute appear, e.g. a
	 * time part of 08:30:45 shows as 08:30.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private String iUserId = User.getUid();
	@Override
	protected View createView(int position, View convertView,
			ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		// A new row is inflated on each call; convertView is not reused.
		convertView = mInflater.inflate(R.layout.frg_record_attack_item, null);
		holder.datetime_tv = (TextView)convertView.findViewById(R.id.datetime_tv);
		holder.press_count_tv = (TextView)convertView.findViewById(R.id.press_count_tv);
		holder.use_medicine_tv = (TextView)convertView.findViewById(R.id.use_medicine_tv);
		convertView.setTag(holder);
		return convertView;
	}

	@Override
	protected void fillView(int position, RecordAttack item, ItemHolder holder) {
		//发作时间
		try {
			Date d = format.parse(item.getAttacktime());
			String time = sdf.format(d);
			holder.datetime_tv.setText(time);
		} catch (ParseException e) {
			e.printStackTrace();
		} 
		
		// Press count label followed by the number and the 次 suffix, e.g. 5 gives "按压次数5次，".
		holder.press_count_tv.setText("按压次数"+item.getPressnum()+"次，");
		// A usemedicine of 1 shows emergency medicine as used, and any other value shows it as not
		// used.
		holder.use_medicine_tv.setText(item.getUsemedicine()==1?"使用紧急药":"未使用紧急药");
	}
	
	class ItemHolder{
		TextView datetime_tv;
		TextView press_count_tv;
		TextView use_medicine_tv;
	}
}
