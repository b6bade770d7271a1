/*
 * Lets the user pick a birthday in a date dialog and returns it as "yyyy-MM-dd" text. The dialog
 * opens as soon as the views are bound, and again on each tap on the date text. The confirmed
 * Calendar is stored as that text view's tag so the next dialog can start from it. On confirm the
 * text is saved under the "birthday" preference and posted in an EditBirthday event on the default
 * EventBus.
 */
package com.evrovik.doctor.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditBirthday;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EditBirthdayActivity extends BaseActivity {

    private HeaderView headerView;
    private TextView birthday_tv;
    private Button btn;
    /**
     * With this pattern, 7 March 1985 is formatted as "1985-03-07".
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    @Override
    protected int getActivityView() {
        return R.layout.activity_editbirthday;
    }

    @Override
    protected void initView() {
        headerView= (HeaderView) findViewById(R.id.headerView);
        birthday_tv= (TextView) findViewById(R.id.edit_birthday_tv);
        btn= (Button) findViewById(R.id.personal_confirm_bt);
        // The dialog opens before any date has been chosen, so the tag it reads is still null
        // here. The saved birthday set just below is shown first and is replaced only when a date
        // is confirmed in the dialog.
        showSelectDateDialog();
        final String birthday= PreferenceUtil.getInstance(this).getString("birthday","");
        birthday_tv.setText(birthday);
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {

                finish();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String birthday=birthday_tv.getText().toString().trim();
                // Empty text means there was no saved value and nothing was picked; the screen
                // closes without saving or posting.
                if(TextUtils.isEmpty(birthday)){
                    finish();
                    return;
                }
                // The date is kept for the next visit and handed to the profile in the event.
                PreferenceUtil.getInstance(EditBirthdayActivity.this).saveString("birthday", birthday);
                EditBirthday editBirthday = new EditBirthday();
                editBirthday.setmBirthday(birthday);
                EventBus.getDefault().post(editBirthday);
                finish();
            }
        });

        birthday_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectDateDialog();

            }
        });

    }
    public void showSelectDateDialog() {
        // This stays null until a date is confirmed, because the saved preference string is never
        // parsed back into a Calendar.
        Calendar cal = (Calendar)birthday_tv.getTag();
        DialogUtil.showDateDialog(this, cal, new DialogUtil.OnDialogEvent<Calendar>() {
            @Override
            public void onPositiveButtonClick(Calendar cal) {
                // Keeping the Calendar as the tag lets the next call to showSelectDateDialog
                // reopen on the date just chosen.
                birthday_tv.setTag(cal);
                birthday_tv.setText(sdf.format(cal.getTime()));
            }
        });
    }
}
