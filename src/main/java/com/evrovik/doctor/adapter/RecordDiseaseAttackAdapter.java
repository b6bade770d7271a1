/*
 * Shows attack records as rows with alternating backgrounds, each giving the attack time as hour
 * and minute, the press count and the record's year. createView inflates the row and keeps its
 * views, the root included, in an ItemHolder set as the tag, and fillView fills that holder from
 * one RecordAttack.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.RecordAttack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RecordDiseaseAttackAdapter extends
        BaseAdapter<RecordAttack, RecordDiseaseAttackAdapter.ItemHolder> {

	public RecordDiseaseAttackAdapter(Context context) {
		super(context);	
	}

	/**
	 * The stored time is parsed with format and redisplayed with sdf, e.g. a time part of 21:05:10
	 * becomes 21:05.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.CHINA);
	private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
	private String iUserId = User.getUid();
	@Override
	protected View createView(int position, View convertView,
			ViewGroup parent) {
		ItemHolder holder = new ItemHolder();
		// Inflated anew on each call, without reusing convertView.
		convertView = mInflater.inflate(R.layout.frg_record_disease_attack_item, null);
		holder.datetime_tv = (TextView)convertView.findViewById(R.id.datetime_tv);
		holder.press_count_tv = (TextView)convertView.findViewById(R.id.press_count_tv);
		holder.use_medicine_tv = (TextView)convertView.findViewById(R.id.use_medicine_tv);
        holder.disease_rl = (RelativeLayout)convertView.findViewById(R.id.disease_rl);
        holder.root = convertView;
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
			// If parsing fails, the time view is left as it was.
			e.printStackTrace();
		}

        // Even positions get color1 and odd ones color2, so rows 0, 1 and 2 are color1, color2 and
        // color1. Both branches set a background, so no row keeps a previous one.
        if(position%2==0){
            holder.disease_rl.setBackgroundResource(R.drawable.shape_disease_attack_color1);
        }else{
            holder.disease_rl.setBackgroundResource(R.drawable.shape_disease_attack_color2);
        }

		holder.press_count_tv.setText("按压次数："+item.getPressnum());
		// use_medicine_tv here shows the record's year, not medicine use.
		holder.use_medicine_tv.setText(item.getYear());
	}
	
	class ItemHolder{
		TextView datetime_tv;
		TextView press_count_tv;
		TextView use_medicine_tv;
        RelativeLayout disease_rl;
        View root;
	}
}
