/*
 * Displays common advice entries as read-only rows. getItemViewType chooses a text-only layout
 * when an entry has no image names and a text-plus-image layout when it has some, and getView
 * fills the chosen layout from commonAdviceList. These rows set no click or long-click listeners,
 * so the adapter only shows data. setList, addAll and remove change the held list.
 * deleteCommonAdvice sends a DeleteCommonAdviceRequest for an entry but leaves the list as it is.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.dao.CommonAdvice;
import com.evrovik.doctor.request.DeleteCommonAdviceRequest;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.calendar.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CommonDoctorAdviceAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<CommonAdvice> commonAdviceList = new ArrayList<CommonAdvice>();
    private DisplayImageOptions options;
    private DeleteCommonAdviceRequest deleteCommonAdviceRequest;

    public CommonDoctorAdviceAdapter(Context context) {
        mContext = context;
        // One option set serves all image rows: patient_wan is shown for an empty URI and
        // patient_man when loading fails. Images are cached in memory and on disk, with a corner
        // radius of 0.
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_wan)
                .showImageOnFail(R.drawable.patient_man)
                .displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();
    }

    /**
     * A null list is ignored. The given list is kept by reference, and the one held before, if it
     * is a different list, is emptied first.
     */
    public void setList(List<CommonAdvice> list) {
        if (null != list) {
            if (commonAdviceList != list) {
                commonAdviceList.clear();
            }
            commonAdviceList = list;
        }

    }

    /**
     * Adds to the held list, which after setList is the caller's own list object.
     */
    public void addAll(List<CommonAdvice> list) {

        commonAdviceList.addAll(list);
    }

    public void remove(int index) {
        commonAdviceList.remove(index);
    }


    @Override
    public int getViewTypeCount() {
        // Matches the two values getItemViewType can return, so the ListView recycles text-only
        // rows and image rows separately.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // A null or empty imgNames gives type 0; anything else, such as "a.jpg", gives type 1.
        // That is what lets the image branch split the string without a null check.
        String imgNames = commonAdviceList.get(position).getImgNames();
        return StringUtil.isNullOrEmpty(imgNames) ? 0 : 1;
    }

    @Override
    public int getCount() {
        return commonAdviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return commonAdviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Stored as the row's tag so recycled rows skip the findViewById lookups; commen_iv is filled
     * only for image rows.
     */
    class ItemHolder {
        TextView commen_title_tv;
        TextView commen_content_tv;
        ImageView commen_iv;
        View rootView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Both branches either reuse the holder from a recycled row of the same type, or inflate
        // the type's layout and tag it with a new holder. Each then writes the entry's title and
        // content.
        if (getItemViewType(position) == 0) {
            ItemHolder itemHolder = null;
            if (convertView == null) {
                itemHolder = new ItemHolder();
                // 通过LayoutInflater将xml中定义的布局解析到界面上
                convertView = View.inflate(mContext, R.layout.common_item_0,
                        null);
                itemHolder.commen_title_tv = (TextView) convertView
                        .findViewById(R.id.commen_title_tv);
                itemHolder.commen_content_tv = (TextView) convertView
                        .findViewById(R.id.commen_content_tv);
                itemHolder.rootView = convertView;
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }


            itemHolder.commen_title_tv.setText(commonAdviceList.get(position)
                    .getCommontitle());

            itemHolder.commen_content_tv.setText(commonAdviceList.get(position)
                    .getContent());

        }/*加载图片和文字*/else if (getItemViewType(position) == 1) {
            ItemHolder itemHolder = null;
            if (convertView == null) {
                itemHolder = new ItemHolder();
                convertView = View.inflate(mContext, R.layout.common_item_1,
                        null);
                itemHolder.commen_title_tv = (TextView) convertView
                        .findViewById(R.id.commen_title_tv);
                itemHolder.commen_content_tv = (TextView) convertView
                        .findViewById(R.id.commen_content_tv);
                itemHolder.commen_iv = (ImageView) convertView
                        .findViewById(R.id.commen_iv);
                itemHolder.rootView = convertView;
                convertView.setTag(itemHolder);
            } else {
                itemHolder = (ItemHolder) convertView.getTag();
            }
            itemHolder.commen_title_tv.setText(commonAdviceList.get(position)
                    .getCommontitle());

            itemHolder.commen_content_tv.setText(commonAdviceList.get(position)
                    .getContent());
            // The first comma-separated name picks the image. An empty first part shows the
            // placeholder.
            String url = commonAdviceList.get(position).getImgNames().split(",")[0];
            if (!StringUtil.isNullOrEmpty(url)) {

                // Util.getPicUrl builds the address that ImageLoader fetches from the stored name.
                ImageLoader.getInstance().displayImage(Util.getPicUrl(url),
                        itemHolder.commen_iv, options);
            } else {
                // With a null URI, ImageLoader shows patient_wan, the empty-URI drawable. This
                // also replaces any image a recycled row still held.
                ImageLoader.getInstance().displayImage(null, itemHolder.commen_iv, options);
            }

        }

        return convertView;
    }


    /**
     * Replaces the held request with a new one built from the entry's id and row position, and
     * starts it. Nothing is removed from commonAdviceList here.
     */
    public void deleteCommonAdvice(CommonAdvice commonAdvice, int pos) {
        deleteCommonAdviceRequest = new DeleteCommonAdviceRequest(mContext, commonAdvice.getCommonid(), pos);

        deleteCommonAdviceRequest.execute();
    }
}
