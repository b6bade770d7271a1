/*
 * Shows text-only answer options for an ACT question and keeps at most one selected, keyed by
 * position. checked(position) toggles the selection and calls notifyDataSetChanged. fillView
 * paints the selected row green with white text and resets all other rows. getChecked returns the
 * selected Answer, or null when nothing is chosen.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.selfdetection.Answer;

/**
 * 病历详情ACT（测试）适配器
 * @ClassName: RecordSelfDetectionAdapter
 */
public class RecordSelfDetectionAdapter extends BaseAdapter<Answer, RecordSelfDetectionAdapter.ItemHolder>
{
    /**
     * Holds at most one position → true entry; it is cleared before every new selection.
     */
    private SparseBooleanArray checked = new SparseBooleanArray();


    public RecordSelfDetectionAdapter(Context mContext)
    {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder holder = new ItemHolder();
        View view = mInflater.inflate(R.layout.frg_record_detection_item, null);
        holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
        holder.view = view;
        view.setTag(holder);
        return view;
    }

    public void checked(int position)
    {

        // A second tap on the selected position clears the selection. A tap elsewhere replaces it;
        // for example, checked(1) then checked(3) leaves only 3 selected.
        Boolean f = checked.get(position);
        if (f != null && f)
        {
            checked.clear();
        }
        else
        {
            checked.clear();
            checked.put(position, true);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void fillView(int position, Answer item, ItemHolder holder)
    {
        holder.name_tv.setText(item.content);
        // Sets both background and text colour in each branch, so a previously highlighted row
        // returns to the normal look.
        Boolean f = checked.get(position);
        if (f != null && f)
        {
            holder.view.setBackgroundColor(mContext.getResources().getColor(R.color.green));
            holder.name_tv.setTextColor(mContext.getResources().getColor(R.color.white));
        }
        else
        {
            holder.view.setBackgroundResource(R.drawable.selector_item_bg);
            holder.name_tv.setTextColor(mContext.getResources().getColor(R.color.common_light_black_color));
        }
    }

    public Answer getChecked()
    {
        // Scans the stored keys for one marked true. An empty array skips the loop and yields
        // null.
        for (int i = 0; i < checked.size(); i++)
        {
            int p = checked.keyAt(i);
            if (checked.get(p))
            {
                return getItem(p);
            }
        }
        return null;
    }

    class ItemHolder {
        TextView name_tv;
        View view;
    }

}
