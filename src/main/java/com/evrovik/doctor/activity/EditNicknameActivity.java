/*
 * Nickname editor: fills the field from the "nickname" extra and, on confirm, checks the trimmed
 * text before posting an EditNickname event on the default EventBus and closing. One reserved
 * name, or anything longer than 8 characters, gets a toast and keeps the screen open. Otherwise
 * the event carries the new name and is flagged changed only when it differs from the extra.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditNickname;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * 昵称修改页面
 */
public class EditNicknameActivity extends BaseActivity {


    private EditText edit_nickname_et;
    private Button personal_confirm_bt;
    private String mNickname;
    private HeaderView headerView;
    private EditNickname editNickname;

    @Override
    protected int getActivityView() {
        return R.layout.activity_editnickname;
    }

    @Override
    protected void initView() {

        edit_nickname_et = (EditText) findViewById(R.id.edit_nickname_et);
        personal_confirm_bt = (Button) findViewById(R.id.personal_confirm_bt);
        headerView = (HeaderView) findViewById(R.id.headerView);

        mNickname = getIntent().getStringExtra("nickname");
        edit_nickname_et.setText(mNickname);
        edit_nickname_et.setSelection(mNickname.length());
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


        editNickname = new EditNickname();
        personal_confirm_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Trimmed first, so the reserved-name and length checks ignore surrounding spaces;
                // for example "  abc  " is checked as 3 characters.
                String nickname = edit_nickname_et.getText().toString().trim();

                if("费医生".equals(nickname)) {
                    DialogUtil.showToast(EditNicknameActivity.this, "昵称不可为费医生");
                } else if(nickname.length() > 8) {
                    DialogUtil.showToast(EditNicknameActivity.this, "昵称不要太长");
                } else {
                    if (!mNickname.equals(nickname)) {
                        editNickname.setChanged(true);
                    }
                    editNickname.setmNickname(nickname);
                    EventBus.getDefault().post(editNickname);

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
