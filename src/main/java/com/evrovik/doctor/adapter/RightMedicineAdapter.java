/*
 * Binds RightMedicine items through the project's generic BaseAdapter. createView inflates
 * frg_main_carticle_item and caches its five views in a Holder stored as the tag. fillView fills
 * those views and hands the picture to Universal Image Loader.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.service.RightMedicine;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Rows of the proper-medication pieces: picture, title, summary, date and read count.
 */
public class RightMedicineAdapter extends BaseAdapter<RightMedicine, RightMedicineAdapter.Holder> {

    public RightMedicineAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected View createView(int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        // Inflated with a null parent, so the layout root's layout_ attributes are not applied.
        View view = mInflater.inflate(R.layout.frg_main_carticle_item, null);
        holder.pic_iv = (ImageView) view.findViewById(R.id.pic_iv);
        holder.title_tv = (TextView) view.findViewById(R.id.title_tv);
        holder.content_tv = (TextView) view.findViewById(R.id.content_tv);
        holder.datetime_tv = (TextView) view.findViewById(R.id.datetime_tv);
        holder.readcount_tv = (TextView) view.findViewById(R.id.readcount_tv);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, RightMedicine item, Holder holder) {
        holder.title_tv.setText(item.getMedecineTitle());
        holder.content_tv.setText(item.getMedecinesubTitle());
        holder.datetime_tv.setText(item.getMedecinedate());
        // Appends the "阅读" suffix to the count; for example, 12 gives "12阅读".
        holder.readcount_tv.setText(item.getMedecineReadCount() + "阅读");
        // The loader fetches the image asynchronously and sets it on the holder's ImageView when
        // it arrives.
        ImageLoader.getInstance().displayImage(item.getMedecineImageUrl(), holder.pic_iv);
    }

    /**
     * An inner, non-static class, so each holder keeps a reference to the adapter.
     */
    class Holder {
        ImageView pic_iv;
        TextView title_tv;
        TextView content_tv;
        TextView datetime_tv;
        TextView readcount_tv;
    }
}
