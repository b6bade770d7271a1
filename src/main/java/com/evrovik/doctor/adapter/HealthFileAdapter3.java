/*
 * Fills rows of the same health-log list with the medicine part of each entry. createView inflates
 * the row layout and caches its widgets in an ItemHolder set as the view's tag. fillView hides the
 * symptom, peak-flow, record, attack and lung-function sections and writes the time line. It then
 * joins the entry's medicine names into one text block, or hides the medicine label and icon when
 * there are none. The fields are scratch state rewritten on every fillView call.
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

import java.util.List;

public class HealthFileAdapter3 extends BaseAdapter<HealthFileModel.DataEntity.ListEntity, HealthFileAdapter3.ItemHolder> {

    /**
     * Scratch state for the row being filled; sbMedicine is rebuilt only when the current entry
     * has at least one medicine.
     */
    private List<String> medicines;
    private String time;

    private String week;
    private StringBuffer sbMedicine;

    public HealthFileAdapter3(Context mContext) {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        View view = mInflater.inflate(R.layout.frg_health_log_item, null);
        holder.time_tv = (TextView) view.findViewById(R.id.log_time_tv);
        holder.timeline_iv = (ImageView) view.findViewById(R.id.timeline_iv);
        holder.log_medicine_tv = (TextView) view.findViewById(R.id.log_medicine_tv);
        holder.log_medicine_iv = (ImageView) view.findViewById(R.id.log_medicine_iv);

        holder.log_symptom_ll = (LinearLayout) view.findViewById(R.id.log_symptom_ll);
        holder.log_peak_flow_ll = (LinearLayout) view.findViewById(R.id.log_peak_flow_ll);
        holder.log_record_ll = (RelativeLayout) view.findViewById(R.id.log_record_ll);
        holder.log_attack_ll = (RelativeLayout) view.findViewById(R.id.log_attack_ll);
        holder.log_lung_function_ll = (LinearLayout) view.findViewById(R.id.log_lung_function_ll);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, HealthFileModel.DataEntity.ListEntity listEntity,
                         ItemHolder holder) {

        holder.log_symptom_ll.setVisibility(View.GONE);
        holder.log_peak_flow_ll.setVisibility(View.GONE);
        holder.log_record_ll.setVisibility(View.GONE);
        holder.log_attack_ll.setVisibility(View.GONE);
        holder.log_lung_function_ll.setVisibility(View.GONE);

        time = listEntity.time;
        week = Util.getLongWeekOfDate(time);
        holder.time_tv.setText(week + " " + time);

        // listEntity.medicine must be non-null, because size() is called on it without a check.
        medicines = listEntity.medicine;
        if (medicines.size() > 0) {
            // Puts a newline between names and none after the last, so ["A", "B", "C"] becomes
            // "A\nB\nC" and each medicine sits on its own line.
            sbMedicine = new StringBuffer();
            for (int i = 0; i < medicines.size(); i++) {
                String medicine = medicines.get(i);
                if (i == medicines.size() - 1) {
                    sbMedicine.append(medicine);
                } else {
                    sbMedicine.append(medicine + "\n");
                }
            }
        }

        if (position == 0) {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_today);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.log_textcolor));
        } else {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_otherday);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
        }

        // Tests the same size as the join above, so sbMedicine is read only right after it was
        // rebuilt for this entry and never carries names from an earlier row.
        if (medicines.size() <= 0) {
            holder.log_medicine_tv.setVisibility(View.GONE);
            holder.log_medicine_iv.setVisibility(View.GONE);
        } else {
            holder.log_medicine_tv.setText(sbMedicine.toString());
        }
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    class ItemHolder {
        TextView time_tv;
        ImageView timeline_iv;
        TextView log_medicine_tv;
        ImageView log_medicine_iv;

        LinearLayout log_symptom_ll;
        LinearLayout log_peak_flow_ll;
        RelativeLayout log_record_ll;
        RelativeLayout log_attack_ll;
        LinearLayout log_lung_function_ll;
    }

}
