/*
 * Click handler that starts BreathClassSearchActivity from BreathClassFragment with no extras
 * attached.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.evrovik.doctor.activity.BreathClassSearchActivity;

/**
 * Opens the keyword search.
 */
public class BreathKeywordClickListener implements View.OnClickListener {

    private final BreathClassFragment fragment;

    public BreathKeywordClickListener(BreathClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, BreathClassSearchActivity.class));
    }
}
