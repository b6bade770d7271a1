package com.evrovik.doctor.adapter;

import android.content.Context;

/**
 * Article rows; the home page only declares a field of this type.
 */
public class NewsAdapter extends MainArticlesAdapter {

    public NewsAdapter(Context mContext) {
        super(mContext);
    }
}
