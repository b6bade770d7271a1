/*
 * Records an acute attack and shows today's attacks. A submit sends a RecordSubmitAttackRequest,
 * and the list is fetched through RecordAttackRequestProvider. Replies arrive over EventBus as
 * RecordAttackModel: one with isRefresh set starts load() again, and any other fills the list. The
 * attack time lives as a Calendar in attack_time_tv's tag, next to its formatted text.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.RecordAttackAdapter;
import com.evrovik.doctor.mode.RecordAttackModel;
import com.evrovik.doctor.request.RecordSubmitAttackRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.RecordAttackRequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;

import java.util.Calendar;
import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * Registers an acute attack (time, inhaler presses, emergency medicine) and lists today's
 * attacks. The list reloads after each successful registration.
 */
public class RecordAttackFragment extends Fragment implements View.OnClickListener {
    private Context mContext;
    private TextView attack_time_tv;
    private EditText press_count_et;
    private CheckBox use_medicine_cb;
    private Button submit_btn;
    private ListView attack_lv;
    private TextView no_attack_tip_tv;
    private RecordAttackAdapter attackAdapter;
    /**
     * The list request, kept so onDestroy can cancel it.
     */
    private Request attackRequest;
    /**
     * The last submit request, likewise kept for cancelling.
     */
    private RecordSubmitAttackRequest submitAttackRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // onAttach runs before onCreate, so mContext already holds the activity when the adapter
        // is built.
        attackAdapter = new RecordAttackAdapter(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        this.mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_record_attack, container, false);
        attack_time_tv = (TextView) view.findViewById(R.id.attack_time_tv);
        press_count_et = (EditText) view.findViewById(R.id.press_count_et);
        use_medicine_cb = (CheckBox) view.findViewById(R.id.use_medicine_cb);
        submit_btn = (Button) view.findViewById(R.id.submit_btn);
        attack_lv = (ListView) view.findViewById(R.id.attack_lv);
        no_attack_tip_tv = (TextView) view.findViewById(R.id.no_attack_tip_tv);
        // The adapter is built in onCreate and reused, so when the view is rebuilt it keeps the
        // rows until the next reply.
        attack_lv.setAdapter(attackAdapter);
        // The tag holds the chosen time; it starts at now.
        Calendar now = Calendar.getInstance();
        attack_time_tv.setTag(now);
        attack_time_tv.setText(Util.DATE_FORMAT.format(now.getTime()));
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        attack_time_tv.setOnClickListener(this);
        submit_btn.setOnClickListener(this);
        load();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.attack_time_tv) {
            // The dialog opens at the Calendar in the tag; on confirm, the chosen Calendar
            // replaces the tag and the text is formatted from it, so tag and label stay in sync.
            DialogUtil.showDateTimeDialog(mContext, (Calendar) attack_time_tv.getTag(), new DialogUtil.OnDialogEvent<Calendar>() {
                @Override
                public void onPositiveButtonClick(Calendar cal) {
                    attack_time_tv.setTag(cal);
                    attack_time_tv.setText(Util.DATE_FORMAT.format(cal.getTime()));
                }
            });
        } else if (v.getId() == R.id.submit_btn) {
            submit();
        }
    }

    private void submit() {
        // The count is trimmed, so input made only of spaces counts as empty, shows the toast and
        // sends nothing.
        String pressnum = press_count_et.getText().toString().trim();
        if (Util.UString.isEmptyOrNull(pressnum)) {
            DialogUtil.showToast(mContext, "请填写按压次数");
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The server gets the label's DATE_FORMAT text rather than the Calendar in the tag.
        params.put("attackdate", attack_time_tv.getText().toString());
        params.put("pressnum", pressnum);
        // The checkbox is sent as 1 when checked and 0 when not.
        params.put("usemedicine", use_medicine_cb.isChecked() ? 1 : 0);
        submitAttackRequest = new RecordSubmitAttackRequest(mContext, params);
        submitAttackRequest.execute();
    }

    /**
     * A list reply fills the list; a refresh (after a registration) loads it again.
     */
    public void onEventMainThread(RecordAttackModel model) {
        // A refresh model carries no list to show, so it only starts a new fetch, whose reply
        // fills the rows.
        if (model.isRefresh) {
            load();
            return;
        }
        attackAdapter.clear();
        attackAdapter.setList(model.attacks);
        attackAdapter.notifyDataSetChanged();
        // The "no attack" tip shows only when the reply's list is empty.
        no_attack_tip_tv.setVisibility(model.attacks.size() > 0 ? View.GONE : View.VISIBLE);
    }

    private void load() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The day is worked out again on each load in DATE_ONLY_FORMAT, so a load after midnight
        // asks for the new day.
        params.put(RecordAttackRequestProvider.ATTACK_TIME, Util.DATE_ONLY_FORMAT.format(Calendar.getInstance().getTime()));
        attackRequest = new RecordAttackRequestProvider(mContext).getRequest(params);
        attackRequest.execute();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Each request exists only once it has first been used, hence the null checks before
        // cancelling.
        if (attackRequest != null) {
            attackRequest.cancel();
        }
        if (submitAttackRequest != null) {
            submitAttackRequest.cancel();
        }
        super.onDestroy();
    }
}
