/*
 * Feeds a patient-picking list whose first row is a search box and whose other rows show a
 * patient's avatar, name, phone and selection mark. The search box passes the typed keyword to the
 * hosting AddGroupMemberActivity's fragment and asks it to load patients from 0. The fragment then
 * supplies rows through setList or addAll. Row indexes are shifted: getView reads patient position
 * - 1 because of the header, while getItem and getItemId subtract 2 because they take positions
 * from the fragment's list, which has one more header in front.
 */
package com.evrovik.doctor.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.AddGroupMemberActivity;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class AddGroupMemberAdapter extends android.widget.BaseAdapter {
	/**
	 * Holds patients only; the search header is not stored here, which is why getCount adds one.
	 */
	private List<NewPatient> patientList = new ArrayList<NewPatient>();
	private Context mContext;
	private EditText keyword_et;
	/**
	 * Keeps the last searched text so that the header, which is rebuilt from a fresh layout each
	 * time row 0 is drawn, shows the same keyword again.
	 */
	private Editable text;
	// 头像显示配置
	private DisplayImageOptions options1, options2;

	/**
	 * Builds two avatar option sets that differ only in their placeholder drawable; both cache in
	 * memory and on disk and round corners with a 5-pixel radius.
	 */
	public AddGroupMemberAdapter(Context mContext) {
		this.mContext = mContext;
		/***** 头像类型 *****/
		this.options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.patient_man)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.patient_man)// 设置图片加载或解码过程中发生错误显示的图片
				.showImageOnLoading(R.drawable.patient_man)// 设置图片加载中显示的图片
				.displayer(new RoundedBitmapDisplayer(5))// 设置成圆角图片
				.considerExifParams(true).build();

		this.options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.patient_wan)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnLoading(R.drawable.patient_wan)// 设置图片加载中显示的图片
				.showImageOnFail(R.drawable.patient_wan)// 设置图片加载或解码过程中发生错误显示的图片
				.displayer(new RoundedBitmapDisplayer(5))// 设置成圆角图片
				.considerExifParams(true).build();
	}

	/**
	 * A null list is ignored and the current rows stay. Otherwise the list held so far is emptied
	 * and the given list object itself is kept, so later addAll calls add to the caller's list.
	 */
	public void setList(List<NewPatient> list) {
		if (list != null) {
			patientList.clear();
			this.patientList = list;
        }
	}

	public void addAll(List<NewPatient> list) {
		patientList.addAll(list);
	}

	@Override
	public int getViewTypeCount() {
		// Two types stop the view recycler from handing a header view to a patient row, or a
		// patient view to the header.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 0 : 1;
	}

	// 获取搜索关键字
	public String getKeyWords() {
		// Reads the EditText found the last time row 0 was drawn, so the header must have been
		// rendered at least once before this is called.
		return keyword_et.getText().toString();
	}

	@Override
	public int getCount() {
		// One extra row for the search header, so an empty patient list still shows the search
		// box.
		return patientList.size() + 1;
	}

	/**
	 * The search header (row 0) is not clickable, so a tap on it never reaches the item listener.
	 */
	@Override
	public boolean isEnabled(int position) {
		return getItemViewType(position) == 1;
	}

	/**
	 * Takes the list position from the fragment's item listener: the pull header and the search
	 * header come first, so list row 2 is patient 0.
	 */
	@Override
	public NewPatient getItem(int position) {
		return patientList.get(position - 2);
	}

	@Override
	public long getItemId(int position) {
		// Uses the same offset as getItem: list position 2 gives id 0.
		return position - 2;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The header ignores convertView and is inflated anew each time, then rebinds keyword_et
		// and restores the saved text.
		if (getItemViewType(position) == 0) {
			convertView = View.inflate(mContext, R.layout.item_group_add_member_header, null);
			keyword_et = (EditText) convertView.findViewById(R.id.keyword_et);
			keyword_et.setText(text);
			keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					/* 判断是否是“搜索”键 */
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						// Saving the Editable lets the next rebuild of the header show the same
						// search.
						text = keyword_et.getText();
						((AddGroupMemberActivity) mContext).addGroupMemberFragment.keyword = text.toString();
						((AddGroupMemberActivity) mContext).addGroupMemberFragment.pullType = "search";
						((AddGroupMemberActivity) mContext).addGroupMemberFragment.loadPatients(0);
					}
					// Returning false leaves the action unconsumed, so the IME's default handling
					// of the key still runs.
					return false;
				}
			});
		}
		if (getItemViewType(position) == 1) {
			PatientHolder holder = new PatientHolder();
			if (convertView == null) {
				convertView = View.inflate(mContext, R.layout.item_group_add_member, null);
				holder.isChecked_iv = (ImageView) convertView.findViewById(R.id.isChecked_iv);
				holder.user_photo_iv = (ImageView) convertView.findViewById(R.id.user_photo_iv);
				holder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
				holder.telephone_tv = (TextView) convertView.findViewById(R.id.telephone_tv);
				convertView.setTag(holder);
			} else {
				holder = (PatientHolder) convertView.getTag();
			}
			// Row position p shows patient p - 1. The sex value "女" picks options2's placeholder;
			// any other value, including null, picks options1.
			if ("女".equals(patientList.get(position - 1).getSex())) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(patientList.get(position - 1).getPatientfaceimageurl()), holder.user_photo_iv,
						options2);
			} else {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(patientList.get(position - 1).getPatientfaceimageurl()), holder.user_photo_iv,
						options1);
			}
			holder.user_name_tv.setText(patientList.get(position - 1).getPatientname());
			holder.telephone_tv.setText(patientList.get(position - 1).getPhone());
			// 设置选择状态
			if(patientList.get(position - 1).isChecked){
					holder.isChecked_iv.setImageResource(R.drawable.patient_group_selected);
				}else{
					holder.isChecked_iv.setImageResource(R.drawable.patient_group_not_selected);
				}
			// Applied after the checked state, so a patient already in the group shows the
			// default-selected icon whatever isChecked holds.
			if(patientList.get(position - 1).isingroup()){
				holder.isChecked_iv.setImageResource(R.drawable.patient_group_default_selected);
			}
		}

		return convertView;
	}

	class PatientHolder {
		ImageView isChecked_iv, user_photo_iv;
		TextView user_name_tv, telephone_tv;
	}
}
