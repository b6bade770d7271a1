/*
 * Shows a patient list whose row 0 is a fixed header and whose rows 1 to n show patientList
 * entries at index position - 1. The header has four tappable areas, each with the same gate.
 * Without a login the tap opens UnLoginActivity, and with an "authentication" preference other
 * than 2 it shows a toast. Otherwise it opens the new-patient, group or related-patient screen.
 * Each patient row shows an avatar, name, area, disease and link state, opens details only for
 * linked patients, and starts a delete request from its swipe action. Rows that have been swiped
 * open are kept in swipeLayouts, so starting to open one row closes the others.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.NewPatientActivity;
import com.evrovik.doctor.activity.PatientDetailsActivity;
import com.evrovik.doctor.activity.PatientGroupActivity;
import com.evrovik.doctor.activity.RelatedPatientActivity;
import com.evrovik.doctor.activity.UnLoginActivity;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.DeletedRelatedPatientRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.SwipeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class MainPatientManagerAdapter extends android.widget.BaseAdapter {
	private List<NewPatient> patientList = new ArrayList<NewPatient>();
	private Context mContext;
	/**
	 * options1 is the default avatar style with the patient_man placeholder, and options2 uses
	 * patient_wan for rows whose sex is "女" (female). Both cache in memory and on disk and round
	 * corners by 5.
	 */
	private DisplayImageOptions options1;
	private DisplayImageOptions options2;
	/**
	 * Public and replaced on every delete tap, so it always holds only the most recent delete
	 * request.
	 */
	public DeletedRelatedPatientRequest request;
	/**
	 * Rows reported open by onOpen since the last onStartOpen; onStartOpen closes and clears them.
	 */
	private ArrayList<SwipeLayout> swipeLayouts = new ArrayList<SwipeLayout>();

	public MainPatientManagerAdapter(Context context) {
		this.mContext = context;
		options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.patient_man)
				.showImageOnFail(R.drawable.patient_man)
				.showImageOnLoading(R.drawable.patient_man)
				.displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();
		options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.showImageForEmptyUri(R.drawable.patient_wan)
				.showImageOnLoading(R.drawable.patient_wan)
				.showImageOnFail(R.drawable.patient_wan)
				.displayer(new RoundedBitmapDisplayer(5))
				.considerExifParams(true).build();
	}

	/**
	 * A null list is ignored and the current rows stay. Otherwise, unless it is the list already
	 * held, clear() empties the list held until now, which after an earlier setList is the
	 * caller's own list. The new list is then
	 * kept by reference, not copied.
	 */
	public void setList(List<NewPatient> list) {
		if (list != null) {
			if (patientList != list) patientList.clear();
			this.patientList = list;
		}
	}

	/**
	 * Appends to the held list. After setList that is the caller's own list, which grows too.
	 * Nothing here notifies the view, so the caller must refresh the list afterwards.
	 */
	public void addAll(List<NewPatient> list) {
		this.patientList.addAll(list);
	}

	/**
	 * Removes only the first entry equal to the argument, by NewPatient's equals. Like addAll, it
	 * does not refresh the view.
	 */
	public void deletePatient(NewPatient newPatient) {
		patientList.remove(newPatient);
	}

	/**
	 * Caches a patient row's views through the view tag. relate_state_colors keeps the layout's
	 * own text colors so that a recycled row can return to them in the "not linked" case.
	 */
	class PatientHolder {
		ImageView user_photo_iv;
		TextView user_name_tv;
		TextView address_tv;
		TextView symptom_tv;
		TextView relate_state;
		ColorStateList relate_state_colors;
		RelativeLayout me_info_rl;
		LinearLayout delete_ll;
	}

	@Override
	public int getViewTypeCount() {
		// Two types: 0 for the header and 1 for patient rows, so recycled header views are never
		// handed to patient rows.
		return 2;
	}

	public int getItemViewType(int position) {
		if (position == 0) {
			return 0;
		} else {
			return 1;
		}

	}

	@Override
	public int getCount() {
		// One extra row for the header, so an empty list still gives a count of 1 and shows the
		// header.
		return patientList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions 1 and up, because position 0 is the header. For example,
		// position 3 returns patientList.get(2).
		return patientList.get(position - 1);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		PatientHolder holder;

		if (getItemViewType(position) == 0) {

			// The header is inflated fresh on every call, and any convertView passed in is
			// discarded.
			convertView = View.inflate(mContext,
					R.layout.item_patient_manager_header, null);
			final RelativeLayout registered_patient_rl = (RelativeLayout) convertView
					.findViewById(R.id.registered_patient_rl);
			RelativeLayout keyword_fl = (RelativeLayout) convertView
					.findViewById(R.id.keyword_fl);
			RelativeLayout patients_rl = (RelativeLayout) convertView
					.findViewById(R.id.patients_rl);
			TextView keyword_et = (TextView) convertView
					.findViewById(R.id.keyword_et);
			// Read once per header bind and captured by all four listeners, so a later change to
			// the preference is seen only after the header is rebound. When the key is unset the
			// value is -1, which fails the check for 2.
			final int authentication = PUtil.getInstance(mContext).getInt(
					"authentication", -1);
			registered_patient_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Auth auth = new Auth(mContext);
					if (!auth.isLogined()) {
						Intent i = new Intent();
						i.setClass(mContext, UnLoginActivity.class);
						mContext.startActivity(i);
					} else {
						// Only the value 2 lets the tap through. Any other value shows the toast
						// "您尚未通过认证" (not yet verified).
						if (authentication != 2) {
							DialogUtil.showToast(mContext, "您尚未通过认证");

						} else {
							Intent intent = new Intent();
							intent.setClass(mContext, NewPatientActivity.class);
							mContext.startActivity(intent);
						}
					}
				}
			});

			patients_rl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Auth auth = new Auth(mContext);
					if (!auth.isLogined()) {
						Intent i = new Intent();
						i.setClass(mContext, UnLoginActivity.class);
						mContext.startActivity(i);
					} else {
						if (authentication != 2) {
							DialogUtil.showToast(mContext, "您尚未通过认证");

						} else {
							Intent intent = new Intent();
							intent.setClass(mContext, PatientGroupActivity.class);
							mContext.startActivity(intent);
						}
					}
				}
			});

			// The keyword text and its surrounding layout both open RelatedPatientActivity, so a
			// tap on either does the same thing.
			keyword_et.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Auth auth = new Auth(mContext);
					if (!auth.isLogined()) {
						Intent i = new Intent();
						i.setClass(mContext, UnLoginActivity.class);
						mContext.startActivity(i);
					} else {
						if (authentication != 2) {
							DialogUtil.showToast(mContext, "您尚未通过认证");

						} else {
							Intent intent = new Intent();
							intent.setClass(mContext,
									RelatedPatientActivity.class);
							mContext.startActivity(intent);
						}
					}

				}
			});

			keyword_fl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Auth auth = new Auth(mContext);
					if (!auth.isLogined()) {
						Intent i = new Intent();
						i.setClass(mContext, UnLoginActivity.class);
						mContext.startActivity(i);
					} else {
						if (authentication != 2) {
							DialogUtil.showToast(mContext, "您尚未通过认证");

						} else {
							Intent intent = new Intent();
							intent.setClass(mContext,
									RelatedPatientActivity.class);
							mContext.startActivity(intent);
						}
					}

				}
			});
		}

		if (getItemViewType(position) == 1) {
			holder = new PatientHolder();
			// Only type-1 views come back as convertView here, so a reused view already carries a
			// PatientHolder tag. The new holder made above is then replaced by that tag.
			if (convertView == null) {
				convertView = View.inflate(mContext,
						R.layout.item_patient_manager, null);
				holder.user_photo_iv = (ImageView) convertView
						.findViewById(R.id.user_photo_iv);
				holder.user_name_tv = (TextView) convertView
						.findViewById(R.id.user_name_tv);
				holder.symptom_tv = (TextView) convertView
						.findViewById(R.id.symptom_tv);
				holder.address_tv = (TextView) convertView
						.findViewById(R.id.address_tv);
				holder.relate_state = (TextView) convertView
						.findViewById(R.id.relate_state);
				// Captured right after inflation, before any state color is applied, so it holds
				// the layout default.
				holder.relate_state_colors = holder.relate_state.getTextColors();
				holder.me_info_rl = (RelativeLayout) convertView
						.findViewById(R.id.me_info_rl);
				holder.delete_ll = (LinearLayout) convertView
						.findViewById(R.id.delete_ll);

				convertView.setTag(holder);

			} else {
				holder = (PatientHolder) convertView.getTag();
			}

			// Only the exact string "女" picks options2. Any other value, including null, uses
			// options1.
			if ("女".equals(patientList.get(position - 1).getSex())) {
				ImageLoader.getInstance().displayImage(
						Util.getPicUrl(patientList.get(position - 1)
								.getPatientfaceimageurl()), holder.user_photo_iv,
						options2);
			} else {
				ImageLoader.getInstance().displayImage(
						Util.getPicUrl(patientList.get(position - 1)
								.getPatientfaceimageurl()), holder.user_photo_iv,
						options1);
			}

			holder.user_name_tv
					.setText(patientList.get(position - 1).getPatientname());
			holder.address_tv.setText(patientList.get(position - 1).getArea());
			String symptom =patientList.get(position - 1).getDisease();
			// This disease name keeps only its first 8 characters. "慢性阻塞性肺疾病（COPD）" becomes
			// "慢性阻塞性肺疾病", which drops the bracketed "（COPD）".
			if("慢性阻塞性肺疾病（COPD）".equals(symptom)) {
				symptom = symptom.substring(0,8);
			}
			holder.symptom_tv.setText(symptom);
			// State 1 shows orange "待患者确认" (awaiting patient confirmation) and state 2 shows green
			// "已关联" (linked). Any other value restores the saved default colors with "未关联" (not
			// linked), so a recycled row does not keep an old color.
			if (1 == patientList.get(position - 1).getConnectstate()) {
				holder.relate_state.setTextColor(0xfff6951d);
				holder.relate_state.setText("待患者确认");
			} else if (2 == patientList.get(position - 1).getConnectstate()) {
				holder.relate_state.setTextColor(0xff7fb729);
				holder.relate_state.setText("已关联");
			} else {
				holder.relate_state.setTextColor(holder.relate_state_colors);
				holder.relate_state.setText("未关联");
			}
			// Listeners are reset on every bind. The captured position is looked up in patientList
			// at tap time, and only state 2 opens PatientDetailsActivity with the patient in the
			// "patient" extra.
			holder.me_info_rl.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (2 == patientList.get(position - 1).getConnectstate()) {
						NewPatient patient = patientList.get(position - 1);
						Intent i = new Intent();
						i.putExtra("patient", patient);
						i.setClass(mContext, PatientDetailsActivity.class);
						mContext.startActivity(i);
					} else {
						DialogUtil.showToast(mContext, "未关联患者不能查看患者详情");
					}

				}
			});

			// Passes the patient's user id and the entry itself to the request. The row is not
			// removed from patientList here.
			holder.delete_ll.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					request = new DeletedRelatedPatientRequest(mContext,
							patientList.get(position - 1).getPatientuserid(),
							patientList.get(position - 1));
					request.execute();
				}
			});
			// Every patient row is cast to SwipeLayout, so the root of item_patient_manager must
			// be a SwipeLayout or this cast throws.
			SwipeLayout sl = (SwipeLayout) convertView;
			final View finalConvertView = convertView;
			sl.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {
				@Override
				public void onOpen(SwipeLayout layout) {
					swipeLayouts.add((SwipeLayout) finalConvertView);
					// Stops the parent list from taking over the touch, so the horizontal swipe is
					// not turned into a scroll.
					layout.getParent().requestDisallowInterceptTouchEvent(true);
				}

				@Override
				public void onClose(SwipeLayout layout) {

				}

				@Override
				public void onMoving(SwipeLayout layout) {
					layout.getParent().requestDisallowInterceptTouchEvent(true);
				}

				@Override
				public void onStartOpen(SwipeLayout layout) {
					// Closes every row recorded as opened, with animation flag true, and then
					// forgets them. This way rows opened earlier close before the new one finishes
					// opening.
					for (int i = 0; i < swipeLayouts.size(); i++) {
						swipeLayouts.get(i).close(true);
					}
					swipeLayouts.clear();
				}

				@Override
				public void onStartClose(SwipeLayout layout) {
				}
			});


		}
		// Returns the fresh header view for position 0, and the new or recycled patient row
		// otherwise.
		return convertView;
	}

}
