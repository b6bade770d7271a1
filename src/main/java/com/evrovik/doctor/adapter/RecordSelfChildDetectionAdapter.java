/*
 * Shows the answer options for a child ACT question, each with text and an icon, and keeps at most
 * one option selected. checked(position) toggles the selection stored in a SparseBooleanArray and
 * refreshes the list. fillView reads that array to paint the selected row green with white text.
 * getChecked returns the selected Answer, or null. Selection is keyed by position, so it refers to
 * whatever item currently sits at that index.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.selfdetection.Answer;

/**
 * 病历详情ACT（测试）适配器
 * 
 * @ClassName: RecordSelfChildDetectionAdapter
 */
public class RecordSelfChildDetectionAdapter extends BaseAdapter<Answer, RecordSelfChildDetectionAdapter.ItemHolder>
{
    /**
     * Holds at most one entry, position → true, and is cleared on every selection change.
     */
    private SparseBooleanArray checked = new SparseBooleanArray();


    public RecordSelfChildDetectionAdapter(Context mContext)
    {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder holder = new ItemHolder();
        View view = mInflater.inflate(R.layout.frg_record_detection_child_item, null);
        holder.name_tv = (TextView) view.findViewById(R.id.name_tv);
        holder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
        holder.view = view;
        view.setTag(holder);
        return view;
    }

    public void checked(int position)
    {

        // Tapping the selected row deselects it. Tapping another row clears first, so only one
        // position remains. For example, checked(2) then checked(4) leaves only 4, and calling
        // checked(4) again leaves none.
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
        // Redraws the list so fillView repaints both the old and the new selection.
        notifyDataSetChanged();
    }

    @Override
    protected void fillView(int position, Answer item, ItemHolder holder)
    {
        holder.name_tv.setText(item.content);
        Boolean f = checked.get(position);
        // Both branches set the background and text colour, so a row never keeps the highlight
        // from an earlier selection.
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
        // The icon is set for every row whatever its selection state.
        holder.pic_iv.setImageResource(item.resid);
    }

    public Answer getChecked()
    {
        // Returns the item at the first stored key marked true. With nothing selected the loop
        // does not run and null is returned.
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
        ImageView pic_iv;
        View view;
    }

}
