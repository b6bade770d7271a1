package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.DoctorAdvice;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.CircleImageView;
import com.evrovik.doctor.widget.calendar.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DoctorAdviceAdapter extends BaseAdapter {

	private Context mContext;

	/**
	 * setList stores the caller's list itself rather than a copy, so addAll then appends to that
	 * caller's list too.
	 */
	private List<DoctorAdvice> doctorAdviceList = new ArrayList<DoctorAdvice>();

	
	private String sex, userPhotoUrl;
	private GenerateGridImageView generateGridImageView;
	
	
	/**
	 * options1 shows the male placeholder and options2 the female one for an empty URI, while
	 * loading and on failure; both round corners with radius 5 and cache in memory and on disk.
	 */
	private DisplayImageOptions options1, options2;
	
	
	@SuppressWarnings("deprecation")
	public DoctorAdviceAdapter(Context context) {
		mContext = context;
		//头像
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true) 
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.patient_man)
				.showImageOnFail(R.drawable.patient_man)
				.showImageOnLoading(R.drawable.patient_man)
				.displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_wan)
				.showImageOnLoading(R.drawable.patient_wan)
				.showImageOnFail(R.drawable.patient_wan)
				.displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();
		
		PUtil pUtil = PUtil.getInstance(context);

		// Read only here, so a later change to the stored values does not reach an adapter already
		// built; with no stored value the default "男" selects the male placeholder.
		sex = pUtil.getString("sex", "男");

		userPhotoUrl =  pUtil.getString("userPhotoUrl", "");
		generateGridImageView = new GenerateGridImageView(mContext);
		
	}

	/**
	 * A null list is ignored. The list set before, if it is a different object, is emptied before
	 * it is replaced, so a caller still holding it sees it empty. The view is not refreshed here.
	 */
	public void setList(List<DoctorAdvice> doctorAdvicelist) {
		if (doctorAdvicelist != null) {
			if (doctorAdviceList != doctorAdvicelist) {
				doctorAdviceList.clear();
			}
			doctorAdviceList = doctorAdvicelist;
		}
	}

	/**
	 * Appended entries show at the top, because positions are counted from the end of the list.
	 */
	public void addAll(List<DoctorAdvice> doctorAdvicelist) {
		doctorAdviceList.addAll(doctorAdvicelist);
	}

	@Override
	public int getViewTypeCount() { // 将Item的类型个数返回，这里为2
		return 2;
	}

	@Override
	public int getItemViewType(int position) { // 得到对应position的Item类型的int值
		// Reversed index: with 3 entries, position 0 reads index 2. Type 0 selects
		// doctoradvice_item0 in getView and type 1 selects doctoradvice_item1.
		if(doctorAdviceList.get(getCount()-1-position).getContent().startsWith("http://") ){
			return 0;
		}else{
			return 1;
		}
		
	}

	@Override
	public boolean isEnabled(int i) {
		// Rows cannot be clicked or selected.
		return false;
	}

	@Override
	public int getCount() {
		return doctorAdviceList.size();
	}

	@Override
	public Object getItem(int position) {
		return doctorAdviceList.get(getCount() - 1 - position);
	}

	@Override
	public long getItemId(int position) {

		// The id is the position, not tied to an entry, so the same entry gets a new id after
		// addAll.
		return position;
	}

	/**
	 * Holds the views of one row: type 0 rows fill doctoradvice_pic and leave the content text
	 * view null, while type 1 rows do the reverse.
	 */
	class ItemHolder {


		FlowLayout doctoradvice_pic;
		TextView doctoradvice_date_tv; // 时间
		TextView doctoradvice_content_tv; // 文字内容
		CircleImageView doctoradvice_photo_iv;

	
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {

		// ListView recycles views per view type, so a non-null convertView here already carries
		// this type's layout and holder.
		if(getItemViewType(position) == 0){
			ItemHolder itemHolder;
			if (convertView == null) {
				itemHolder = new ItemHolder();
				convertView = View.inflate(mContext,
						R.layout.doctoradvice_item0, null);
				
				itemHolder.doctoradvice_pic = (FlowLayout) convertView.findViewById(R.id.doctoradvice_pic);
				itemHolder.doctoradvice_date_tv = (TextView) convertView.findViewById(R.id.doctoradvice_date_tv);
				itemHolder.doctoradvice_photo_iv = (CircleImageView) convertView.findViewById(R.id.doctoradvice_photo_iv);
				
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}

			itemHolder.doctoradvice_date_tv.setText(doctorAdviceList.get(getCount() - 1 - position).getDate());
			
			// The avatar URL is always the user's own photo; sex only chooses which placeholder
			// options apply.
			if ("女".equals(sex)) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(userPhotoUrl),itemHolder.doctoradvice_photo_iv, options2);
			} else {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(userPhotoUrl),itemHolder.doctoradvice_photo_iv, options1);
			}
			
		
				if (!StringUtil.isNullOrEmpty(doctorAdviceList.get(getCount()-1-position).getContent())) { 
					String content = doctorAdviceList.get(getCount() - 1 - position).getContent();
					List<String> listurls = new ArrayList<String>();

					// The content URL goes through Util.getPicUrl and is the only image passed to
					// the grid.
					listurls.add(Util.getPicUrl(content));

					// The base30dp dimension in pixels, truncated to int, is passed as the last
					// argument of generate.
					int column=(int) mContext.getResources().getDimension(R.dimen.base30dp);
					
					generateGridImageView.generate(itemHolder.doctoradvice_pic,listurls,column);

				}
				
		}else if(getItemViewType(position) == 1){
			ItemHolder itemHolder;
			if (convertView == null) {
				itemHolder = new ItemHolder();
				convertView = View.inflate(mContext,
						R.layout.doctoradvice_item1, null);
				
				itemHolder.doctoradvice_content_tv = (TextView) convertView.findViewById(R.id.doctoradvice_content_tv);
				itemHolder.doctoradvice_date_tv = (TextView) convertView.findViewById(R.id.doctoradvice_date_tv);
				itemHolder.doctoradvice_photo_iv = (CircleImageView) convertView.findViewById(R.id.doctoradvice_photo_iv);
				
				convertView.setTag(itemHolder);
			} else {
				itemHolder = (ItemHolder) convertView.getTag();
			}

			itemHolder.doctoradvice_date_tv.setText(doctorAdviceList.get(getCount() - 1 - position).getDate());
			itemHolder.doctoradvice_content_tv.setText(doctorAdviceList.get(getCount() - 1 - position).getContent());
			
			if ("女".equals(sex)) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(userPhotoUrl),itemHolder.doctoradvice_photo_iv, options2);
			} else {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(userPhotoUrl),itemHolder.doctoradvice_photo_iv, options1);
			}
		
		}
		
		return convertView;
	}
}
