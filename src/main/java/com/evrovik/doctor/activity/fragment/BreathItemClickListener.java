/*
 * List-row tap handler for BreathClassFragment: turns the list position into an index into the
 * adapter's data and opens that article in MainArticleDetailActivity, along with its cmsid.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evrovik.doctor.activity.MainArticleDetailActivity;
import com.evrovik.doctor.dao.MainArticle;

/**
 * Opens the tapped row's article; the list's first row is the carousel header.
 */
public class BreathItemClickListener implements AdapterView.OnItemClickListener {

    private final BreathClassFragment fragment;

    public BreathItemClickListener(BreathClassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows too. For example, with one header, position 1 is data index
        // 0.
        int index = position - fragment.pullListView.getRefreshableView().getHeaderViewsCount();
        // Header taps give a negative index, and rows past the data such as a footer give one too
        // large; both are ignored.
        if (index < 0 || index >= fragment.adapter.getData().size()) {
            return;
        }
        MainArticle article = fragment.adapter.getData().get(index);
        Intent i = new Intent(fragment.context, MainArticleDetailActivity.class);
        i.putExtra("article", article);
        i.putExtra("cmsid", article.getCmsid());
        i.putExtra("from", "article");
        fragment.startActivity(i);
    }
}
