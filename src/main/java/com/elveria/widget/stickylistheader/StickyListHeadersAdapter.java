package com.elveria.widget.stickylistheader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Delegate interface that gets adapted to a {@link android.widget.ListAdapter}
 * before given to {@link StickyListHeadersListView}.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * In order to adapt between {@link android.widget.ListAdapter} and {@code
     * StickyListHeadersAdapter} {@link #getHeaderView} needs to return a new
     * view with each call. Do not recycle the convertView.
     *
     * @param position    the position to get the header for
     * @param convertView DO NOT RECYCLE! Not used.
     * @param parent      the parent view group that a header should be generated for.
     * @return the header view
     */
    View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * Get a header id that should represent business logic. This ID is used to
     * check if headers should stick together when scrolling.
     *
     * @param position the position to get the header id for
     * @return id that represents a given position
     */
    long getHeaderId(int position);
}
