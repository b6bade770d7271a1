/*
 * Shows a search header followed by one swipeable row per related patient. The count is the list
 * size plus one, with two view types: position 0 is the header with a keyword box, and position n
 * ≥ 1 shows patientList[n-1]. A search action in the header writes the keyword and pullType
 * "search" into the hosting RelatedPatientActivity's fragment and calls loadPatients(0), so
 * mContext must be that activity. Patient rows load a gender-specific placeholder avatar and show
 * a state label derived from connectstate. Tapping a row opens PatientDetailsActivity, and its
 * delete area sends a DeletedRelatedPatientRequest. The list-changing methods do not refresh the
 * view themselves.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.PatientDetailsActivity;
import com.evrovik.doctor.activity.RelatedPatientActivity;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.DeletedRelatedPatientRequest;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.SwipeLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 关联患者适配器
 * 
 * @ClassName: RelatedPatientAdapter
 */
public class RelatedPatientAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    /**
     * Starts empty. setList can swap in the caller's own list, after which addAll and
     * deletePatient change that caller list directly.
     */
    private List<NewPatient> patientList = new ArrayList<NewPatient>();
    private RelativeLayout keyword_fl;
    private EditText keyword_et;
    public DeletedRelatedPatientRequest request;
    /**
     * The last searched keyword, kept so that a newly inflated header shows it again.
     */
    private Editable             text;

    public RelatedPatientAdapter(Context context) {
        this.mContext = context;
        // options1 serves non-female patients and options2 female ones. Each uses a single
        // placeholder for the empty, loading and failed cases, and both round corners with radius
        // 5.
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_man)
                .showImageOnFail(R.drawable.patient_man)
                .showImageOnLoading(R.drawable.patient_man)
                .displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.patient_wan)
                .showImageOnLoading(R.drawable.patient_wan)
                .showImageOnFail(R.drawable.patient_wan)
                .displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
    }

    private DisplayImageOptions options1;
    private DisplayImageOptions options2;

    /**
     * A null argument is ignored. When a different list is passed, the current list is cleared
     * before being replaced, so a list handed in earlier ends up emptied. Passing the same list
     * again leaves it intact.
     */
    public void setList(List<NewPatient> list) {
        if (list != null) {
            if (this.patientList != list) {
                this.patientList.clear();
            }
            this.patientList = list;
        }
    }

    /**
     * Removes by equals() and does not refresh; the caller must call notifyDataSetChanged.
     */
    public void deletePatient(NewPatient patient) {
        this.patientList.remove(patient);
    }

    public void addAll(List<NewPatient> list) {
        this.patientList.addAll(list);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the header and the patient rows in separate recycle pools.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int getCount() {
        // The extra one is the header, so an empty list still yields a count of 1.
        return patientList.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // Offset by the header, so position 1 returns the first patient.
        return patientList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (getItemViewType(position) == 0) {
            // The header is inflated anew on each call, ignoring convertView. The keyword fields
            // are then rebound to this newest header.
            convertView = View.inflate(mContext, R.layout.item_related_patient_header, null);
            keyword_fl = (RelativeLayout) convertView.findViewById(R.id.keyword_fl);
            keyword_et = (EditText) convertView.findViewById(R.id.keyword_et);
            keyword_et.requestFocus();
            // Restores the previously searched text into the new header.
            keyword_et.setText(text);
            keyword_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keyword_et.requestFocus();
                    ((InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(keyword_et,0);
                }
            });
        
            keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId,
						KeyEvent event) {
					// Reacts only to the search action. Returning false does not consume the
					// event.
					if (actionId == EditorInfo.IME_ACTION_SEARCH) {
						text = keyword_et.getText();
                        ((RelatedPatientActivity)mContext).relatedPatientFragment.keyword = text.toString();
                        ((RelatedPatientActivity)mContext).relatedPatientFragment.pullType = "search";
                        ((RelatedPatientActivity)mContext).relatedPatientFragment.loadPatients(0);
					}
					return false;
				}
			});

        }

        if (getItemViewType(position) == 1) {
            PatientHolder holder = new PatientHolder();
            // The separate view type ensures that a recycled convertView here is always a patient
            // row, never the header.
            if (convertView == null) {
                convertView = View.inflate(mContext, R.layout.item_patient_manager, null);
                holder.user_photo_iv = (ImageView) convertView.findViewById(R.id.user_photo_iv);
                holder.user_name_tv = (TextView) convertView.findViewById(R.id.user_name_tv);
                holder.symptom_tv = (TextView) convertView.findViewById(R.id.symptom_tv);
                holder.address_tv = (TextView) convertView.findViewById(R.id.address_tv);
                holder.relate_state = (TextView) convertView.findViewById(R.id.relate_state);
                // Captures the layout's default text colours at first inflation, so the "not
                // related" state can restore them after the row was reused with an orange or green
                // colour.
                holder.relate_state_colors = holder.relate_state.getTextColors();
                holder.me_info_rl = (RelativeLayout) convertView.findViewById(R.id.me_info_rl);
                holder.delete_ll = (LinearLayout) convertView.findViewById(R.id.delete_ll);
               
                convertView.setTag(holder);
            } else {
                holder = (PatientHolder) convertView.getTag();
            }
            // Only "女" selects the female placeholder options; any other value, including null,
            // uses options1.
            if ("女".equals(patientList.get(position - 1).getSex())) {
                ImageLoader.getInstance().displayImage(
                        Util.getPicUrl(patientList.get(position - 1).getPatientfaceimageurl()),
                        holder.user_photo_iv, options2);
            } else {
                ImageLoader.getInstance().displayImage(
                        Util.getPicUrl(patientList.get(position - 1).getPatientfaceimageurl()),
                        holder.user_photo_iv, options1);
            }
           
            holder.user_name_tv.setText(patientList.get(position - 1).getPatientname());
            holder.address_tv.setText(patientList.get(position - 1).getArea());
            String symptom = patientList.get(position - 1).getDisease();
            // Shortens this one full disease label to its first eight characters, dropping the
            // parenthesised abbreviation; other labels are shown unchanged.
            if("慢性阻塞性肺疾病（COPD）".equals(symptom)){
                symptom = symptom.substring(0,8);
            }
            holder.symptom_tv.setText(symptom);
            // connectstate 1 shows orange "awaiting patient confirmation", 2 shows green
            // "related", and any other value shows the default colour with "not related".
            if (1 == patientList.get(position - 1).getConnectstate()) {
                holder.relate_state.setTextColor(0xFFF6951D);
                holder.relate_state.setText("待患者确认");
            } else if (2 == patientList.get(position - 1).getConnectstate()) {
                holder.relate_state.setTextColor(0xFF7FB729);
                holder.relate_state.setText("已关联");
            } else {
                holder.relate_state.setTextColor(holder.relate_state_colors);
                holder.relate_state.setText("未关联");
            }

            /** 点击头部个人跳转个人详情 */
            holder.me_info_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Uses the final position captured for this binding. The listener is replaced
                    // on each fill, so it follows the row's current patient.
                    NewPatient item = patientList.get(position - 1);
                    Intent i = new Intent();
                    i.putExtra("patient", item);
                    i.setClass(mContext, PatientDetailsActivity.class);
                    mContext.startActivity(i);
                }
            });
            holder.delete_ll.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The request is kept in the public field and receives both the patient's user
                    // id and the patient object.
                    request = new DeletedRelatedPatientRequest(mContext,patientList.get(position - 1).getPatientuserid(),patientList.get(position - 1));
                    request.execute();
                }
            });
            /** 监听滑动事件 防止滑动对其他控件产生影响 */
            SwipeLayout sl = (SwipeLayout) convertView;
            sl.setOnSwipeListener(new SwipeLayout.OnSwipeListener() {

                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onStartClose(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // While a row is open or moving, the parent is asked not to intercept touches,
                    // so the list does not scroll during a swipe.
                    layout.getParent().requestDisallowInterceptTouchEvent(true);
                }

                @Override
                public void onMoving(SwipeLayout layout) {
                    layout.getParent().requestDisallowInterceptTouchEvent(true);

                }

                @Override
                public void onClose(SwipeLayout layout) {

                }
            });

        }

        return convertView;
    }

    class PatientHolder {
        ImageView user_photo_iv;
        TextView user_name_tv;
        TextView symptom_tv;
        TextView address_tv;
        TextView relate_state;
        ColorStateList relate_state_colors;
        RelativeLayout me_info_rl;
        LinearLayout delete_ll;
    }
}
