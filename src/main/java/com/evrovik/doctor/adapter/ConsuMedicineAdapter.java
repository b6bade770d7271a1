/*
 * Shows a consultation's medicine plan as one list that mixes three row kinds: medicine names, a
 * follow-up visit date, and a button for adding a plan. Each AdapterConsuMedicine item carries its
 * own viewType. createView and fillView both branch on it: the first inflates the layout and fills
 * an ItemHolder, the second writes the item's data into that holder.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.ConsuMedicineEditActivity;
import com.evrovik.doctor.dao.ConsultaionSet;
import com.evrovik.doctor.dao.UseMedicineSet;

import java.io.Serializable;

public class ConsuMedicineAdapter extends BaseAdapter<ConsuMedicineAdapter.AdapterConsuMedicine, ConsuMedicineAdapter.ItemHolder> {
    //用药方案
    public static final int TYPE_USED_MEDICINCE = 0;
    //下次会诊日期显示
    public static final int TYPE_CONSULTATION = 1;

    //新增用药方案按钮
    public static final int TYPE_BUTTON = 2;


    public ConsuMedicineAdapter(Context context) {
        super(context);
    }

    @Override
    public int getViewTypeCount() {
        // Android expects getItemViewType to stay between 0 and 2, so every item's viewType must
        // be one of the three TYPE_ constants.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        AdapterConsuMedicine t = getItem(position);
        // The type comes from the item itself, not from its position.
        return t.viewType;
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        ItemHolder itemHolder = new ItemHolder();
        View view = null;
        if (viewType == TYPE_USED_MEDICINCE) {
            view = mInflater.inflate(R.layout.frg_consumedicine_item_m, null);
            itemHolder.medicine_tv = (TextView) view.findViewById(R.id.medicine_tv);
        } else if (viewType == TYPE_CONSULTATION) {
            view = mInflater.inflate(R.layout.frg_consumedicine_item_c, null);
            itemHolder.consultaion_name_tv = (TextView) view.findViewById(R.id.consultaion_name_tv);
        } else {
            view = mInflater.inflate(R.layout.frg_consumedicine_item_b, null);
            itemHolder.add_btn = (Button) view.findViewById(R.id.add_btn);
        }
        view.setTag(itemHolder);
        return view;
    }

    @Override
    protected void fillView(int position, AdapterConsuMedicine item, ItemHolder holder) {
        int viewType = getItemViewType(position);

        if (viewType == TYPE_USED_MEDICINCE) {
            holder.medicine_tv.setText(item.useMedicineSet.getMedicineName());
        } else if (viewType == TYPE_CONSULTATION) {
            // Builds the text "please come back for a follow-up on <date>" from consultaionSet. A
            // consultation row needs consultaionSet set, and a medicine row needs useMedicineSet.
            holder.consultaion_name_tv.setText("请于" + item.consultaionSet.getVisitDateTime() + "进行复诊");
        } else {
            // The button row reads neither set; its click opens ConsuMedicineEditActivity with no
            // extras.
            holder.add_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent i = new Intent();
                    i.setClass(mContext, ConsuMedicineEditActivity.class);
                    mContext.startActivity(i);
                }
            });
        }
    }

    class ItemHolder {
        TextView consultaion_name_tv;
        TextView medicine_tv;
        Button add_btn;
    }

    /**
     * Only the set that matches viewType is read, so the other may stay null.
     */
    public static class AdapterConsuMedicine implements Serializable {
        private static final long serialVersionUID = 1L;
        public UseMedicineSet useMedicineSet;
        public ConsultaionSet consultaionSet;
        public int viewType;
    }

}
