/*
 * Supplies the two row hooks for a list of the user's questions. createView inflates a new row and
 * stores an ItemHolder as its tag, and fillView writes one MyAskAnswer into such a holder. The
 * name, the count and the message icon are colored by reply count. The read flag, checked last,
 * overrides both to red with a different icon.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Description: My提问列表
 */
public class MyAskAdapter extends BaseAdapter<MyAskAnswer, MyAskAdapter.ItemHolder> {
    /**
     * Taken once from User.getUid when the adapter is built.
     */
    private String iUserId;

    /**
     * Shows user_photo_default for an empty URI or a failed load, sets no loading image, and
     * rounds corners by 5.
     */
    private DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).showImageForEmptyUri(R.drawable.user_photo_default)
            .showImageOnFail(R.drawable.user_photo_default)
            .displayer(new RoundedBitmapDisplayer(5)).considerExifParams(true).build();
    private View.OnClickListener onClickListener;

    public MyAskAdapter(Context context) {
        super(context);
        iUserId = User.getUid();
    }

    @Override
    protected View createView(int position, View v, ViewGroup parent) {
        // A new row is inflated on every call and the passed-in v is ignored.
        ItemHolder holder = new ItemHolder();
        v = mInflater.inflate(R.layout.frg_circle_askanswer_item_new, null);
        holder.iv_title = ((ImageView) v.findViewById(R.id.iv_title));
        holder.tv_title = ((TextView) v.findViewById(R.id.tv_title));
        holder.tv_date = ((TextView) v.findViewById(R.id.tv_date));
        holder.tv_count = ((TextView) v.findViewById(R.id.tv_count));
        holder.tv_question = ((TextView) v.findViewById(R.id.tv_question));
        holder.iv_message = ((ImageView) v.findViewById(R.id.iv_message));

        v.setTag(holder);
        return v;
    }

    @Override
    protected void fillView(int position, MyAskAnswer data, ItemHolder holder) {
        // These three calls' results are discarded; only the later calls' values are used.
        data.getImageUrls();
        data.getDateTime();
        data.getUserPhoto();
        holder.tv_date.setText(data.getDateTime());
        // Concatenating with "" turns the count into a string. Passing an int to setText would be
        // read as a resource id instead.
        holder.tv_count.setText("" + data.getReplycounts());
        System.out.println("item:" + data.getReplycounts());
        holder.tv_title.setText(data.getUsername());
        holder.tv_question.setText(data.getContent());
        System.out.println(data.isRead());
        ImageLoader.getInstance().displayImage(Util.getPicUrl(data.getUserPhoto()),
                holder.iv_title, options);
        System.out.println("item.getUserPhoto():" + data.getUserPhoto());
        // A positive reply count uses the havemsg color and the havemessage icon. Zero or negative
        // uses the nomsg color and the plain message icon.
        if (data.getReplycounts() > 0) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(
                    R.color.circle_title_havemsg));
            holder.iv_message.setImageResource(R.drawable.havemessage);
            holder.tv_count.setTextColor(mContext.getResources().getColor(
                    R.color.circle_title_havemsg));
        } else {
            holder.tv_title.setTextColor(mContext.getResources().getColor(
                    R.color.circle_title_nomsg));
            holder.iv_message.setImageResource(R.drawable.message);
            holder.tv_count.setTextColor(mContext.getResources().getColor(
                    R.color.circle_title_nomsg));
        }
        // Applied after the reply-count colors, so an entry with isRead true always ends up red
        // with have_new_message, whatever its count.
        if (data.isRead()) {
            holder.tv_title.setTextColor(mContext.getResources().getColor(
                    R.color.common_red));
            holder.iv_message
                    .setImageResource(R.drawable.have_new_message);
            holder.tv_count.setTextColor(mContext.getResources().getColor(
                    R.color.common_red));
        }

    }

    class ItemHolder {
        ImageView iv_title;
        TextView tv_title;
        TextView tv_date;
        TextView tv_count;
        TextView tv_question;
        ImageView iv_message;
    }
}
