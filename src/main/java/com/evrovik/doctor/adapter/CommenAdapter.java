/*
 * Lists saved common advice entries as rows, using a text-only layout when an entry has no image
 * names and a text-plus-image layout otherwise. getItemViewType picks the layout from getImgNames,
 * and getView fills the matching holder from commonAdviceList, the list that setList, addAll and
 * remove all act on. A tap opens EditCommonActivity with the entry. A long press asks for
 * confirmation and then calls deleteCommonAdvice, which sends a DeleteCommonAdviceRequest with the
 * entry's id and row position. Click handlers look the entry up when they fire, so they see the
 * list as it is at that moment.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.EditCommonActivity;
import com.evrovik.doctor.dao.CommonAdvice;
import com.evrovik.doctor.request.DeleteCommonAdviceRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.calendar.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class CommenAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list, so getCount is 0 before setList is called. setList later swaps in
     * the caller's list object itself.
     */
    private List<CommonAdvice> commonAdviceList = new ArrayList<CommonAdvice>();
    /**
     * Shared by every image row: images are cached in memory and on disk, circle_default is shown
     * for an empty URI or a failed load, and the corner radius is 0, so images keep square
     * corners.
     */
    private DisplayImageOptions options;
    /**
     * Holds only the most recently started delete request; each delete replaces it.
     */
    private DeleteCommonAdviceRequest deleteCommonAdviceRequest;

    public CommenAdapter(Context context) {
        mContext = context;
        options = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.circle_default)
                .showImageOnFail(R.drawable.circle_default)
                .displayer(new RoundedBitmapDisplayer(0))
                .considerExifParams(true).build();
    }

    /**
     * A null list is ignored. The adapter keeps the given list by reference and does not copy it.
     * A different previously held list is emptied first, so a list passed in earlier is cleared as
     * well.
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
     * Appends to whichever list is currently held. After setList that is the caller's own list, so
     * the caller sees the added entries too.
     */
    public void addAll(List<CommonAdvice> list) {

        commonAdviceList.addAll(list);
    }

    /**
     * Removes by index from the held list; rows already on screen are not rebuilt by this call
     * itself.
     */
    public void remove(int index) {
        commonAdviceList.remove(index);
    }


    @Override
    public int getViewTypeCount() {
        // Two layouts, common_item_0 and common_item_1. The ListView keeps a separate pool of
        // recycled rows for each, so getView receives a convertView of the same type it is
        // building.
        return 2;
    }


    @Override
    public int getItemViewType(int position) {
        // Gives type 0 when imgNames is null or empty and type 1 otherwise; for example "" gives 0
        // and "a.jpg" gives 1. getView relies on this to call split only on a non-empty string.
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
     * Cached on the row itself through setTag, so a recycled row is bound without calling
     * findViewById again. commen_iv stays null in text-only rows.
     */
    class ItemHolder {
        TextView commen_title_tv;
        TextView commen_content_tv;
        ImageView commen_iv;
        View rootView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each branch either inflates a new row and stores its holder as the tag, or takes the
        // holder back from a recycled row. It then writes the title and content of the entry at
        // position.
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

            // Listeners are set again on each bind, replacing those of the entry the recycled row
            // showed before. The entry is read from commonAdviceList when the tap happens, not
            // when the row is bound.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EditCommonActivity.class);
                    // Passes the entry as a Serializable extra under "common".
                    intent.putExtra("common", commonAdviceList.get(position));
                    mContext.startActivity(intent);
                }
            });
            itemHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Only the positive-button callback is overridden, and that is where the
                    // delete starts.
                    DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
                        @Override
                        public void onPositiveButtonClick(Void info) {
                            deleteCommonAdvice(commonAdviceList.get(position), position);
                        }
                    });
                    // Returning true consumes the long press, so the plain click listener does not
                    // also fire for it.
                    return true;
                }
            });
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
            // Only the first comma-separated name is shown. For example, "a.jpg,b.jpg" gives
            // "a.jpg". For ",b.jpg" the first part is empty and the placeholder is shown.
            String url = commonAdviceList.get(position).getImgNames().split(",")[0];
            itemHolder.commen_iv.setTag(url);
            if (!StringUtil.isNullOrEmpty(url)) {

                // Util.getPicUrl builds the address passed to ImageLoader from the stored image
                // name.
                ImageLoader.getInstance().displayImage(Util.getPicUrl(url),
                        itemHolder.commen_iv, options);
            } else {
                // With a null URI, ImageLoader shows the empty-URI drawable, circle_default. This
                // also replaces any image a recycled row still held.
                ImageLoader.getInstance().displayImage(null, itemHolder.commen_iv, options);
            }
            // Same click and long-press handling as the text-only rows.
            itemHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, EditCommonActivity.class);
                    intent.putExtra("common", commonAdviceList.get(position));
                    mContext.startActivity(intent);
                }
            });
            itemHolder.rootView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
                        @Override
                        public void onPositiveButtonClick(Void info) {
                            deleteCommonAdvice(commonAdviceList.get(position), position);
                        }
                    });
                    return true;
                }
            });
        }

        // convertView now holds the row built or rebound above for position.
        return convertView;
    }


    /**
     * Builds the request from the entry's id and its row position and runs it at once. This method
     * itself removes nothing from commonAdviceList.
     */
    public void deleteCommonAdvice(CommonAdvice commonAdvice, int pos) {
        deleteCommonAdviceRequest = new DeleteCommonAdviceRequest(mContext, commonAdvice.getCommonid(), pos);

        deleteCommonAdviceRequest.execute();
    }
}
