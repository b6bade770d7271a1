/*
 * Shows health-log entries in the same row layout as HealthFileAdapter, but fills only the date
 * header and the morning and evening peak-flow readings. createView looks up just those views plus
 * the containers of the other sections and stores them in an ItemHolder tag. fillView hides the
 * symptom, medicine, treatment-record, attack and lung-function containers for every entry, then
 * writes the date and peak-flow text.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.HealthFileModel;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.calendar.StringUtil;

public class HealthFileAdapter1 extends BaseAdapter<HealthFileModel.DataEntity.ListEntity, HealthFileAdapter1.ItemHolder> {


    private String time;
    private int pef_night;
    private int pef_morning;

    private String week;




    public HealthFileAdapter1(Context mContext) {
        super(mContext);

    }

    /**
     * Returning false for every position makes no row clickable or selectable in the list.
     */
    @Override
    public boolean isEnabled(int position) {
        return false;
    }



    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // Only the views this adapter touches are looked up; the rest of the layout is left as
        // inflated.
        View view = mInflater.inflate(R.layout.frg_health_log_item, null);
        holder.time_tv = (TextView) view.findViewById(R.id.log_time_tv);
        holder.timeline_iv = (ImageView) view.findViewById(R.id.timeline_iv);
        holder.log_peak_flow_tv = (TextView) view.findViewById(R.id.log_peak_flow_tv);
        holder.log_peak_flow_iv = (ImageView) view.findViewById(R.id.log_peak_flow_iv);
        holder.log_symptom_ll = (LinearLayout) view.findViewById(R.id.log_symptom_ll);
        holder.log_medicine_ll = (LinearLayout) view.findViewById(R.id.log_medicine_ll);
        holder.log_record_ll = (RelativeLayout) view.findViewById(R.id.log_record_ll);
        holder.log_attack_ll = (RelativeLayout) view.findViewById(R.id.log_attack_ll);
        holder.log_lung_function_ll = (LinearLayout) view.findViewById(R.id.log_lung_function_ll);

        view.setTag(holder);
        return view;
    }


    @Override
    protected void fillView(int position, HealthFileModel.DataEntity.ListEntity dataEntity, ItemHolder holder) {
        // These sections are hidden for every entry regardless of its data, so only the date and
        // peak flow can appear.
        holder.log_symptom_ll.setVisibility(View.GONE);
        holder.log_medicine_ll.setVisibility(View.GONE);
        holder.log_record_ll.setVisibility(View.GONE);
        holder.log_attack_ll.setVisibility(View.GONE);
        holder.log_lung_function_ll.setVisibility(View.GONE);


        time = dataEntity.time;
        week = Util.getLongWeekOfDate(time);
        holder.time_tv.setText(week + " " + time);
        pef_morning = dataEntity.PEF.morning;
        pef_night = dataEntity.PEF.night;
        // Only the first row gets the "today" timeline marker and log text colour.
        if (position == 0) {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_today);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.log_textcolor));
        } else {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_otherday);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
        }
        // As in HealthFileAdapter, & binds tighter than &&; peak flow is hidden only when both
        // readings are zero and time is empty.
        if (pef_morning == 0 && pef_night == 0 & StringUtil.isNullOrEmpty(time)) {
            holder.log_peak_flow_iv.setVisibility(View.GONE);
            holder.log_peak_flow_tv.setVisibility(View.GONE);
        } else {
            holder.log_peak_flow_tv.setText("早上峰流速：" + pef_morning + "L/min" + "\n" + "晚上峰流速：" + pef_night + "L/min");
        }
    }

    /**
     * Holds just the date, peak-flow views and the five section containers that fillView hides.
     */
    class ItemHolder {
        TextView time_tv;
        ImageView timeline_iv;
        TextView log_peak_flow_tv;
        ImageView log_peak_flow_iv;
        LinearLayout log_symptom_ll;
        LinearLayout log_medicine_ll;
        RelativeLayout log_record_ll;
        RelativeLayout log_attack_ll;
        LinearLayout log_lung_function_ll;

    }
}
