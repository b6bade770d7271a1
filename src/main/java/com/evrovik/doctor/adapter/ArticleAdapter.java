package com.evrovik.doctor.adapter;

import android.content.Context;

/**
 * The home page's article list: the education screen's article rows.
 */
public class ArticleAdapter extends ArticleAdapter2 {

    public ArticleAdapter(Context mContext) {
        super(mContext);
    }
}
