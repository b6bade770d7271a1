/*
 * Click handler that starts BreathClassSearchActivity from ArticalFragment with no extras.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.evrovik.doctor.activity.BreathClassSearchActivity;

/**
 * Opens the keyword search.
 */
public class ArticalKeywordClickListener implements View.OnClickListener {

    private final ArticalFragment fragment;

    public ArticalKeywordClickListener(ArticalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.context, BreathClassSearchActivity.class));
    }
}
