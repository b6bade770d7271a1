/*
 * Plugs into the project's generic BaseAdapter. createView inflates a row and stores a Holder as
 * its tag. fillView then writes the material name into that holder's TextView.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.Medicine;

/**
 * Rows of the medicinal-material warehouse: each material's name.
 */
public class MedicineListAdapter extends BaseAdapter<Medicine, MedicineListAdapter.Holder> {

    public MedicineListAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // With a null parent the row is inflated without being attached to the list, so the layout
        // root's own layout_ attributes are not applied.
        View view = mInflater.inflate(R.layout.item_medicine_list, null);
        holder.name_tv = (TextView) view.findViewById(R.id.medicine_name_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, Medicine item, Holder holder) {
        holder.name_tv.setText(item.getMedicinalmaterialname());
    }

    class Holder {
        TextView name_tv;
    }
}
