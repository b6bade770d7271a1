/*
 * Edits the work unit passed in the "unit" extra and posts the trimmed result as an EditUnit event
 * on the default EventBus, then hides the keyboard and closes. There is no check on the input, so
 * any text, including an empty one, is accepted. ischange is 0 when the trimmed input equals the
 * extra and 1 otherwise, and changed is set true only in the second case.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditUnit;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class EditUnitActivity extends BaseActivity {
    private HeaderView headerView;
    private EditText edit_unit_et;
    private Button btn;
    private String unit;
    private EditUnit editUnit;

    @Override
    protected int getActivityView() {
        return R.layout.activity_editunit;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        edit_unit_et = (EditText) findViewById(R.id.edit_unit_et);
        btn = (Button) findViewById(R.id.personal_confirm_bt);
        unit = getIntent().getStringExtra("unit");
        edit_unit_et.setText(unit);
        edit_unit_et.setSelection(unit.length());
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

        editUnit = new EditUnit();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Example: extra "abc" and input "abc " trims to "abc", so ischange stays 0.
                String inputUnit = edit_unit_et.getText().toString().trim();
                if (inputUnit.equals(unit)) {
                    editUnit.setIschange(0);
                } else {
                    editUnit.setIschange(1);
                    editUnit.setChanged(true);
                }
                editUnit.setmUnit(inputUnit);
                EventBus.getDefault().post(editUnit);
                closeInput();
                finish();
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
