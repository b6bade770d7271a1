/*
 * Shows a list of image URLs as square thumbnails loaded by Universal Image Loader, and opens
 * ImagePagerActivity on the whole list when a thumbnail is tapped. createView sizes each thumbnail
 * from the item count at inflate time. fillView resets the picture, attaches the click handler,
 * and starts the load by passing a message from a new thread to a Handler, which calls
 * displayImage. All rows share one DisplayImageOptions instance.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elveria.activity.ImagePagerActivity;
import com.evrovik.doctor.R;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.CustomImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageGridViewAdapter extends BaseAdapter<String, ImageGridViewAdapter.ItemHolder> {

    /**
     * Caches in memory and on disk, and uses trans_position as the placeholder while loading, for
     * empty URIs and on failure. RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4. EXIF
     * orientation is honoured.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageOnLoading(R.drawable.trans_position)
            .showImageForEmptyUri(R.drawable.trans_position)
            .showImageOnFail(R.drawable.trans_position)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .considerExifParams(true)
            .build();

    public ImageGridViewAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected View createView(int position, View contentView, ViewGroup parent) {
        ItemHolder holder = new ItemHolder();
        contentView = mInflater.inflate(R.layout.widget_imagegridview_item, null);
        holder.pic_iv = (CustomImageView) contentView.findViewById(R.id.pic_iv);
        RelativeLayout.LayoutParams lp=null;
        // Size is fixed when the row is inflated: 100dp squares when there is more than one item,
        // 150dp for a single item. A later change in count does not resize views that already
        // exist.
        if(getCount()>1){
            lp = new RelativeLayout.LayoutParams((int)Util.UDensity.dpToPx(mContext,100),(int)Util.UDensity.dpToPx(mContext,100));
        }else{
            lp = new RelativeLayout.LayoutParams((int)Util.UDensity.dpToPx(mContext,150),(int)Util.UDensity.dpToPx(mContext,150));
        }
        holder.pic_iv.setLayoutParams(lp);
        contentView.setTag(holder);
        return contentView;
    }

    @Override
    protected void fillView(final int position, final String picUrl, final ItemHolder holder) {
        holder.pic_iv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Sends the whole URL list as a String array plus the tapped index, so the pager
                // opens on that image; if the list is null, nothing is started.
                List<String> urls = getList();
                if (null != urls)
                {
                    // 启动图片浏览器
                    Intent intent = new Intent(mContext, ImagePagerActivity.class);
                    intent.putExtra("images", urls.toArray(new String[urls.size()]));
                    intent.putExtra("image_index", position);
                    mContext.startActivity(intent);
                }

            }
        });
        // Resets the cell to the placeholder first, so it does not show a previous picture while
        // the new one loads.
        holder.pic_iv.setImageResource(R.drawable.trans_position);
        // The Handler binds to the Looper of the thread that runs fillView, so displayImage is
        // called on that thread, not on the background thread below. obtainMessage(position) also
        // sets msg.what to the position.
        final Handler handler = new Handler() {
            public void handleMessage(Message msg) {
                int index = msg.arg1;
                ImageLoader.getInstance().displayImage(picUrl, holder.pic_iv, options);
            }
        };

        // The background thread does nothing but post one message to the handler.
        new Thread() {
            public void run() {
                Message msg = handler.obtainMessage(position);
                msg.arg1 = position;
                handler.sendMessage(msg);
            }
        }.start();
    }

    class ItemHolder {
        CustomImageView pic_iv;
    }
}
