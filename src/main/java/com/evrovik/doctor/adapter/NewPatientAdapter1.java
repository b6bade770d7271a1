/*
 * Backs a ListView of new patients whose first row is a search header and whose other rows each
 * show one NewPatient, so list position i maps to patientList entry i-1. The header's search key
 * writes the keyword and a "search" pull type into the hosting NewPatientActivity and asks it to
 * load from offset 0. A row's connect label sends a ConnectRequest for that patient when the
 * patient is neither pending nor connected. The Context passed in must be that activity, because
 * both paths cast it.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.NewPatientActivity;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.request.ConnectRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.CircleImageView;
import com.evrovik.doctor.widget.LoadingView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewPatientAdapter1 extends android.widget.BaseAdapter {

    private Context mContext;
    /**
     * Starts empty, so getCount returns 1 (the header only) until data is set.
     */
    private List<NewPatient> patientList = new ArrayList<NewPatient>();
    /**
     * Keeps a row's child views in that view's tag, so a recycled row is rebound without new
     * findViewById lookups.
     */
    class ItemHolder{
        CircleImageView patient_photo_iv;
        TextView patient_age_tv;
        TextView patient_name_tv;
        TextView patient_symptom_tv;
        TextView patient_num_tv;
        TextView patient_area_tv;
        TextView patient_connectstate_tv;
        LoadingView loadingView;
    }
    private ItemHolder holder;
    /**
     * options1 and options2 differ only in placeholder, patient_man versus patient_wan, which is
     * shown while loading, on failure or for an empty URI. Both round corners by 5 and cache in
     * memory and on disk.
     */
    private DisplayImageOptions options1;
    private DisplayImageOptions options2;
    private Request connectRequest;
    /**
     * Patient whose connect label was last tapped; connectrequest reads this field, so it must be
     * set before that call.
     */
    private NewPatient newPatient;
    private EditText search_et;
    private RelativeLayout keyword_fl;
    /**
     * Last submitted search text. It is put back into the field each time the header is rebuilt,
     * so the keyword survives the header scrolling off and back.
     */
    private Editable text;
    public NewPatientAdapter1(Context mContext) {
        super();
        this.mContext = mContext;
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_man)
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
    }

    /**
     * Adopts the caller's list itself rather than a copy, and a null argument keeps the current
     * rows. Neither this nor addAll calls notifyDataSetChanged, so callers must do that to redraw.
     */
    public void setList(List<NewPatient> patientList){
        if(patientList != null){
            this.patientList.clear();
            this.patientList = patientList;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Two view types keep header and row layouts in separate recycle pools, so a convertView
        // handed to a row is never the header layout.
        return position == 0 ? 0 : 1;
    }

    public void addAll(List<NewPatient> patientList) {
        this.patientList.addAll(patientList);
    }

    @Override
    public int getCount() {
        // One extra position for the header at 0.
        return patientList.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Shifted by one for the header; position 0 has no patient behind it.
        return patientList.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // No position is selectable as a list item; the header field and each row's connect label
        // handle their own taps.
        return false;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {

        if(getItemViewType(position)==0) {
            // The header ignores convertView and is inflated fresh on every call, so its text,
            // focus and listeners are all set again each time.
            convertView = View.inflate(mContext, R.layout.newpatient_header_item, null);
            keyword_fl = (RelativeLayout) convertView.findViewById(R.id.keyword_fl);
            search_et = (EditText) convertView.findViewById(R.id.search_et);
            search_et.setText(text);
            holder = (ItemHolder) convertView.getTag();
            search_et.requestFocus();
            keyword_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    search_et.requestFocus();
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(search_et,0);
                }
            });
            search_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the keyboard's search action triggers a load: the text is kept for
                    // later rebuilds, the activity's keyword and pullType are set, and then
                    // loading starts from 0. Returning false lets the editor's default action
                    // handling continue.
                    if(actionId==EditorInfo.IME_ACTION_SEARCH) {
                        text = search_et.getText();
                        ((NewPatientActivity)mContext).keyword = text.toString();
                        ((NewPatientActivity) mContext).pullType = "search";
                        ((NewPatientActivity)mContext).loadNewPatient(0);
                    }
                    return false;
                }
            });
        }

        if (getItemViewType(position) == 1) {

            holder = new ItemHolder();
            if (convertView == null) {
                convertView = View.inflate(mContext,R.layout.newpatient_item,null);
                holder.patient_photo_iv = (CircleImageView) convertView.findViewById(R.id.patient_photo_iv);
                holder.patient_age_tv = (TextView) convertView.findViewById(R.id.patient_age_tv);
                holder.patient_name_tv = (TextView) convertView.findViewById(R.id.patient_name_tv);
                holder.patient_symptom_tv = (TextView) convertView.findViewById(R.id.patient_symptom_tv);
                holder.patient_num_tv = (TextView) convertView.findViewById(R.id.patient_num_tv);
                holder.patient_area_tv = (TextView) convertView.findViewById(R.id.patient_area_tv);
                holder.patient_connectstate_tv = (TextView) convertView.findViewById(R.id.patient_connectstate_tv);
                holder.loadingView = (LoadingView) convertView.findViewById(R.id.loadingView);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }

            // Position minus one skips the header.
            final NewPatient patient = patientList.get(position - 1);
            String url = patientList.get(position-1).getPatientfaceimageurl();
            // A sex of "女" selects options2 and its patient_wan placeholder; any other value, null
            // included, selects options1.
            if ("女".equals(patientList.get(position - 1).getSex())) {
                ImageLoader.getInstance().displayImage(Util.getPicUrl(url),
                        holder.patient_photo_iv, options2);
            } else {
                ImageLoader.getInstance().displayImage(Util.getPicUrl(url),
                        holder.patient_photo_iv, options1);
            }
            // An age of 0 hides the view, while 42 shows as "42岁". VISIBLE has to be set again
            // because a recycled row may have been hidden.
            if (patient.getAge() == 0) {
                holder.patient_age_tv.setVisibility(View.GONE);
            } else {
                holder.patient_age_tv.setVisibility(View.VISIBLE);
                holder.patient_age_tv.setText(patient.getAge() + "岁");
            }
            holder.patient_area_tv.setText(patient.getArea());
            // State 1 shows the awaiting-confirmation text and 2 the connected text, both with no
            // background. Any other value shows the request label on rect_green_bg, and only that
            // case acts on a tap below.
            final int state = patient.getConnectstate();
            if (state == 1) {
                holder.patient_connectstate_tv.setText("待患者确认");
                holder.patient_connectstate_tv.setTextColor(0xFFF8951D);
                holder.patient_connectstate_tv.setBackgroundResource(0);
            }
            else if(state==2){
                holder.patient_connectstate_tv.setText("已关联");
                holder.patient_connectstate_tv.setTextColor(mContext.getResources().getColor(R.color.main_patient_connect));
                holder.patient_connectstate_tv.setBackgroundResource(0);
            } else {
                holder.patient_connectstate_tv.setText("关联申请");
                holder.patient_connectstate_tv.setTextColor(0xFFF8951D);
                holder.patient_connectstate_tv.setBackgroundResource(R.drawable.rect_green_bg);
            }
            final String userId = patientList.get(position - 1).getPatientuserid();
            holder.patient_connectstate_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // state and userId were captured when this row was bound, so the tap acts on
                    // that binding's patient.
                    if(!(state == 1 || state== 2)) {
                        // newPatient is set first because connectrequest sends it along with the
                        // user id.
                        newPatient = patientList.get(position - 1);
                        ((NewPatientActivity) mContext).loadingView.setVisibility(View.VISIBLE);
                        connectrequest(userId);
                    }
                }
            });
            holder.patient_name_tv.setText(patient.getPatientname());
            String symptom =patient.getDisease();
            // Keeping the first 8 characters drops the bracketed COPD abbreviation from this one
            // disease name and leaves only the Chinese name.
            if("慢性阻塞性肺疾病（COPD）".equals(symptom)) {
                symptom=symptom.substring(0,8);
            }
            holder.patient_symptom_tv.setText(symptom);
            // mask the middle digits of the phone number
            StringBuilder builder = new StringBuilder(patient.getPhone() == null ? "" : patient.getPhone());
            // Masks characters 3 to 6, e.g. "13800001111" becomes "138****1111". A missing phone
            // or one shorter than 3 characters is shown unmasked. With 3 to 6 characters,
            // everything after the third is replaced, e.g. "12345" becomes "123****".
            if (builder.length() >= 3) {
                builder.replace(3,7,"****");
            }
            holder.patient_num_tv.setText(builder);
        }
        return convertView;
    }


    /**
     * Builds the request from the adapter's Context with the patient user id, type 1 and the
     * tapped patient, then runs it.
     */
    private void connectrequest(String patientuserid) {
        HashMap<String, Object> requestParam = new HashMap<String, Object>();
        requestParam.put("patientuserid",patientuserid);
        requestParam.put("type",1);
        requestParam.put("newPatient",newPatient);
        connectRequest = new ConnectRequest(mContext,requestParam);
        connectRequest.execute();
    }

}
