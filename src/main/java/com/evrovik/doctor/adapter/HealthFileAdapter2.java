/*
 * Fills rows of a health-log list with only the symptom part of each entry. createView inflates
 * the shared row layout and caches its widgets in an ItemHolder stored as the view's tag. fillView
 * hides the peak-flow, medicine, record, attack and lung-function sections, then writes the time
 * line and the symptom text. The time, week and symptom fields are scratch state that each
 * fillView call rewrites.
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

public class HealthFileAdapter2 extends BaseAdapter<HealthFileModel.DataEntity.ListEntity, HealthFileAdapter2.ItemHolder> {

    /**
     * Scratch values for the row being filled; every fillView call overwrites them, so they never
     * describe more than one row.
     */
    private String time;
    private String symptom;
    private String week;

    public HealthFileAdapter2(Context mContext) {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        View view = mInflater.inflate(R.layout.frg_health_log_item, null);
        holder.time_tv = (TextView) view.findViewById(R.id.log_time_tv);
        holder.timeline_iv = (ImageView) view.findViewById(R.id.timeline_iv);
        holder.log_symptom_tv = (TextView) view.findViewById(R.id.log_symptom_tv);
        holder.log_symptom_iv = (ImageView) view.findViewById(R.id.log_symptom_iv);

        holder.log_peak_flow_ll = (LinearLayout) view.findViewById(R.id.log_peak_flow_ll);
        holder.log_medicine_ll = (LinearLayout) view.findViewById(R.id.log_medicine_ll);
        holder.log_record_ll = (RelativeLayout) view.findViewById(R.id.log_record_ll);
        holder.log_attack_ll = (RelativeLayout) view.findViewById(R.id.log_attack_ll);
        holder.log_lung_function_ll = (LinearLayout) view.findViewById(R.id.log_lung_function_ll);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, HealthFileModel.DataEntity.ListEntity listEntity,
                         ItemHolder holder) {

        holder.log_peak_flow_ll.setVisibility(View.GONE);
        holder.log_medicine_ll.setVisibility(View.GONE);
        holder.log_record_ll.setVisibility(View.GONE);
        holder.log_attack_ll.setVisibility(View.GONE);
        holder.log_lung_function_ll.setVisibility(View.GONE);

        time = listEntity.time;
        week = Util.getLongWeekOfDate(time);
        holder.time_tv.setText(week + " " + time);
        symptom = listEntity.symptom;

        // The first position gets the today timeline image and log_textcolor, and every other
        // position gets the otherday image and circle_title_nomsg, so the order of the list
        // decides which row is highlighted.
        if (position == 0) {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_today);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.log_textcolor));
        } else {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_otherday);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
        }

        // A null or empty symptom hides both the symptom label and its icon rather than showing a
        // blank line.
        if (StringUtil.isNullOrEmpty(symptom)) {
            holder.log_symptom_iv.setVisibility(View.GONE);
            holder.log_symptom_tv.setVisibility(View.GONE);
        } else {
            holder.log_symptom_tv.setText(symptom);
        }


    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ItemHolder {
        TextView time_tv;
        ImageView timeline_iv;
        TextView log_symptom_tv;
        ImageView log_symptom_iv;
        LinearLayout log_peak_flow_ll;
        LinearLayout log_medicine_ll;
        RelativeLayout log_record_ll;
        RelativeLayout log_attack_ll;
        LinearLayout log_lung_function_ll;
    }

}
