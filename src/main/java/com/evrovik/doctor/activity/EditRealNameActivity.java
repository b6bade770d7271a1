/*
 * Real-name editor: fills the field from the "realname" extra and, on confirm, checks the trimmed
 * input. It then posts a fresh EditRealName event on the default EventBus before hiding the
 * keyboard and closing. One reserved name, or more than 8 characters, gets a toast and keeps the
 * screen open. Each accepted submit builds a new event, so no flag from an earlier tap carries
 * over.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditRealName;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class EditRealNameActivity extends BaseActivity {

    private HeaderView headerView;
    private EditText mRealname;
    private Button btn;
    private String realname;

    @Override
    protected int getActivityView() {
        return R.layout.activity_editrealname;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        mRealname = (EditText) findViewById(R.id.edit_realname_et);
        btn = (Button) findViewById(R.id.personal_confirm_bt);
        realname = getIntent().getStringExtra("realname");
        mRealname.setText(realname);
        mRealname.setSelection(realname.length());
    }

    @Override
    protected void initEvent() {

        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                closeInput();
                finish();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String inputName = mRealname.getText().toString().trim();
                if("费医生".equals(inputName)) {
                    DialogUtil.showToast(EditRealNameActivity.this, "姓名不可为费医生");
                } else if(inputName.length() > 8) {
                    DialogUtil.showToast(EditRealNameActivity.this, "姓名不要太长");
                } else {
                    // ischange is 1 and changed is true only when the trimmed input differs from
                    // the extra. For example, original "abc" and input " abc " give ischange 0,
                    // because trimming makes them equal.
                    EditRealName editRealName = new EditRealName();
                    if (!realname.equals(inputName)) {
                        editRealName.setIschange(1);
                        editRealName.setChanged(true);
                    } else {
                        editRealName.setIschange(0);
                    }
                    editRealName.setmRealname(inputName);
                    EventBus.getDefault().post(editRealName);
                    closeInput();
                    finish();
                }
            }
        });
    }

    /**
     * Hides the soft keyboard from the focused view's window before the screen finishes.
     */
    private void closeInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
