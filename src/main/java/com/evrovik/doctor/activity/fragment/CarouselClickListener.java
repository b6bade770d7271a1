/*
 * Carousel tap handler for MainHomeFragment_new: builds a MainArticle holding only the tapped
 * view's tag as its content URL and starts MainArticleDetailActivity with it.
 */
package com.evrovik.doctor.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.elveria.widget.CarouselView;
import com.evrovik.doctor.activity.MainArticleDetailActivity;
import com.evrovik.doctor.dao.MainArticle;

/**
 * Opens the tapped carousel picture's article; the view's tag holds the article's URL.
 */
public class CarouselClickListener implements CarouselView.OnImageViewClickListener {

    private final MainHomeFragment_new fragment;

    public CarouselClickListener(MainHomeFragment_new fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        MainArticle article = new MainArticle();
        // The tag must be a String or null; any other object throws ClassCastException here.
        article.setContentUrl((String) v.getTag());
        Intent i = new Intent(fragment.context, MainArticleDetailActivity.class);
        i.putExtra("article", article);
        // Only the article and the "from" marker are sent; no cmsid is passed for carousel items.
        i.putExtra("from", "carouse");
        fragment.startActivity(i);
    }
}
