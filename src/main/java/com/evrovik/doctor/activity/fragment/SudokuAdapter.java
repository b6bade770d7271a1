package com.evrovik.doctor.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The home page's module grid: one cell per module, its icon above its title, in the order of the
 * fragment's moduleNames and moduleIcons.
 */
public class SudokuAdapter extends BaseAdapter {

    private final MainHomeFragment_new fragment;

    public SudokuAdapter(MainHomeFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return fragment.moduleNames.length;
    }

    @Override
    public Object getItem(int position) {
        return fragment.moduleNames[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView != null ? (TextView) convertView : new TextView(fragment.context);
        cell.setCompoundDrawablesWithIntrinsicBounds(0, fragment.moduleIcons[position], 0, 0);
        cell.setText(fragment.moduleNames[position]);
        return cell;
    }
}
