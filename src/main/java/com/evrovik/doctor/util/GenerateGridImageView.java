/*
 * Fills a container with image views loaded through Universal Image Loader, one per URL, and makes
 * each view open ImagePagerActivity at its own position. Both methods clear the container first,
 * inflate widget_imagegridview_item for each URL, and share one set of display options built in
 * the constructor. generate gives a lone image a fixed 150 dp square and ignores imageSize, while
 * generateFixedSize uses imageSize for every count.
 */
package com.evrovik.doctor.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elveria.activity.ImagePagerActivity;
import com.evrovik.doctor.R;
import com.evrovik.doctor.widget.CustomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class GenerateGridImageView {

    private Context mContext;

    /**
     * Cached in memory and on disk; circle_default is shown for empty URLs, while loading and on
     * failure, and EXIF orientation is applied.
     */
    private DisplayImageOptions options;

    public GenerateGridImageView(Context mContext) {
        this.mContext = mContext;
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageForEmptyUri(R.drawable.circle_default)//url为空使用
                .showImageOnLoading(R.drawable.circle_default)//加载中使用
                .showImageOnFail(R.drawable.circle_default)//加载失败使用
                .considerExifParams(true)
                .build();
    }

    public void generate(ViewGroup parent, final List<String> listurls, int imageSize) {
        // Clearing first lets the method be called again with a new list without stacking old
        // views. An empty list takes the loop branch and leaves the container empty.
        parent.removeAllViews();
        if (listurls.size() == 1) {
            // 150 dp is converted to pixels for this context's density, so the single image keeps
            // the same physical size across screens.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) Util.UDensity.dpToPx(mContext, 150),
                    (int) Util.UDensity.dpToPx(mContext, 150));
            String url = listurls.get(0);
            View view = View.inflate(mContext, R.layout.widget_imagegridview_item, null);
            CustomImageView pic_iv = (CustomImageView) view.findViewById(R.id.pic_iv);
            pic_iv.setLayoutParams(lp);
            parent.addView(view);
            ImageLoader.getInstance().displayImage(url, pic_iv, options);

            pic_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listurls != null) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        // The pager receives the whole list as a String array plus the tapped
                        // index, which is always 0 here.
                        intent.putExtra("images", listurls.toArray(new String[listurls.size()]));
                        intent.putExtra("image_index", 0);
                        mContext.startActivity(intent);
                    }
                }
            });

        } else {
            // One LayoutParams instance is shared by every image view in this call.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
            for (int i = 0; i < listurls.size(); i++) {
                String url = listurls.get(i);
                View view = View.inflate(mContext, R.layout.widget_imagegridview_item, null);
                CustomImageView pic_iv = (CustomImageView) view.findViewById(R.id.pic_iv);
                pic_iv.setLayoutParams(lp);
                parent.addView(view);
                ImageLoader.getInstance().displayImage(url, pic_iv, options);

                // Copied into a final local so each listener keeps its own index rather than the
                // loop counter; e.g. the third image opens the pager at index 2.
                final int p = i;
                pic_iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listurls != null) {
                            Intent intent = new Intent(mContext, ImagePagerActivity.class);
                            intent.putExtra("images", listurls.toArray(new String[listurls.size()]));
                            intent.putExtra("image_index", p);
                            mContext.startActivity(intent);
                        }
                    }
                });
            }
        }
    }

    public void generateFixedSize(ViewGroup parent, final List<String> listurls, int imageSize) {
        parent.removeAllViews();

        // Unlike generate, a single URL also gets imageSize here, so one image looks like a grid
        // cell.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(imageSize, imageSize);
        for (int i = 0; i < listurls.size(); i++) {
            String url = listurls.get(i);
            View view = View.inflate(mContext, R.layout.widget_imagegridview_item, null);
            CustomImageView pic_iv = (CustomImageView) view.findViewById(R.id.pic_iv);
            pic_iv.setLayoutParams(lp);
            parent.addView(view);
            ImageLoader.getInstance().displayImage(url, pic_iv, options);

            final int p = i;
            pic_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listurls != null) {
                        Intent intent = new Intent(mContext, ImagePagerActivity.class);
                        intent.putExtra("images", listurls.toArray(new String[listurls.size()]));
                        intent.putExtra("image_index", p);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }
}
