/*
 * Renders each health-log day as a timeline row that shows only the lung-function section.
 * createView inflates the same log item layout used by the other log adapters and caches the
 * needed views in an ItemHolder. fillView hides the attack, record, peak-flow, symptom and
 * medicine sections and writes the weekday label and timeline styling. It then prints FEV1 and FVC
 * taken from item.asthmatest. The fields fev1, fvc, time and week are rewritten on each fillView
 * call. isEnabled returns false, so rows ignore taps.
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

public class HealthFileAdapter6 extends BaseAdapter<HealthFileModel.DataEntity.ListEntity, HealthFileAdapter6.ItemHolder> {
    private double fev1;
    private double fvc;
    private String time;
    private String week;
    public HealthFileAdapter6(Context mContext) {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // A fresh row is inflated with no parent on every call, whatever convertView holds.
        View view = mInflater.inflate(R.layout.frg_health_log_item, null);
        holder.time_tv = (TextView) view.findViewById(R.id.log_time_tv);
        holder.timeline_iv = (ImageView) view.findViewById(R.id.timeline_iv);

        holder.log_peak_flow_ll = (LinearLayout) view.findViewById(R.id.log_peak_flow_ll);
        holder.log_symptom_ll = (LinearLayout) view.findViewById(R.id.log_symptom_ll);
        holder.log_medicine_ll = (LinearLayout) view.findViewById(R.id.log_medicine_ll);
        holder.log_record_ll = (RelativeLayout)view.findViewById(R.id.log_record_ll);
        holder.log_attack_ll = (RelativeLayout) view.findViewById(R.id.log_attack_ll);
        holder.log_lung_function_tv = (TextView) view.findViewById(R.id.log_lung_function_tv);
        holder.log_lung_function_iv = (ImageView) view.findViewById(R.id.log_lung_function_iv);
        holder.log_lung_function_ll  = (LinearLayout)view.findViewById(R.id.log_lung_function_ll);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, HealthFileModel.DataEntity.ListEntity item, HealthFileAdapter6.ItemHolder holder) {
        // Leaves log_lung_function_ll as the only section the row can show.
        holder.log_attack_ll.setVisibility(View.GONE);
        holder.log_record_ll.setVisibility(View.GONE);
        holder.log_peak_flow_ll.setVisibility(View.GONE);
        holder.log_symptom_ll.setVisibility(View.GONE);
        holder.log_medicine_ll.setVisibility(View.GONE);

        time = item.time;
        week = Util.getLongWeekOfDate(time);

        holder.time_tv.setText(week + " " + time);
        // The top row gets the "today" drawable and log_textcolor; later rows get the "other day"
        // styling.
        if (position == 0) {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_today);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.log_textcolor));
        } else {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_otherday);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
        }
        // item.asthmatest is dereferenced directly, so every item must carry a non-null asthmatest
        // or this line throws a NullPointerException.
        fev1 = item.asthmatest.FEV1;
        fvc = item.asthmatest.FVC;

        // The section is hidden only when both values are 0 and the date string is null or empty.
        // A dated row whose values are both 0 still shows "FEV1:0.0L".
        if (fev1 == 0 && fvc == 0 && StringUtil.isNullOrEmpty(time)) {
            holder.log_lung_function_ll.setVisibility(View.GONE);
        } else {
            // The doubles are concatenated as they are. For example, fev1 2.5 and fvc 80.0 give
            // "FEV1:2.5L" and "FEV1/FVC:80.0%", with the fvc field printed under the FEV1/FVC
            // label.
            holder.log_lung_function_tv.setText("FEV1:" + fev1 + "L" + "\n" + "FEV1/FVC:" + fvc + "%");
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ItemHolder {
        TextView time_tv;
        ImageView timeline_iv;
        RelativeLayout log_record_ll;
        RelativeLayout log_attack_ll;
        LinearLayout log_peak_flow_ll;
        LinearLayout log_symptom_ll;
        LinearLayout log_medicine_ll;
        TextView log_lung_function_tv;
        ImageView log_lung_function_iv;
        LinearLayout log_lung_function_ll;
    }
}
