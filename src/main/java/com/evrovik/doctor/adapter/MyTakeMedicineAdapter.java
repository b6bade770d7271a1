/*
 * Lists medicine records. createView inflates the row layout and tags it with a MsgHolder holding
 * its content and time views, but fillView writes nothing, so every row shows the layout's own
 * text.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.MyTakeMedicine;

public class MyTakeMedicineAdapter extends BaseAdapter<MyTakeMedicine, MyTakeMedicineAdapter.MsgHolder> {
	public MyTakeMedicineAdapter(Context mContext) {
		super(mContext);
		
	}


	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		MsgHolder holder = new MsgHolder();
		// A new row is inflated on each call; convertView is not read.
		View view = mInflater.inflate(R.layout.activity_mytakemedicine_item, null);
		
		holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
		holder.datetime_tv = (TextView) view.findViewById(R.id.datetime_tv);
	

		view.setTag(holder);
		
		return view;
	}

	@Override
	protected void fillView(int position, MyTakeMedicine item, MsgHolder holder) {
	}
	
	class MsgHolder {
		TextView content_tv;
		TextView datetime_tv;
		
	}

}
