package com.evrovik.doctor.adapter;

import android.content.Context;

import com.evrovik.doctor.dao.MainArticle;

import java.util.List;

/**
 * Article list of the education screen: the home article rows, with the list reachable for
 * in-place changes (collect state, counts, last-item mark).
 */
public class ArticleAdapter2 extends MainArticlesAdapter {

    public ArticleAdapter2(Context mContext) {
        super(mContext);
    }

    public List<MainArticle> getData() {
        return getList();
    }

    public void setData(List<MainArticle> articles) {
        setList(articles);
    }
}
