package com.evrovik.doctor.adapter;


/**
 * The type of a clinic list adapter that the stop-visit screen keeps a field of; the screen never
 * builds one, so no list stands behind it.
 */
public abstract class ClinicAdapter extends android.widget.BaseAdapter {
}
