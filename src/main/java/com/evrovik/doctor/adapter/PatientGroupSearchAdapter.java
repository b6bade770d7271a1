/*
 * Backs the patient-group search screen: position 0 is an editable keyword header, and each later
 * position i shows groupList entry i-1 with its name and member count. When the keyboard's search
 * action fires, the header keeps the text and writes the keyword and a "search" pull type into the
 * hosting PatientGroupSearchActivity's patientGroupSearchFragment. It then asks that fragment to
 * load patients from 0. The Context must be that activity, because the handler casts it.
 */
package com.evrovik.doctor.adapter;

import android.content.Context;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.PatientGroupSearchActivity;
import com.evrovik.doctor.dao.PatientGroup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class PatientGroupSearchAdapter extends android.widget.BaseAdapter {
    private Context mContext;
    private List<PatientGroup> groupList = new ArrayList<PatientGroup>();
    class PatientHolder{
        TextView group_name_tv;
        TextView people_num_tv;
    }
    private DisplayImageOptions options;
    private RelativeLayout keyword_fl;
    private EditText keyword_et;
    /**
     * Last searched text, put back into the field each time the header is rebuilt, so scrolling
     * the header away and back keeps the keyword.
     */
    private Editable text;
    public PatientGroupSearchAdapter(Context mContext){
        this.mContext = mContext;
    }

    /**
     * Adopts the caller's list itself, and a null argument keeps the current groups. The caller
     * has to notify the list to redraw.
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
        // A separate type for position 0 keeps the header out of the pool of recycled group rows.
        return position == 0 ? 0 :  1;
    }

    @Override
    public int getCount() {

        // Header plus groups; with no results, only the header shows.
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
            // Rebuilt on every call, so the restored text, the focus request and both listeners
            // are applied again each time the header is bound.
            convertView = View.inflate(mContext, R.layout.item_patient_group_search_header,null);
            keyword_fl = (RelativeLayout) convertView.findViewById(R.id.keyword_fl);
            keyword_et = (EditText) convertView.findViewById(R.id.keyword_et);
            keyword_et.setText(text);
            keyword_et.requestFocus();
            keyword_fl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the frame focuses the field and opens the soft keyboard on it.
                    keyword_et.requestFocus();
                    ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(keyword_et,0);
                }
            });
            keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Only the search action loads; returning false keeps the editor's default
                    // action handling.
                    if(actionId== EditorInfo.IME_ACTION_SEARCH) {
                        text = keyword_et.getText();
                        ((PatientGroupSearchActivity)mContext).patientGroupSearchFragment.keyword = text.toString();
                        ((PatientGroupSearchActivity)mContext).patientGroupSearchFragment.pullType = "search";
                        ((PatientGroupSearchActivity)mContext).patientGroupSearchFragment.loadPatients(0);
                    }
                    return false;
                }
            });
        }
        if (getItemViewType(i) == 1) {
            // A recycled convertView brings its own holder from the tag, so this new holder is
            // used only when a row is inflated.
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
            // The count gets the 人 suffix, e.g. 3 becomes "3人".
            holder.people_num_tv.setText(groupList.get(i - 1).getPeopleNum() + "人");
        }
        return convertView;
    }

}
