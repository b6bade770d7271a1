/*
 * Edits the list of clinics and their time slots that VisitTimeFragment keeps in its static
 * clinicTimes map, which links each Clinic to a list of time strings. initData copies every entry
 * into the static clinicItems map and the clinics list, so edits in ClinicListAdapter do not touch
 * VisitTimeFragment. saveClinics checks that every clinic has a name and a place, writes copies
 * back into VisitTimeFragment, and sends the clinics as a JSON array string through
 * SaveClinicsRequest. A VisitRefreshCompleteModel event rebuilds the working copy from
 * clinicTimes.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.VisitTimeFragment;
import com.evrovik.doctor.adapter.ClinicListAdapter;
import com.evrovik.doctor.dao.Clinic;
import com.evrovik.doctor.request.DialogHelper;
import com.evrovik.doctor.request.SaveClinicsRequest;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.ClassInfoModel;
import com.evrovik.doctor.mode.DeleteVisitModel;
import com.evrovik.doctor.mode.UpdateClassModel;
import com.evrovik.doctor.mode.VisitRefreshCompleteModel;
import com.evrovik.doctor.view.FocusTextListView;
import com.evrovik.doctor.view.KeyBoardStateRelView;
import com.evrovik.doctor.widget.HeaderView;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class VisitDeatilActivity extends BaseActivity implements View.OnClickListener {
    private HeaderView headerView;
    FocusTextListView listView;
    Button addButton;
    ClinicListAdapter clinicAdapter;
    public List<Clinic> clinics;
    boolean isSaving;
    boolean isLoading;
    boolean hasChanges = false;
    /**
     * clinicItems links each working Clinic copy to its copied list of time strings; saveClinics
     * reads this map, not clinics.
     */
    List pendingClinics;
    public static HashMap clinicItems = new HashMap();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_visit_deatil;
    }

    /**
     * clinicItems is static and outlives earlier instances, so it is cleared before being
     * refilled. Each Clinic and each time string is copied rather than shared, so
     * VisitTimeFragment's data changes only when saveClinics writes it back. Entries keep the
     * iteration order of clinicTimes.
     */
    @Override
    protected void initData() {
        clinicItems.clear();
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        Serializable list = intent.getSerializableExtra("list");

        Iterator iter = VisitTimeFragment.clinicTimes.entrySet().iterator();
        clinics = new ArrayList<>();
        while (iter.hasNext()) {
            Map.Entry entry = (Entry) iter.next();
            Clinic key = (Clinic) entry.getKey();
            Clinic clinic = new Clinic();
            clinic.setName(key.getName());
            clinic.setTime(key.getTime());
            clinic.setClinicid(key.getClinicid());
            clinic.setPlace(key.getPlace());
            clinic.setPrice(key.getPrice());
            Iterator iter2 = VisitTimeFragment.clinicTimes.get(key).iterator();
            List list2 = new ArrayList();
            while (iter2.hasNext()) {
                String value = (String) iter2.next();
                String nValue = new String(value);
                list2.add(nValue);
            }
            clinicItems.put(clinic, list2);
            clinics.add(clinic);
        }
        clinicAdapter = new ClinicListAdapter(this);
    }

    @Override
    protected void findViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        listView = (FocusTextListView) findViewById(R.id.lv_visit_list);
        addButton = (Button) findViewById(R.id.bt_add);
        listView.setAdapter(clinicAdapter);
        // rootView must be a KeyBoardStateRelView, or this cast throws ClassCastException.
        clinicAdapter.setKeyBoardStateView((KeyBoardStateRelView) rootView);
        listView.setActivity(this);

    }

    @Override
    protected void setListeners() {
        clinicAdapter.setOnAddressLevelChangeListener(new ClinicListAdapter.OnAddressLevelChangeListener() {
            @Override
            public void onClose() {
                saveClinics();
            }
        });
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
            @Override
            public void onLeftClick(ImageView leftImage) {
                resetInput();
            }
        });
        // The adapter receives the same clinics list instance that later events clear and refill
        // in place.
        clinicAdapter.setData(clinics);
        listView.setAdapter(clinicAdapter);
        clinicAdapter.notifyDataSetChanged();
        addButton.setOnClickListener(new addButtonClickListener());
    }


    /**
     * Adds an empty Clinic with clinicid "0" at index clinicAdapter.getCount(). That index must
     * not be larger than clinics.size(), or add throws IndexOutOfBoundsException. The new row goes
     * only into clinics; saveClinics sends only what is in clinicItems.
     */
    private class addButtonClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View v) {
            int position = clinicAdapter.getCount();
            Clinic c = new Clinic();
            c.setClinicid("0");
            clinics.add(position, c);
            clinicAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs a DialogHelper task; the rebuilt list is expected to arrive later through the
     * VisitRefreshCompleteModel handler.
     */
    public void refreshClinicList() {
        new DialogHelper(this).execute();
    }

    /**
     * Clears and refills the same clinics list, never replacing it, so the reference passed to
     * clinicAdapter.setData stays the list being changed. The copying matches initData, so edits
     * again stay apart from VisitTimeFragment until the next save.
     */
    public void onEventMainThread(VisitRefreshCompleteModel model) {
        clinics.clear();
        clinicItems.clear();
        Iterator iter = VisitTimeFragment.clinicTimes.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Entry) iter.next();
            Clinic key = (Clinic) entry.getKey();
            Clinic clinic = new Clinic();
            clinic.setName(key.getName());
            clinic.setTime(key.getTime());
            clinic.setClinicid(key.getClinicid());
            clinic.setPlace(key.getPlace());
            clinic.setPrice(key.getPrice());
            Iterator iter2 = VisitTimeFragment.clinicTimes.get(key).iterator();
            List list2 = new ArrayList();
            while (iter2.hasNext()) {
                String value = (String) iter2.next();
                String nValue = new String(value);
                list2.add(nValue);
            }
            clinicItems.put(clinic, list2);
            clinics.add(clinic);
            clinicAdapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(DeleteVisitModel model) {

    }

    /**
     * Refreshes whatever the outcome, but clears hasChanges only when the update reports success.
     */
    public void onEventMainThread(UpdateClassModel model) {
        refreshClinicList();
        if (model.isSuccess) {
            hasChanges = false;
        }

    }

    public void onEventMainThread(ClassInfoModel model) {

    }

    @Override
    public void onClick(View v) {


    }

    public void resetInput() {
    }

    private void clearInput() {

    }

    /**
     * Unregisters before super.onDestroy so that no EventBus handler runs on an activity that is
     * being torn down.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Cuts the watched EditText to maxLength characters as the user types. For example, with
     * maxLength 5 and "abcdefg" typed and the cursor at 7, the text becomes "abcde" and the cursor
     * is clamped to 5.
     */
    class LengthLimitWatcher implements TextWatcher {
        private int maxLength = 0;
        private EditText editText = null;

        public LengthLimitWatcher(int maxLength, EditText editText) {
            this.maxLength = maxLength;
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Editable editable = editText.getText();
            int len = editable.length();

            if (len > maxLength) {
                int selEndIndex = Selection.getSelectionEnd(editable);
                String str = editable.toString();
                //截取新字符串
                String newStr = str.substring(0, maxLength);
                // setText calls onTextChanged again, but the new length equals maxLength, so the
                // nested call skips this branch and does not loop.
                editText.setText(newStr);
                editable = editText.getText();

                //新字符串的长度
                int newLen = editable.length();
                //旧光标位置超过字符串长度
                if (selEndIndex > newLen) {
                    selEndIndex = editable.length();
                }
                //设置新光标所在的位置
                Selection.setSelection(editable, selEndIndex);

            }

            int number = maxLength - len;

        }
    }

    /**
     * Works in three phases: every clinic is checked for a name and a place, then
     * VisitTimeFragment is cleared and refilled with copies, then the JSON is built and sent. The
     * first failing clinic shows a toast and returns before anything is changed. An empty map
     * shows a "nothing to save" toast and only clears hasChanges.
     */
    public void saveClinics() {
        if (clinicItems != null && clinicItems.size() > 0) {
            Iterator iter = clinicItems.entrySet().iterator();
            StringBuilder builder = new StringBuilder();
            builder.append("[");
            for (Object k : clinicItems.keySet()) {
                Clinic c = (Clinic) k;
                if (TextUtils.isEmpty(c.getPlace()) || TextUtils.isEmpty(c.getName())) {
                    ToastUtils.showToast(VisitDeatilActivity.this, "请将所有门诊的信息完善后再提交");
                    return;
                }
            }
            // Cleared only after every clinic has passed the check, so an incomplete clinic leaves
            // VisitTimeFragment untouched.
            VisitTimeFragment.clinicList.clear();
            VisitTimeFragment.clinicTimes.clear();
            hasChanges = false;
            while (iter.hasNext()) {
                Map.Entry entry = (Entry) iter.next();
                Clinic key = (Clinic) entry.getKey();
                Clinic clinic = new Clinic();
                clinic.setName(key.getName());
                clinic.setTime(key.getTime());
                clinic.setClinicid(key.getClinicid());
                clinic.setPlace(key.getPlace());
                clinic.setPrice(key.getPrice());

                Iterator iter2 = ((List) clinicItems.get(key)).iterator();
                List<String> list2 = new ArrayList<String>();
                while (iter2.hasNext()) {
                    String value = (String) iter2.next();
                    String nValue = new String(value);
                    list2.add(nValue);
                }


                VisitTimeFragment.clinicTimes.put(clinic, list2);
                VisitTimeFragment.clinicList.add(clinic);

                if (TextUtils.isEmpty(key.getPlace()) || TextUtils.isEmpty(key.getName())) {
                    ToastUtils.showToast(VisitDeatilActivity.this, "请将所有门诊的信息完善后再提交");
                    return;
                } else {
                    // The builder holds only "[" before the first object, so no comma goes in
                    // front of it. A clinic with no clinicid, name A, place B, price 50 and times
                    // 08:00 and 09:00 gives
                    // {"clinicid":"0","name":"A","place":"B","price":"50","time":"08:00,09:00"}.
                    if (builder.length() > 1) {
                        builder.append(",");
                    }
                    builder.append("{");
                    builder.append("\"clinicid\":");
                    if (TextUtils.isEmpty(key.getClinicid())) {
                        builder.append("\"" + 0 + "\",");
                    } else {
                        builder.append(JSONObject.quote(key.getClinicid()) + ",");
                    }
                    builder.append("\"name\":");
                    builder.append(JSONObject.quote(key.getName()) + ",");
                    builder.append("\"place\":");
                    builder.append(JSONObject.quote(key.getPlace()) + ",");
                    builder.append("\"price\":");
                    // Unlike the other fields, the price is not passed through JSONObject.quote;
                    // it is written as whatever getPrice's string form is, inside plain quotes.
                    builder.append("\"" + key.getPrice() + "\",");
                    builder.append("\"time\":");

                    ArrayList time = (ArrayList) entry.getValue();
                    String temp = "";
                    for (Iterator it = time.iterator(); it.hasNext(); ) {
                        temp += it.next() + ",";
                    }

                    // The times are joined with commas and the trailing comma is cut off, so an
                    // empty list becomes "" and the substring is never called on an empty string.
                    builder.append(JSONObject.quote(!TextUtils.isEmpty(temp) ? temp.substring(0, temp.length() - 1) : ""));

                    builder.append("}");
                }
            }
            builder.append("]");
            SaveClinicsRequest clinicsRequest = new SaveClinicsRequest(VisitDeatilActivity.this, builder.toString());
            clinicsRequest.execute();
        } else {
            ToastUtils.showToast(VisitDeatilActivity.this, "没有任何数数据需要保存");
            hasChanges = false;
        }


    }

    /**
     * The price must have a whole part of 0, or 1 to 16 digits with no leading zero, followed by a
     * dot and 1 or 2 decimals. So "12.5" and "0.50" pass, while "12", "012.5" and "0.123" fail. A
     * null price makes matcher throw; that exception is caught, and the result is false.
     */
    public static boolean isValidPrice(String price) {
        boolean result = false;
        try {
            String regex = "^([1-9]\\d{0,15}|0)(\\.\\d{1,2})$";
            Pattern p = Pattern.compile(regex);
            result = p.matcher(price).matches();
        } catch (Exception e) {
        }
        return result;
    }


}
