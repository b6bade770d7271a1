/*
 * Lists medicine-taking entries, each showing a time and a sentence saying whether the named
 * medicine was taken. Rows alternate between two background drawables by position. The bean is a
 * plain public-field holder that the caller fills.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;

/**
 * 病历用药记录适配器
 * @ClassName: RecordDiseaseUseMedicineAdapter
 */
public class RecordDiseaseUseMedicineAdapter extends BaseAdapter<RecordDiseaseUseMedicineAdapter.RecordDiseaseMedicineAdapterBean, RecordDiseaseUseMedicineAdapter.ItemHolder>
{
    /**
     * Row data: state 0 means not taken and any other value means taken; time is displayed exactly
     * as given.
     */
    public static class RecordDiseaseMedicineAdapterBean {
        public int state;
        public String time;
        public String medicineName;
    }

    public RecordDiseaseUseMedicineAdapter(Context mContext)
    {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder holder = new ItemHolder();
        View view = mInflater.inflate(R.layout.frg_record_disease_use_medicine_item, null);
        holder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
        holder.time_tv = (TextView) view.findViewById(R.id.time_tv);
        holder.medicine_tv = (TextView) view.findViewById(R.id.medicine_tv);
        holder.medicine_rl = (RelativeLayout) view.findViewById(R.id.medicine_rl);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, final RecordDiseaseMedicineAdapterBean item, ItemHolder holder)
    {
        // Even and odd positions get different drawables, which stripes the list.
        if (position % 2 == 0)
            holder.medicine_rl.setBackgroundResource(R.drawable.shape_disease_attack_color1);
        else
            holder.medicine_rl.setBackgroundResource(R.drawable.shape_disease_attack_color2);
        holder.time_tv.setText(item.time);
        // The sentence is prefix plus name plus 药, so a null medicineName would appear as the
        // literal text null.
        holder.medicine_tv.setText(item.state == 0 ? "未服用" + item.medicineName + "药" : "已服用" + item.medicineName + "药");
    }

    class ItemHolder {
        RelativeLayout medicine_rl;
        TextView time_tv;
        TextView medicine_tv;
        ImageView pic_iv;
    }

}
