/*
 * Backs a dialog's menu list, with one row per DialogUtil.Menu showing its name. createView
 * inflates dialog_list_view_item and tags it with an ItemHolder, and fillView writes info.name
 * into that holder's text view.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.DialogUtil;

public class DialogListItemAdapter extends BaseAdapter<DialogUtil.Menu, DialogListItemAdapter.ItemHolder> {

    public DialogListItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ItemHolder itemHolder = new ItemHolder();
        // Inflates a new row on every call and does not reuse the convertView passed in.
        convertView = mInflater.inflate(R.layout.dialog_list_view_item, null);
        itemHolder.name_tv = (TextView) convertView.findViewById(R.id.name_tv);
        convertView.setTag(itemHolder);
        return convertView;
    }

    @Override
    protected void fillView(int position, DialogUtil.Menu info, ItemHolder holder) {
        holder.name_tv.setText(info.name);
    }

    class ItemHolder {
        TextView name_tv;
    }

}
