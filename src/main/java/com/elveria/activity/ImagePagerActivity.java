/*
 * Builds the pager in code and gives it an inner adapter that makes a new ImageView for each page,
 * hands the loading to the library's shared loader, and removes the view when the pager drops the
 * page. Each page's view also serves as its key, so pages are matched by identity. Every page view
 * finishes the activity when clicked.
 */
package com.elveria.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Full-screen pager over the image URLs of the "images" extra, opened at "image_index"; a tap on
 * an image closes it.
 */
public class ImagePagerActivity extends Activity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_IMAGE_INDEX = "image_index";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] images = getIntent().getStringArrayExtra(EXTRA_IMAGES);
        // A missing extra becomes an empty array, so getCount returns 0 and the pager shows no
        // pages instead of failing on images.length.
        if (images == null) {
            images = new String[0];
        }
        ViewPager pager = new ViewPager(this);
        pager.setBackgroundColor(0xff000000);
        pager.setAdapter(new ImagePagerAdapter(images));
        // The index isn't checked here; ViewPager clamps it to the adapter's range, so an index of
        // 5 with three images opens the last one.
        pager.setCurrentItem(getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0));
        setContentView(pager);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        private final String[] images;
        /**
         * One options object per adapter, shared by every page: loaded images are kept in memory
         * and on disk, and EXIF orientation is applied.
         */
        private final DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();

        ImagePagerAdapter(String[] images) {
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(ImagePagerActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The view is returned at once and the library fills it in later.
            ImageLoader.getInstance().displayImage(images[position], imageView, options);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
