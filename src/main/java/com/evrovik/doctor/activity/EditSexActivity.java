/*
 * Sex picker with two tappable labels: tapping either one posts an EditSex event carrying that
 * label's text and closes the screen. The current value comes from preferences under "mSex", empty
 * if absent. Each tap sets ischange to 0 when the label matches that value, and to 1 with changed
 * true otherwise. Both listeners share one EditSex instance created in initEvent.
 */
package com.evrovik.doctor.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditSex;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class EditSexActivity extends BaseActivity {

    private TextView male, female;
    private Button btn;
    private String mSex;
    private EditSex editSex;
    private HeaderView headerView;


    @Override
    protected int getActivityView() {
        return R.layout.activity_editsex;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        male = (TextView) findViewById(R.id.edit_sexm_tv);
        female = (TextView) findViewById(R.id.edit_sexf_tv);
        btn = (Button) findViewById(R.id.personal_confirm_bt);
        mSex = PreferenceUtil.getInstance(this).getString("mSex", "");
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

        editSex = new EditSex();
        male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The posted value is the label's displayed text, so it depends on the layout
                // strings. If that text is empty, nothing is posted and the screen stays open.
                String sex = male.getText().toString();
                if (mSex.equals(sex)) {
                    editSex.setIschange(0);
                } else {
                    editSex.setIschange(1);
                    editSex.setChanged(true);
                }
                editSex.setmSex(sex);
                if (!TextUtils.isEmpty(sex)) {
                    EventBus.getDefault().post(editSex);
                    finish();
                }
            }
        });
        female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same steps as the male label, using the female label's text.
                String sex = female.getText().toString();
                if (mSex.equals(sex)) {
                    editSex.setIschange(0);
                } else {
                    editSex.setIschange(1);
                    editSex.setChanged(true);
                }
                editSex.setmSex(sex);
                if (!TextUtils.isEmpty(sex)) {
                    EventBus.getDefault().post(editSex);
                    finish();
                }
            }
        });
    }
}
