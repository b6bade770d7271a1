/*
 * Lists the user's messages, one MyMessage per row. createView inflates the row and tags it with a
 * MsgHolder of its views. fillView fills in the title, content and creation time, and uses pic_iv
 * only as a marker for new messages.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.MyMessage;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MyMsgAdapter extends BaseAdapter<MyMessage, MyMsgAdapter.MsgHolder> {
	private DisplayImageOptions options;
	public MyMsgAdapter(Context mContext) {
		super(mContext);
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.empty_image)
		.showImageOnFail(R.drawable.fail_image)
		.displayer(new RoundedBitmapDisplayer(5))
		.considerExifParams(true).build();
	}


	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		MsgHolder holder = new MsgHolder();
		// Each call inflates a new row; convertView is not used.
		View view = mInflater.inflate(R.layout.frg_my_msg_item, null);
		holder.pic_iv=(ImageView) view.findViewById(R.id.pic_iv);
		holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
		holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
		holder.datetime_tv = (TextView) view.findViewById(R.id.datetime_tv);
		

		view.setTag(holder);
		
		return view;
	}

	@Override
	protected void fillView(int position, MyMessage item, MsgHolder holder) {
		
		holder.title_tv.setText(item.getTitle());
		holder.content_tv.setText(item.getContent());
		holder.datetime_tv.setText(item.getCreateTime());
	
		// Both branches set visibility, so the marker never keeps the state of an earlier item.
		// INVISIBLE keeps the marker's space, so the text does not shift when it is hidden.
		if (item.isNew()) {
			holder.pic_iv.setVisibility(View.VISIBLE);
		} else {
			holder.pic_iv.setVisibility(View.INVISIBLE);
		}
	}
	
	class MsgHolder {
		ImageView pic_iv;
		TextView title_tv;
		TextView content_tv;
		TextView datetime_tv;
	}

}
