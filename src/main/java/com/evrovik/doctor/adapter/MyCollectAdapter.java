/*
 * Shows a user's collected items as list rows, one MyCollect per row. createView inflates the row
 * layout and tags it with a CollectsHolder of its views. fillView then writes the item's title,
 * subtitle, time and read count into that holder and loads its picture through the shared
 * ImageLoader, using the options built once in the constructor.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.MyCollect;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class MyCollectAdapter extends BaseAdapter<MyCollect, MyCollectAdapter.CollectsHolder> {
	private DisplayImageOptions options;
	public MyCollectAdapter(Context mContext) {
		super(mContext);
		// One options object serves every row: images are cached in memory and on disk, an empty
		// or failed URL shows a local drawable, and corners are rounded with radius 5.
		options = new DisplayImageOptions.Builder()
		.cacheInMemory(true).cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.empty_image)
		.showImageOnFail(R.drawable.fail_image)
		.displayer(new RoundedBitmapDisplayer(5))
		.considerExifParams(true).build();
	}


	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {
		CollectsHolder holder = new CollectsHolder();
		// A new row is inflated on each call; convertView is not read here.
		View view = mInflater.inflate(R.layout.frg_my_collect_item, null);
		holder.pic_iv=(ImageView) view.findViewById(R.id.pic_iv);
		holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
		holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
		holder.datetime_tv = (TextView) view.findViewById(R.id.datetime_tv);
		holder.readcount_tv=(TextView) view.findViewById(R.id.readcount_tv);

		view.setTag(holder);
		
		return view;
	}

	@Override
	protected void fillView(int position, MyCollect item, CollectsHolder holder) {
		
		holder.title_tv.setText(item.getTitle());
		holder.content_tv.setText(item.getSubTitle());
		holder.datetime_tv.setText(item.getDateTime());
		// The suffix 阅读 is appended to the count, so a count of 12 is shown as 12阅读.
		holder.readcount_tv.setText(item.getReadCount()+"阅读");
		
		String imageUrl=item.getImageUrl();
		 // The stored path goes through Util.getPicUrl before it is handed to the loader.
		 ImageLoader.getInstance().displayImage(Util.getPicUrl(imageUrl), holder.pic_iv,options);
	}
	
	class CollectsHolder {
		ImageView pic_iv;
		TextView title_tv;
		TextView content_tv;
		TextView datetime_tv;
		TextView readcount_tv;
		
	}

}
