/*
 * Lists new patients with avatar, area, name, disease, phone and a link-state label. createView
 * inflates the row and tags it with an ItemHolder. fillView binds one NewPatient into it, loading
 * the avatar through ImageLoader with options built once in the constructor and choosing the label
 * from the connect state.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.widget.calendar.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class NewPatientAdapter extends BaseAdapter<NewPatient, NewPatientAdapter.ItemHolder> {
	private DisplayImageOptions options;
	
	public NewPatientAdapter(Context mContext) {
		super(mContext);
		// An empty URI would show patient_wan and a failed load patient_man; corners are rounded
		// with radius 5.
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
		.showImageForEmptyUri(R.drawable.patient_wan)
		.showImageOnFail(R.drawable.patient_man)
		.displayer(new RoundedBitmapDisplayer(5))
		.considerExifParams(true).build();
		
	}

	@Override
	protected View createView(int position, View convertView, ViewGroup parent) {

		final ItemHolder holder = new ItemHolder();
		View view = mInflater.inflate(R.layout.newpatient_item, null);
		holder.patient_photo_iv=(ImageView) view.findViewById(R.id.patient_photo_iv);
		// The age view is looked up here, but fillView never writes to it.
		holder.patient_age_tv = (TextView) view.findViewById(R.id.patient_age_tv);
		holder.patient_name_tv = (TextView) view.findViewById(R.id.patient_name_tv);
		holder.patient_symptom_tv = (TextView) view.findViewById(R.id.patient_symptom_tv);
		holder.patient_num_tv = (TextView) view.findViewById(R.id.patient_num_tv);
		holder.patient_area_tv = (TextView) view.findViewById(R.id.patient_area_tv);
		holder.patient_connectstate_tv = (TextView) view.findViewById(R.id.patient_connectstate_tv);
		
		
		view.setTag(holder);
		
		return view;
	}
	
	@Override
	protected void fillView(final int position, final NewPatient newPatient,
			final ItemHolder holder) {		
		
		String url=newPatient.getPatientfaceimageurl();
		// A null or empty URL skips the load entirely, so the image view keeps whatever it already
		// shows, which is the layout's own image on a new row.
		if(!StringUtil.isNullOrEmpty(url))
		{
			ImageLoader.getInstance().displayImage(newPatient.getPatientfaceimageurl(),holder.patient_photo_iv, options);//患者头像
		}
		holder.patient_area_tv.setText(newPatient.getArea());//区域
		int state=newPatient.getConnectstate();
		
		// State 2 shows 已关联 with the main_patient_connect color and no background; 1 and every
		// other value show 关联申请. Only the state-2 branch changes color and background; the other
		// branches set the text alone.
		if(state==1)
		{
			holder.patient_connectstate_tv.setText("关联申请");
		}
		else if(state==2)
		{
			holder.patient_connectstate_tv.setText("已关联");
			holder.patient_connectstate_tv.setTextColor(mContext.getResources().getColor(R.color.main_patient_connect));
			holder.patient_connectstate_tv.setBackgroundResource(0);
		}
		else 
		{
			holder.patient_connectstate_tv.setText("关联申请");
		}
		
		holder.patient_name_tv.setText(newPatient.getPatientname());//名字
	
		holder.patient_symptom_tv.setText(newPatient.getDisease());
		holder.patient_num_tv.setText(newPatient.getPhone());//电话
		// The click only prints a line to standard output; no request is sent.
		holder.patient_connectstate_tv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				System.out.println("关联申请执行");
			}
		});
		
	}
	
	class ItemHolder {
		ImageView patient_photo_iv;//患者头像
		TextView patient_age_tv;//年龄
		TextView patient_name_tv;//名字
		TextView patient_symptom_tv;//症状
		TextView patient_num_tv;//电话
		TextView patient_area_tv;//区域
		TextView patient_connectstate_tv;
	}
	
	

}
