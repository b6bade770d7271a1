/*
 * Passes the tapped cell's position unchanged to MainHomeFragment_new.openModule; the position is
 * the same index into moduleNames and moduleIcons that SudokuAdapter uses to draw the cell.
 */
package com.evrovik.doctor.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the module of the tapped grid cell.
 */
public class SudokuItemClickListener implements AdapterView.OnItemClickListener {

    private final MainHomeFragment_new fragment;

    public SudokuItemClickListener(MainHomeFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openModule(position);
    }
}
