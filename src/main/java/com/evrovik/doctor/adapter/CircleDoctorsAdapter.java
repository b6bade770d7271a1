/*
 * Feeds a two-level expandable list: each group is a DoctorAdapterBean whose positional text heads
 * the group, and its doctors list supplies the rows beneath it. The list of beans comes in through
 * setDoctorAdapterBeans and is read by every count, item and view method, so group and child
 * positions index straight into it. Row views are reused through holder objects kept in each
 * view's tag. Avatars load through the shared ImageLoader with one of two option sets, chosen by
 * the doctor's sex value. DoctorAdapterBean is Parcelable, so a group can be written to a Parcel
 * and rebuilt from it.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.Doctor;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CircleDoctorsAdapter extends BaseExpandableListAdapter{
	private Context mContext;
	private LayoutInflater mInflater;

	private List<DoctorAdapterBean> adapterBeans = new ArrayList<DoctorAdapterBean>();

	/**
	 * Avatar options for the "女" sex value: memory and disk caching, doctor_wmain shown for an
	 * empty URI or a failed load, and corners rounded with a 5-pixel radius.
	 */
	private DisplayImageOptions options;
	private DisplayImageOptions options1;

	public CircleDoctorsAdapter(Context mContext) {
		this.mContext = mContext;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true) // 设置下载问题是否缓存本地
				.showImageForEmptyUri(R.drawable.doctor_wmain).displayer(new RoundedBitmapDisplayer(5))
				.showImageOnFail(R.drawable.doctor_wmain).considerExifParams(true).build();

		// Same settings with doctor_man as the placeholder; used for every other sex value, null
		// included.
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true) // 设置下载问题是否缓存本地
				.showImageForEmptyUri(R.drawable.doctor_man).displayer(new RoundedBitmapDisplayer(5))
				.showImageOnFail(R.drawable.doctor_man).considerExifParams(true).build();
	}

	public List<DoctorAdapterBean> getDoctorAdapterBeans() {
		return adapterBeans;
	}

	/**
	 * Only the reference is swapped and nothing is notified, so the caller must call
	 * notifyDataSetChanged for the list to redraw.
	 */
	public void setDoctorAdapterBeans(List<DoctorAdapterBean> adapterBeans) {
		this.adapterBeans = adapterBeans;
	}

	@Override
	public int getGroupCount() {
		return adapterBeans.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return adapterBeans.get(groupPosition).doctors.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return adapterBeans.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return adapterBeans.get(groupPosition).doctors.get(childPosition);
	}

	/**
	 * Ids are plain positions, which is why hasStableIds returns false: an id does not follow its
	 * item once the list changes.
	 */
	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		GroupItemHolder item;
		// A row is inflated only when no recycled view is offered. Its child views are looked up
		// once and kept in a holder set as the tag, so a recycled view skips findViewById.
		if (convertView == null) {
			item = new GroupItemHolder();
			convertView = mInflater.inflate(R.layout.frg_circle_doctor_group_item, null);
			item.group_tv = (TextView) convertView.findViewById(R.id.group_tv);
			item.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			convertView.setTag(item);
		} else {
			item = (GroupItemHolder) convertView.getTag();
		}
		DoctorAdapterBean ab = adapterBeans.get(groupPosition);
		item.group_tv.setText(ab.positional);
		// The arrow is set on every bind because a recycled group view may still show the other
		// state.
		if (isExpanded) {
			item.pic_iv.setImageResource(R.drawable.arrow_right_top);
		} else {
			item.pic_iv.setImageResource(R.drawable.arrow_right_down);
		}
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		ChildItemHolder item;
		if (convertView == null) {
			item = new ChildItemHolder();
			convertView = mInflater.inflate(R.layout.frg_circle_doctor_child_item, null);
			item.pic_iv = (ImageView) convertView.findViewById(R.id.pic_iv);
			item.nickname_tv = (TextView) convertView.findViewById(R.id.nickname_tv);
			item.positional_tv = (TextView) convertView.findViewById(R.id.positional_tv);
			item.isChecked_iv = (ImageView) convertView.findViewById(R.id.isChecked_iv);
			convertView.setTag(item);
		} else {
			item = (ChildItemHolder) convertView.getTag();
		}
		Doctor d = adapterBeans.get(groupPosition).doctors.get(childPosition);
		if (d != null) {
			item.nickname_tv.setText(d.getNickname());
			item.positional_tv.setText(d.getTitle());
			// Both branches set visibility because a recycled row may still show the previous
			// doctor's check mark.
			if (d.isChecked) {
				item.isChecked_iv.setVisibility(View.VISIBLE);
			} else {
				item.isChecked_iv.setVisibility(View.GONE);
			}
			String sex = d.getSex();
			// Only an exact "女" match selects options; null or any other value falls through to
			// options1.
			if ("女".equals(sex)) {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(d.getUserPhoto()), item.pic_iv, options);
			} else {
				ImageLoader.getInstance().displayImage(Util.getPicUrl(d.getUserPhoto()), item.pic_iv, options1);
			}
		}
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupItemHolder {
		TextView group_tv;

		ImageView pic_iv;

	}

	class ChildItemHolder {
		ImageView pic_iv;

		TextView nickname_tv;

		TextView positional_tv;

		ImageView isChecked_iv;

	}

	/**
	 * One group of the list: positional is the header text and doctors are the rows. The Parcel
	 * constructor reads the fields in the order writeToParcel writes them (positional, doctors,
	 * then notFirst as one byte), so the two must change together.
	 */
	public static class DoctorAdapterBean implements Parcelable {

		public String positional;

		public boolean notFirst;

		public ArrayList<Doctor> doctors = new ArrayList<Doctor>();

		public DoctorAdapterBean() {
		}

		protected DoctorAdapterBean(Parcel in) {
			this.positional = in.readString();
			this.doctors = in.createTypedArrayList(Doctor.CREATOR);
			// A byte of 1 becomes true and 0 becomes false, mirroring writeToParcel.
			this.notFirst = in.readByte() != 0;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.positional);
			dest.writeTypedList(doctors);
			dest.writeByte(this.notFirst ? (byte) 1 : (byte) 0);
		}

		/**
		 * Parcel uses this to rebuild single beans and typed arrays of them.
		 */
		public static final Parcelable.Creator<DoctorAdapterBean> CREATOR = new Parcelable.Creator<DoctorAdapterBean>() {
			@Override
			public DoctorAdapterBean createFromParcel(Parcel source) {
				return new DoctorAdapterBean(source);
			}

			@Override
			public DoctorAdapterBean[] newArray(int size) {
				return new DoctorAdapterBean[size];
			}
		};
	}
}
