package com.evrovik.doctor.adapter;

import android.content.Context;

import com.evrovik.doctor.dao.MainArticle;

import java.util.List;

/**
 * Breath-class list: article rows, with the list reachable for
 * in-place changes (collect state, counts, last-item mark).
 */
public class BreathClassAdapter extends MainArticlesAdapter {

    public BreathClassAdapter(Context mContext) {
        super(mContext);
    }

    public List<MainArticle> getData() {
        return getList();
    }

    public void setData(List<MainArticle> articles) {
        setList(articles);
    }
}
