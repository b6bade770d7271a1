/*
 * Lets the user edit the good-at text passed in the "goodat" intent extra and returns it to
 * subscribers on the default EventBus. initView fills the field and puts the cursor at the end.
 * initEvent wires the header's back button to hide the keyboard and close. It wires the confirm
 * button to post one EditGoodAtModel carrying the trimmed text, and that event is flagged changed
 * only when the text differs from the extra.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditGoodAtModel;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class EditGoodAtActivity extends BaseActivity {




    private EditText good_at;
    private Button btn;
    private EditGoodAtModel editGoodAtModel;
    private HeaderView headerView;
    /**
     * Original value from the intent extra; the edited text is compared against it to decide the
     * changed flag.
     */
    private String mExpert;

    @Override
    protected int getActivityView() {
        return R.layout.activity_goodat;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        good_at = (EditText) findViewById(R.id.edit_goodat_et);
        btn = (Button) findViewById(R.id.personal_confirm_bt);
        mExpert = getIntent().getStringExtra("goodat");
        good_at.setText(mExpert);
        good_at.setSelection(mExpert.length());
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

        editGoodAtModel = new EditGoodAtModel();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Trimmed before comparing, so adding only leading or trailing spaces does not
                // count as a change.
                String expert = good_at.getText().toString().trim();
                if (!mExpert.equals(expert)) {
                    editGoodAtModel.setChanged(true);
                }

                editGoodAtModel.setmExpert(expert);
                EventBus.getDefault().post(editGoodAtModel);

                closeInput();
                finish();

            }
        });

    }

    /**
     * Hides the soft keyboard using the window token of the focused view; it runs before each
     * finish so the keyboard does not stay up after the screen closes.
     */
    private void closeInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }



}
