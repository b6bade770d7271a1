package com.evrovik.doctor.adapter;

import android.content.Context;

import com.evrovik.doctor.dao.AskAnswer;

import java.util.List;

/**
 * The home page's question list: the circle's question rows.
 */
public class AskAnswerAdapter extends CircleAskAnswerAdapter {

    public AskAnswerAdapter(Context mContext) {
        super(mContext);
    }

    public void setData(List<AskAnswer> answers) {
        setList(answers);
    }
}
