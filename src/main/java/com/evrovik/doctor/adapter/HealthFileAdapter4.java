/*
 * Fills rows of the health-log list with the doctor-visit part of each entry. getView inflates a
 * fresh row through createView on every call, reads the ItemHolder back from the view's tag, and
 * passes it with items.get(position) to fillView. fillView hides the attack, lung-function,
 * peak-flow, symptom and medicine sections. It shows each visit field only when that field has a
 * value, and turns three comma-separated picture lists into image grids. The three
 * GenerateGridImageView instances made in the constructor are shared by every row, one per picture
 * group.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.FlowLayout;
import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.util.GenerateGridImageView;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.calendar.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HealthFileAdapter4 extends BaseAdapter<HealthFileModel.DataEntity.ListEntity, HealthFileAdapter4.ItemHolder> {

    /**
     * Scratch copies of the current entry's values; fillView overwrites each of them on every call
     * before reading it.
     */
    private String time;
    private String treatmentdate;
    private String hospital;
    private String doctor;
    private double fev1;
    private double fvc;
    private String diagnosis;
    private String inducedcause;
    private String week;
    private String firstattackdate;

    private String checkresult;
    private String doctororder;
    private String medicalrecord;
    /**
     * One generator per picture group, created once and reused for every row: 1 fills the
     * medicalrecord grid, 2 the doctororder grid and 3 the checkresult grid.
     */
    private GenerateGridImageView generateGridImageView1;
    private GenerateGridImageView generateGridImageView2;
    private GenerateGridImageView generateGridImageView3;

    public HealthFileAdapter4(Context mContext) {
        super(mContext);
        generateGridImageView1 = new GenerateGridImageView(mContext);
        generateGridImageView2 = new GenerateGridImageView(mContext);
        generateGridImageView3 = new GenerateGridImageView(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createView(position, convertView, parent);
        ItemHolder holder = (ItemHolder) view.getTag();
        HealthFileModel.DataEntity.ListEntity item = items.get(position);
        fillView(position, item, holder);
        return view;
    }


    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        // Inflates with a null parent, so the row is not attached here; the three pic_list_gv
        // FlowLayouts are the containers that the picture generators fill later.
        ItemHolder holder = new ItemHolder();
        View view = mInflater.inflate(R.layout.frg_health_log_item, null);
        holder.time_tv = (TextView) view.findViewById(R.id.log_time_tv);
        holder.timeline_iv = (ImageView) view.findViewById(R.id.timeline_iv);

        holder.log_lung_function_ll = (LinearLayout) view.findViewById(R.id.log_lung_function_ll);
        holder.log_peak_flow_ll = (LinearLayout) view.findViewById(R.id.log_peak_flow_ll);
        holder.log_symptom_ll = (LinearLayout) view.findViewById(R.id.log_symptom_ll);
        holder.log_medicine_ll = (LinearLayout) view.findViewById(R.id.log_medicine_ll);
        holder.log_attack_ll = (RelativeLayout) view.findViewById(R.id.log_attack_ll);

        holder.log_record_iv = (ImageView) view.findViewById(R.id.log_record_iv);
        holder.log_record_time_tv = (TextView) view.findViewById(R.id.log_record_time_tv);
        holder.log_record_hospital_tv = (TextView) view.findViewById(R.id.log_record_hospital_tv);
        holder.log_record_doctor_tv = (TextView) view.findViewById(R.id.log_record_doctor_tv);
        holder.log_record_diagnose_tv = (TextView) view.findViewById(R.id.log_record_diagnose_tv);
        holder.log_record_inducedcause_tv = (TextView) view.findViewById(R.id.log_record_inducedcause_tv);

        holder.log_record_firsttime_tv = (TextView) view.findViewById(R.id.log_record_firsttime_tv);
        holder.log_record_asthmatest_tv = (TextView) view.findViewById(R.id.log_record_asthmatest_tv);
        holder.log_record_case_tv = (TextView) view.findViewById(R.id.log_record_case_tv);
        holder.log_record_advice_tv = (TextView) view.findViewById(R.id.log_record_advice_tv);
        holder.log_record_result_tv = (TextView) view.findViewById(R.id.log_record_result_tv);
        holder.log_record_case_ll = (LinearLayout) view.findViewById(R.id.log_record_case_ll);
        holder.log_record_advice_ll = (LinearLayout) view.findViewById(R.id.log_record_advice_ll);
        holder.log_record_result_ll = (LinearLayout) view.findViewById(R.id.log_record_result_ll);

        holder.pic_list_gv1 = (FlowLayout) view.findViewById(R.id.pic_list_gv1);
        holder.pic_list_gv2 = (FlowLayout) view.findViewById(R.id.pic_list_gv2);
        holder.pic_list_gv3 = (FlowLayout) view.findViewById(R.id.pic_list_gv3);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, HealthFileModel.DataEntity.ListEntity listEntity,
                         ItemHolder holder) {

        // Only the record section stays visible; the other five sections of the shared row layout
        // are hidden for every entry.
        holder.log_attack_ll.setVisibility(View.GONE);
        holder.log_lung_function_ll.setVisibility(View.GONE);
        holder.log_peak_flow_ll.setVisibility(View.GONE);
        holder.log_symptom_ll.setVisibility(View.GONE);
        holder.log_medicine_ll.setVisibility(View.GONE);

        time = listEntity.time;

        week = Util.getLongWeekOfDate(time);
        holder.time_tv.setText(week + " " + time);

        if (position == 0) {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_today);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.log_textcolor));
        } else {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_otherday);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
        }

        // listEntity.treatment must be non-null, because every value below is read from it
        // directly.
        diagnosis = listEntity.treatment.diagnosis;
        doctor = listEntity.treatment.doctor;
        hospital = listEntity.treatment.hospital;
        inducedcause = listEntity.treatment.inducedcause;
        firstattackdate = listEntity.treatment.firstattackdate;
        checkresult = listEntity.treatment.checkresult;
        doctororder = listEntity.treatment.doctororder;
        medicalrecord = listEntity.treatment.medicalrecord;
        fev1 = listEntity.treatment.fev1;
        fvc = listEntity.treatment.fvc;
        treatmentdate = listEntity.treatment.treatmentdate;

        // The record icon is hidden only when all nine text fields are null or empty and both fev1
        // and fvc are exactly 0.0; one filled field is enough to keep it.
        if (StringUtil.isNullOrEmpty(treatmentdate)
                && StringUtil.isNullOrEmpty(diagnosis)
                && StringUtil.isNullOrEmpty(doctor)
                && StringUtil.isNullOrEmpty(hospital)
                && StringUtil.isNullOrEmpty(inducedcause)
                && StringUtil.isNullOrEmpty(firstattackdate)
                && StringUtil.isNullOrEmpty(checkresult)
                && StringUtil.isNullOrEmpty(doctororder)
                && StringUtil.isNullOrEmpty(medicalrecord)
                && fev1 == 0.0 && fvc == 0.0
                ) {
            holder.log_record_iv.setVisibility(View.GONE);
        }
        // treatmentdate is cut to its first ten characters, so a non-empty value shorter than ten
        // throws StringIndexOutOfBoundsException, and a longer value loses everything after the
        // tenth character.
        if (StringUtil.isNullOrEmpty(treatmentdate)) {
            holder.log_record_time_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_time_tv.setText("就诊时间： " + treatmentdate.substring(0, 10));
        }

        // The hospital, doctor, diagnosis and induced-cause lines all follow one rule: hide the
        // TextView when the value is null or empty, otherwise show a fixed label followed by the
        // value.
        if (StringUtil.isNullOrEmpty(hospital)) {
            holder.log_record_hospital_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_hospital_tv.setText("医院： " + hospital);
        }

        if (StringUtil.isNullOrEmpty(doctor)) {
            holder.log_record_doctor_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_doctor_tv.setText("医生： " + doctor);
        }

        if (StringUtil.isNullOrEmpty(diagnosis)) {
            holder.log_record_diagnose_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_diagnose_tv.setText("诊断： " + diagnosis);
        }

        if (StringUtil.isNullOrEmpty(inducedcause)) {
            holder.log_record_inducedcause_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_inducedcause_tv.setText("诱因：" + inducedcause);
        }

        // Like treatmentdate, firstattackdate is trimmed with substring(0, 10) and needs at least
        // ten characters whenever it is non-empty.
        if (StringUtil.isNullOrEmpty(firstattackdate)) {
            holder.log_record_firsttime_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_firsttime_tv.setText("首次发病时间：" + firstattackdate.substring(0, 10));
        }

        // The line is hidden only when both values are 0.0. If either is set, both are printed
        // with Java's double formatting, so fev1 2.5 and fvc 80 give FEV1:2.5L,FEV1/FVC:80.0%, and
        // an unset value shows as 0.0.
        if (fev1 == 0.0 && fvc == 0.0) {
            holder.log_record_asthmatest_tv.setVisibility(View.GONE);
        } else {
            holder.log_record_asthmatest_tv.setText("肺功能： FEV1:" + fev1 + "L,FEV1/FVC:" + fvc + "%");
        }

        // Each entry that is kept goes through Util.getPicUrl before being added, and the raw
        // entry is also printed to standard output.
        List<String> listurls1 = new ArrayList<String>();
        if (!Util.UString.isEmpty(medicalrecord)) {
            String[] urls = medicalrecord.split(",");
            if (urls != null && urls.length > 0) {
                // Empty slots are skipped and at most three pictures are kept. For example,
                // "a,,b,c" yields a, b and c. String.split also drops trailing empty entries.
                for (int i = 0; i < urls.length && listurls1.size() < 3; i++) {
                    if (!Util.UString.isEmpty(urls[i])) {
                        listurls1.add(Util.getPicUrl(urls[i]));
                        System.out.println("urls[i]" + urls[i]);
                    }
                }
            }
        }
        // With at least one address, the grid is made visible and generateGridImageView1 fills it
        // at a fixed edge size. Resources.getDimension returns pixels as a float, and the cast
        // truncates it, so 85.5 becomes 85. With no address, both the grid and its caption
        // log_record_case_tv are hidden.
        if (listurls1.size() > 0) {
            holder.pic_list_gv1.setVisibility(View.VISIBLE);
            int imageSize = (int) mContext.getResources().getDimension(R.dimen.seedoctor_imag_size);
            generateGridImageView1.generateFixedSize(holder.pic_list_gv1, listurls1, imageSize);
        } else {
            holder.pic_list_gv1.setVisibility(View.GONE);
            holder.log_record_case_tv.setVisibility(View.GONE);
        }

        // doctororder uses the same parsing and the same three-picture limit as medicalrecord.
        List<String> listurls2 = new ArrayList<String>();
        if (!Util.UString.isEmpty(doctororder)) {
            String[] urls = doctororder.split(",");
            if (urls != null && urls.length > 0) {
                for (int i = 0; i < urls.length && listurls2.size() < 3; i++) {
                    if (!Util.UString.isEmpty(urls[i])) {
                        listurls2.add(Util.getPicUrl(urls[i]));
                        System.out.println("urls[i]" + urls[i]);
                    }
                }
            }
        }
        // The doctororder grid follows the same display rule; an empty list also hides its caption
        // log_record_advice_tv.
        if (listurls2.size() > 0) {
            holder.pic_list_gv2.setVisibility(View.VISIBLE);
            int imageSize = (int) mContext.getResources().getDimension(R.dimen.seedoctor_imag_size);
            generateGridImageView2.generateFixedSize(holder.pic_list_gv2, listurls2, imageSize);
        } else {
            holder.pic_list_gv2.setVisibility(View.GONE);
            holder.log_record_advice_tv.setVisibility(View.GONE);
        }

        // checkresult uses the same parsing and the same three-picture limit.
        List<String> listurls3 = new ArrayList<String>();
        if (!Util.UString.isEmpty(checkresult)) {
            String[] urls = checkresult.split(",");
            if (urls != null && urls.length > 0) {
                for (int i = 0; i < urls.length && listurls3.size() < 3; i++) {
                    if (!Util.UString.isEmpty(urls[i])) {
                        listurls3.add(Util.getPicUrl(urls[i]));
                        System.out.println("urls[i]" + urls[i]);
                    }
                }
            }
        }
        // The checkresult grid follows the same display rule; an empty list also hides its caption
        // log_record_result_tv.
        if (listurls3.size() > 0) {
            holder.pic_list_gv3.setVisibility(View.VISIBLE);
            int imageSize = (int) mContext.getResources().getDimension(R.dimen.seedoctor_imag_size);
            generateGridImageView3.generateFixedSize(holder.pic_list_gv3, listurls3, imageSize);
        } else {
            holder.pic_list_gv3.setVisibility(View.GONE);
            holder.log_record_result_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    /**
     * Holds the row's widgets so fillView never searches the view tree; the pic_list_gv1, gv2 and
     * gv3 FlowLayouts pair with the case, advice and result captions.
     */
    class ItemHolder {
        TextView time_tv;
        ImageView timeline_iv;
        ImageView log_record_iv;
        TextView log_record_time_tv;
        TextView log_record_hospital_tv;
        TextView log_record_doctor_tv;
        TextView log_record_diagnose_tv;
        TextView log_record_inducedcause_tv;
        TextView log_record_firsttime_tv;
        TextView log_record_asthmatest_tv;

        TextView log_record_case_tv;
        LinearLayout log_record_case_ll;
        FlowLayout pic_list_gv1;
        TextView log_record_advice_tv;
        LinearLayout log_record_advice_ll;
        FlowLayout pic_list_gv2;

        TextView log_record_result_tv;
        LinearLayout log_record_result_ll;
        FlowLayout pic_list_gv3;

        LinearLayout log_peak_flow_ll;
        LinearLayout log_medicine_ll;
        RelativeLayout log_attack_ll;
        LinearLayout log_lung_function_ll;
        LinearLayout log_symptom_ll;

    }

}
