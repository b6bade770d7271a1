/*
 * Lists MainArticle items with title, content, date, read count and a thumbnail, and opens
 * MainArticleDetailActivity when a row is tapped. createView inflates the row and keeps its root
 * view in the holder, so fillView can attach the click listener to the whole row. The tap
 * increments the item's read count before handing the item to the detail screen. Thumbnails load
 * through Universal Image Loader with one shared options instance.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.MainArticleDetailActivity;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MainArticlesAdapter extends BaseAdapter<MainArticle,MainArticlesAdapter.ArticlesHolder> {

    public MainArticlesAdapter(Context mContext) {
        super(mContext);
    }
    /**
     * Uses circle_default while loading, for empty URIs and on failure, and caches in memory and
     * on disk.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.circle_default)
            .showImageForEmptyUri(R.drawable.circle_default)
            .showImageOnFail(R.drawable.circle_default)
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .build();
    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        ArticlesHolder holder = new ArticlesHolder();
        View view = mInflater.inflate(R.layout.frg_main_carticle_item, null);
        holder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
        holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
        holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
        holder.datetime_tv = (TextView) view.findViewById(R.id.datetime_tv);
        holder.readcount_tv = (TextView) view.findViewById(R.id.readcount_tv);
        // Keeping the root view lets fillView make the whole row clickable, not just one child
        // view.
        holder.rootView = view;
        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, final MainArticle item, ArticlesHolder holder) {
        holder.title_tv.setText(item.getTitle());
        holder.content_tv.setText(item.getContent());
        holder.datetime_tv.setText(item.getDateTime());
        // The numeric count is followed by the "阅读" label.
        holder.readcount_tv.setText(item.getReadCount()+"阅读");
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is raised on the in-memory item before the item goes into the intent,
                // so the detail screen receives the new value. This row's text changes only when
                // the row is filled again.
                item.setReadCount(item.getReadCount() + 1);
                Intent i = new Intent();
                i.setClass(mContext, MainArticleDetailActivity.class);
                // The item is passed as the "article" extra, together with its cmsid and a "from"
                // value of "article".
                i.putExtra("article", item);
                i.putExtra("cmsid", item.getCmsid());
                i.putExtra("from", "article");
                mContext.startActivity(i);
            }
        });

        // The stored image path goes through Util.getPicUrl before it is loaded.
        ImageLoader.getInstance().displayImage(Util.getPicUrl(item.getImageUrl()), holder.pic_iv, options);
    }



    class ArticlesHolder {
        View rootView;
        ImageView pic_iv;
        TextView title_tv;
        TextView content_tv;
        TextView datetime_tv;
        TextView readcount_tv;
    }
}
