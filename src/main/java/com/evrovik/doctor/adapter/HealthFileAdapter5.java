/*
 * Renders each health-log day as a timeline row that shows only the asthma-attack section.
 * createView inflates the shared log item layout and caches its views in an ItemHolder. fillView
 * then hides the other sections, writes the weekday and date, styles the first row differently,
 * and joins all of the day's attack records into one text block. The fields time, week, sb1,
 * attackrecordList and inducementname1 are overwritten on every fillView call, so they only ever
 * hold values from the row filled last. Rows ignore taps because isEnabled returns false.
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

import java.util.List;

public class HealthFileAdapter5 extends BaseAdapter<HealthFileModel.DataEntity.ListEntity, HealthFileAdapter5.ItemHolder> {
    private List<HealthFileModel.DataEntity.ListEntity.AttackrecordEntity> attackrecordList;
    /**
     * Keeps its value between records and between rows, but it is read only when the current
     * record's inducementname is non-empty, and in that case it has just been reassigned from that
     * same name.
     */
    private String inducementname1;
    private StringBuffer sb1;
    private String time;
    private String week;

    public HealthFileAdapter5(Context mContext) {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        // Inflates a new row with no parent on every call; the passed convertView is not used.
        View view = mInflater.inflate(R.layout.frg_health_log_item, null);
        holder.time_tv = (TextView) view.findViewById(R.id.log_time_tv);
        holder.timeline_iv = (ImageView) view.findViewById(R.id.timeline_iv);
        holder.log_record_ll = (RelativeLayout) view.findViewById(R.id.log_record_ll);
        holder.log_lung_function_ll = (LinearLayout) view.findViewById(R.id.log_lung_function_ll);
        holder.log_peak_flow_ll = (LinearLayout) view.findViewById(R.id.log_peak_flow_ll);
        holder.log_symptom_ll = (LinearLayout) view.findViewById(R.id.log_symptom_ll);
        holder.log_medicine_ll = (LinearLayout) view.findViewById(R.id.log_medicine_ll);
        holder.log_attack_medicine_tv = (TextView) view.findViewById(R.id.log_attack_medicine_tv);
        holder.log_attack_iv = (ImageView) view.findViewById(R.id.log_attack_iv);
        holder.log_attack_ll = (RelativeLayout) view.findViewById(R.id.log_attack_ll);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(final int position, HealthFileModel.DataEntity.ListEntity item, ItemHolder holder) {
        // Hides the four sections this adapter never fills, so the attack block is the only
        // section the row can show.
        holder.log_record_ll.setVisibility(View.GONE);
        holder.log_lung_function_ll.setVisibility(View.GONE);
        holder.log_peak_flow_ll.setVisibility(View.GONE);
        holder.log_symptom_ll.setVisibility(View.GONE);
        holder.log_medicine_ll.setVisibility(View.GONE);

        time = item.time;
        // The label is the weekday that Util.getLongWeekOfDate derives from the date string, then
        // a space, then the date itself.
        week = Util.getLongWeekOfDate(time);

        holder.time_tv.setText(week + " " + time);
        // Position 0, the top row, gets the "today" timeline drawable and log_textcolor; every
        // other position gets the "other day" drawable and circle_title_nomsg.
        if (position == 0) {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_today);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.log_textcolor));
        } else {
            holder.timeline_iv.setBackgroundResource(R.drawable.timeline_otherday);
            holder.time_tv.setTextColor(mContext.getResources().getColor(R.color.circle_title_nomsg));
        }

        attackrecordList = item.attackrecord;

        // Each record adds three lines: medicine and press count, possible inducements, and the
        // state after use. For example, medicinename "X" with pressnum 2 gives "使用药物：X 2次". A null
        // medicine name prints as empty, and an empty inducement or state prints as "无".
        sb1 = new StringBuffer();
        for (int i = 0; i < attackrecordList.size(); i++) {
            String inducementname = attackrecordList.get(i).inducementname;
            if (!StringUtil.isNullOrEmpty(inducementname)) {
                // Replaces the "!spec!" separators with the list mark "、", so "a!spec!b" becomes
                // "a、b".
                inducementname1 = inducementname.replace("!spec!", "、");
            }
            String medicinename = attackrecordList.get(i).medicinename;
            int pressnum = attackrecordList.get(i).pressnum;
            String state = attackrecordList.get(i).state;
            // The last record is appended without a trailing newline, so the text does not end in
            // an empty line.
            if (i == attackrecordList.size() - 1) {
                sb1.append("使用药物：" + (medicinename == null ? "" : medicinename) + " " + pressnum + "次\n" + "可能的诱发原因：" + (StringUtil.isNullOrEmpty(inducementname) ? "无" : inducementname1) + "\n" + "用药后情况：" + (StringUtil.isNullOrEmpty(state) ? "无" : state));
            } else {
                sb1.append("使用药物：" + (medicinename == null ? "" : medicinename) + " " + pressnum + "次\n" + "可能的诱发原因：" + (StringUtil.isNullOrEmpty(inducementname) ? "无" : inducementname1) + "\n".toString() + "用药后情况：" + (StringUtil.isNullOrEmpty(state) ? "无" : state) + "\n");
            }
        }


        // With no records, the whole attack block is hidden instead of showing an empty text view.
        if (attackrecordList.size() > 0) {
            holder.log_attack_medicine_tv.setText(sb1.toString());
        } else {
            holder.log_attack_ll.setVisibility(View.GONE);
        }


    }


    @Override
    public boolean isEnabled(int position) {
        // No row in this list is enabled, so taps on rows are not delivered as item clicks.
        return false;
    }

    class ItemHolder {
        TextView time_tv;
        ImageView timeline_iv;
        RelativeLayout log_record_ll;
        LinearLayout log_lung_function_ll;
        LinearLayout log_peak_flow_ll;
        LinearLayout log_symptom_ll;
        LinearLayout log_medicine_ll;
        TextView log_attack_medicine_tv;
        ImageView log_attack_iv;
        RelativeLayout log_attack_ll;
    }
}
