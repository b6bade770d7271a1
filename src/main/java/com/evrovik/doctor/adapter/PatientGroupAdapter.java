/*
 * Backs a list of patient groups under a fixed header row: position 0 is the header, and position
 * i shows groupList entry i-1 as its name and member count. Tapping the header's frame or its
 * keyword text starts PatientGroupSearchActivity, so the search takes place on that screen and not
 * in this list.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.PatientGroupSearchActivity;
import com.evrovik.doctor.dao.PatientGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<PatientGroup> groupList = new ArrayList<PatientGroup>();
    class PatientHolder{
        TextView group_name_tv;
        TextView people_num_tv;
    }
    private DisplayImageOptions options;
    private RelativeLayout keyword_fl;
    private TextView keyword_et;
    public PatientGroupAdapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Adopts the caller's list itself, and a null argument keeps the current groups. Neither this
     * nor addAll triggers a redraw.
     */
    public void setList(List<PatientGroup> groupList){
        if(groupList!=null){
            this.groupList.clear();
            this.groupList = groupList;
        }
    }

    public void addAll(List<PatientGroup> groupList){
        this.groupList.addAll(groupList);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header; giving it its own type stops a header view from being recycled
        // into a group row.
        return position == 0 ? 0 :  1;
    }

    @Override
    public int getCount() {

        // Groups plus the header, so an empty list still shows the header.
        return groupList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return groupList.get(position-1);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        if (getItemViewType(i) == 0) {
            // convertView is ignored here and the header is inflated anew on each call.
            convertView = View.inflate(mContext, R.layout.item_patient_group_header,null);
            keyword_fl = (RelativeLayout) convertView.findViewById(R.id.keyword_fl);
            keyword_et = (TextView) convertView.findViewById(R.id.keyword_et);
            keyword_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PatientGroupSearchActivity.class);
                    mContext.startActivity(intent);
                }
            });
            // The frame and the text both open the same search screen.
            keyword_et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, PatientGroupSearchActivity.class);
                    mContext.startActivity(intent);
                }
            });
        }
        if (getItemViewType(i) == 1) {
           // A recycled convertView already carries its holder in the tag, so this new holder is
           // filled only when a row is inflated.
           PatientHolder holder = new PatientHolder();
            if (convertView == null) {
                convertView = View.inflate(mContext,R.layout.item_patient_group,null);
                holder.group_name_tv = (TextView) convertView.findViewById(R.id.group_name_tv);
                holder.people_num_tv = (TextView) convertView.findViewById(R.id.people_num_tv);
                convertView.setTag(holder);
            } else {
                holder = (PatientHolder) convertView.getTag();
            }
            holder.group_name_tv.setText(groupList.get(i - 1).getGroupName());
            // The count gets the 人 suffix, e.g. 12 becomes "12人".
            holder.people_num_tv.setText(groupList.get(i - 1).getPeopleNum() + "人");
        }
        return convertView;
    }

}
