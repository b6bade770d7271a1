/*
 * Lists patients for choosing group members, with a search box as row 0 and one row per patient
 * after it. A search writes the typed keyword into the fragment of the hosting
 * DeleteGroupMemberActivity and calls its loadPatients(0). Patient rows show an avatar chosen by
 * sex, the name and phone, and an icon that follows isChecked, overridden for members already in
 * the group. Row positions are offset by the header: getView reads patientList at position - 1,
 * while getItem and getItemId take the list position used by the fragment.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.DeleteGroupMemberActivity;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class DeleteGroupMemberAdapter extends android.widget.BaseAdapter {

    /**
     * Points at the search box of the most recently built header, so getKeyWords needs row 0 to
     * have been drawn first.
     */
    private EditText keyword_et;
    private Context mContext;
    private List<NewPatient> patientList = new ArrayList<NewPatient>();
    private DisplayImageOptions options1; // 男
    private DisplayImageOptions options2; // 女
    /**
     * Keeps the text from the last search, so a re-inflated header shows it again.
     */
    private Editable text;

    @SuppressWarnings("deprecation")
    public DeleteGroupMemberAdapter(Context context) {
        mContext = context;
        // 使用DisplayImageOption.Builder()创建DisplayImageOptions
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_man)
                .showImageOnFail(R.drawable.patient_man)
                .showImageOnLoading(R.drawable.patient_man)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true).build();
        // Both option sets use a corner radius of 5 and show their avatar while loading, for an
        // empty URI and on failure. The placeholder therefore matches the patient's sex in each of
        // those states.
        options2 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisk(true).showImageForEmptyUri(R.drawable.patient_wan)
                .showImageOnLoading(R.drawable.patient_wan)
                .showImageOnFail(R.drawable.patient_wan)
                .displayer(new RoundedBitmapDisplayer(5))
                .considerExifParams(true).build();
    }

    /**
     * A null list is ignored. Otherwise the held list is cleared and then replaced by the given
     * list object itself.
     */
    public void setList(List<NewPatient> list) {
        if (null != list) {
            patientList.clear();
            patientList = list;
        }

    }

    /**
     * Appends to the held list, which after setList is the caller's list.
     */
    public void addAll(List<NewPatient> list) {

        patientList.addAll(list);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the search header and every other row is a patient.
        return position == 0 ? 0 : 1;
    }

    public String getKeyWords() {
        return keyword_et.getText().toString();

    }

    @Override
    public int getCount() {
        // One more than the number of patients, for the header, so an empty list still gives 1
        // row.
        return patientList.size() + 1;
    }

    /**
     * The search header (row 0) is not clickable, so a tap on it never reaches the item listener.
     */
    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) == 1;
    }

    /**
     * Takes the list position from the fragment's item listener: the pull header and the search
     * header come first, so list row 2 is member 0.
     */
    @Override
    public Object getItem(int position) {
        return patientList.get(position - 2);
    }

    @Override
    public long getItemId(int position) {
        return position - 2;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // 第一项为搜索头部
        if (getItemViewType(position) == 0) {
            // The header is inflated anew on every call for row 0 rather than recycled. keyword_et
            // therefore always refers to the newest header, and the typed text is restored from
            // the text field.
            convertView = View.inflate(mContext,
                    R.layout.item_group_add_member_header, null);
            keyword_et = (EditText) convertView.findViewById(R.id.keyword_et);
            keyword_et.setText(text);
            keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {


                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    // Only the search key triggers a reload. The keyword and pullType "search" are
                    // set on the fragment before loadPatients(0), so the load sees them. mContext
                    // must be a DeleteGroupMemberActivity for these casts to succeed.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                        text = keyword_et.getText();
                        ((DeleteGroupMemberActivity) mContext).deleteGroupMemberFragment.keyword=text.toString();
                        ((DeleteGroupMemberActivity) mContext).deleteGroupMemberFragment.pullType="search";
                        ((DeleteGroupMemberActivity) mContext).deleteGroupMemberFragment.loadPatients(0);

                    }

                    // Returning false leaves the action unconsumed, so the editor's default
                    // handling still runs.
                    return false;
                }

            });
        }

        if (getItemViewType(position) == 1) {
            // A new holder is made here but is replaced by the tag when a row is recycled.
            PatientHolder viewHolder = new PatientHolder();
            if (convertView == null) {

                convertView = View.inflate(mContext,
                        R.layout.item_group_add_member, null);
                viewHolder.isChecked_iv = (ImageView) convertView
                        .findViewById(R.id.isChecked_iv);
                viewHolder.user_photo_iv = (ImageView) convertView
                        .findViewById(R.id.user_photo_iv);
                viewHolder.user_name_tv = (TextView) convertView
                        .findViewById(R.id.user_name_tv);
                viewHolder.telephone_tv = (TextView) convertView
                        .findViewById(R.id.telephone_tv);
                convertView.setTag(viewHolder);
            } else {

                viewHolder = (PatientHolder) convertView.getTag();
            }
            // The header shifts the data by one: position 1 shows patientList[0]. Patients whose
            // sex is "女" get the female placeholder set; any other value, including null, gets the
            // male one.
            if ("女".equals(patientList.get(position - 1).getSex())) {
                ImageLoader.getInstance().displayImage(Util.getPicUrl(patientList.get(
                        position - 1).getPatientfaceimageurl()), viewHolder.user_photo_iv,
                        options2);
            } else {
                ImageLoader.getInstance().displayImage(Util.getPicUrl(patientList.get(
                        position - 1).getPatientfaceimageurl()), viewHolder.user_photo_iv,
                        options1);
            }

            viewHolder.telephone_tv.setText(patientList.get(position - 1).getPhone());

            viewHolder.user_name_tv.setText(patientList.get(position - 1).getPatientname());
            // 根据是否选中设置图标
            if (patientList.get(position - 1).isChecked) {
                viewHolder.isChecked_iv
                        .setImageResource(R.drawable.patient_group_selected);
            } else {
                viewHolder.isChecked_iv
                        .setImageResource(R.drawable.patient_group_not_selected);
            }

            // 已在组内的成员显示默认选中图标
            if(patientList.get(position - 1).isingroup()){
                // Runs after the isChecked choice, so a member already in the group shows the
                // default-selected icon whatever isChecked is.
                viewHolder.isChecked_iv
                        .setImageResource(R.drawable.patient_group_default_selected);
            }


        }

        // For row 0 this is the new header view; for patient rows it is the bound row.
        return convertView;

    }

    class PatientHolder {
        ImageView isChecked_iv;
        ImageView user_photo_iv;
        TextView user_name_tv;
        TextView telephone_tv;

    }

}
