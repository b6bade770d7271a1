package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of T. Each row is built by createView, which keeps its holder H as the
 * view tag, and then filled by fillView with the row's item.
 */
public abstract class BaseAdapter<T, H> extends android.widget.BaseAdapter {

    protected Context mContext;
    protected LayoutInflater mInflater;
    protected List<T> items = new ArrayList<T>();

    public BaseAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    protected abstract View createView(int position, View convertView, ViewGroup parent);

    protected abstract void fillView(int position, T item, H holder);

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = createView(position, convertView, parent);
        fillView(position, getItem(position), (H) view.getTag());
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<T> getList() {
        return items;
    }

    /**
     * Replaces the items; null leaves the adapter empty. The caller calls notifyDataSetChanged.
     */
    public void setList(List<T> list) {
        items = new ArrayList<T>();
        if (list != null) {
            items.addAll(list);
        }
    }

    public void addAll(List<T> list) {
        if (list != null) {
            items.addAll(list);
        }
    }

    public void remove(int position) {
        items.remove(position);
    }

    public void clear() {
        items.clear();
    }
}
