/*
 * Row tap handler for the home page list: starts CircleAskAnswerDetailActivity with the tapped
 * row's item under "askAnswer". The cast assumes every row item the list returns is an AskAnswer.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovik.doctor.activity.CircleAskAnswerDetailActivity;
import com.evrovik.doctor.dao.AskAnswer;

/**
 * Opens the tapped question of the home page's question list.
 */
public class AskAnswerItemClickListener implements AdapterView.OnItemClickListener {

    private final MainHomeFragment_new fragment;

    public AskAnswerItemClickListener(MainHomeFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent(fragment.context, CircleAskAnswerDetailActivity.class);
        // getItemAtPosition takes the raw list position, header rows included, so no index offset
        // is done here.
        i.putExtra("askAnswer", (AskAnswer) parent.getItemAtPosition(position));
        fragment.startActivity(i);
    }
}
