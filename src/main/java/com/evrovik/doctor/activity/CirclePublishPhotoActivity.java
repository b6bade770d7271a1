/*
 * Pages through a list of image paths from the intent, starting at the tapped one, with a
 * "current/total" title. Entries beginning with "upload" are loaded from the remote image server
 * and all others as local files. The header's right button removes the current image, and back
 * returns the possibly shortened list with result code 12. The adapter reports POSITION_NONE, so
 * every notifyDataSetChanged rebuilds the pages from the current list.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.widget.HeaderView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * 问答图片详情Activity
 */
public class CirclePublishPhotoActivity extends BaseActivity {


    private ViewPager pager;
    private ArrayList<String> paths;
    private HeaderView headerView;
    /**
     * Caches in memory and on disk and rounds corners with radius 5. RGB_565 uses 2 bytes per
     * pixel instead of 4, and EXIF orientation is applied.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new RoundedBitmapDisplayer(5))
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();
    private PagerAdapter adapter;
    private int clickPosition;


    @Override
    protected int getActivityView() {
        return R.layout.activity_circle_publish_photo;
    }

    @Override
    protected void initView() {

        headerView = (HeaderView) rootView.findViewById(R.id.headerView);
        //pager加载图片的适配器
        adapter = new PagerAdapter() {

            @Override
            public void setPrimaryItem(ViewGroup container, int position, Object object) {
                super.setPrimaryItem(container, position, object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(EvroVikApplication.getContext());
                String str = paths.get(position);
                if (str.startsWith("upload")) {
                    str = "http://images.example:8072/files/" + str;
                } else {
                    str = "file:///" + paths.get(position);
                }
                ImageLoader.getInstance().displayImage(str, imageView, options);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes ViewPager destroy and re-create every page on
                // notifyDataSetChanged, so pages after a removal show the shifted paths.
                return POSITION_NONE;
            }

        };

        Intent i = getIntent();
        paths = i.getStringArrayListExtra("paths");
        // The position arrives as a String; a missing or non-numeric value makes parseInt throw.
        clickPosition = Integer.parseInt(i.getStringExtra("position"));
        pager = (ViewPager) rootView.findViewById(R.id.vp_circle_publish_photo);
        //通过反射将ViewPager的预加载页数设为0
        Class c = pager.getClass();
        try {
            Field f = c.getDeclaredField("DEFAULT_OFFSCREEN_PAGES");
            f.setAccessible(true);
            f.setInt(null, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pager.setAdapter(adapter);
        pager.setCurrentItem(clickPosition);
        // The title counts from 1: clickPosition 2 with 5 paths shows "3/5".
        headerView.setTitle((clickPosition + 1) + "/" + paths.size());

    }


    @Override
    protected void initEvent() {
        super.initEvent();
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onTabSelected(int position) {

            }

            @Override
            public void onLeftButtonClick(View v) {
                Intent intent = new Intent();
                intent.putStringArrayListExtra("paths", paths);
                // Code 12 carries the current list back, so the caller learns which images are
                // left after any removals.
                setResult(12, intent);
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                // With no images left there is nothing to remove, so the press does nothing.
                if (paths.size() == 0) {
                } else {

                    pager.getCurrentItem();
                    Toast.makeText(CirclePublishPhotoActivity.this, "" + pager.getCurrentItem(), Toast.LENGTH_SHORT).show();

                    paths.remove(pager.getCurrentItem());
                    headerView.setTitle((pager.getCurrentItem() + 1) + "/" + paths.size());
                    // Once the last image is gone, the title becomes "0/0" and the leftover page
                    // view is removed directly before the adapter is told to refresh.
                    if (paths.size() == 0) {
                        headerView.setTitle("0" + "/" + paths.size());
                        pager.removeViewAt(0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onRightNextButtonClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }
        });


        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The title follows the selected page. The refresh that follows rebuilds the pages
                // because of POSITION_NONE.
                headerView.setTitle((position + 1) + "/" + paths.size());

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
