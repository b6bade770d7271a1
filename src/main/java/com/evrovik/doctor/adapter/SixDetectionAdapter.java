/*
 * Lists walking-test records, each showing its time, step count and distance. createView inflates
 * the row and caches its three text views in an ItemHolder tagged on the view. fillView writes
 * each value with a unit suffix.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.SixDetection;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 步行检测记录适配器
 * 
 * @ClassName: SixDetectionAdapter
 */
public class SixDetectionAdapter extends BaseAdapter<SixDetection, SixDetectionAdapter.ItemHolder>
{

	private SimpleDateFormat	format	= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
										Locale.CHINA);

	public SixDetectionAdapter(Context mContext)
	{
		super(mContext);
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent)
	{
		ItemHolder holder = new ItemHolder();
		View view = mInflater.inflate(R.layout.frg_six_detection_item, null);
		holder.datetime_tv = (TextView) view.findViewById(R.id.datetime_tv);
		holder.step_count_tv = (TextView) view.findViewById(R.id.step_count_tv);
		holder.meters_tv = (TextView) view.findViewById(R.id.meters_tv);
		view.setTag(holder);
		return view;
	}

	@Override
	protected void fillView(int position, SixDetection item, ItemHolder holder)
	{
		// The distance is shown exactly as stored, followed by the 公里 unit. String concatenation
		// renders the number with its default text form.
		holder.meters_tv.setText(item.getMeters() + "公里");
		holder.step_count_tv.setText(item.getSteps() + "步");
		// The date-time text comes straight from the record, without reformatting.
		holder.datetime_tv.setText(item.getDatetime());
	}


	class ItemHolder {
		TextView datetime_tv;
		TextView step_count_tv;
		TextView meters_tv;
	}

}
