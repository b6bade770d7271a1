/*
 * Shows a list of Medicine items, one row per item carrying only the medicine name. createView
 * inflates the usemedinice_item layout and keeps its TextView in an ItemHolder set as the row's
 * tag; fillView then writes each item's name into that holder.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.Medicine;

public class UseMedicineAdapter extends BaseAdapter<Medicine, UseMedicineAdapter.ItemHolder> {
    private String iUserId;
    private View.OnClickListener onClickListener;

    public UseMedicineAdapter(Context mContext) {
        super(mContext);
        // Read once here, so the adapter keeps the user id from construction time even if the
        // login changes later.
        iUserId = User.getUid();
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();

        View view = View.inflate(mContext, R.layout.usemedinice_item, null);
        holder.tv_medicinename = (TextView) view.findViewById(R.id.tv_medicinename);

        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, Medicine item, ItemHolder holder) {
        holder.tv_medicinename.setText(item.getMedicinename());
    }

    @Override
    public Medicine getItem(int position) {
        return super.getItem(position);
    }

    class ItemHolder {
        TextView tv_medicinename;
    }
}
