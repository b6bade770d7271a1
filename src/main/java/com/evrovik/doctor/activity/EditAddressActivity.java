/*
 * Edits the address saved under the "address" preference key. The text field starts filled with
 * that saved value. The confirm button trims the input, posts it on the default EventBus wrapped
 * in an EditWeight event, and closes the screen. Nothing here writes the preference back, so only
 * subscribers to that event see the new value.
 */
package com.evrovik.doctor.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.EditWeight;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

public class EditAddressActivity extends BaseActivity {

    private HeaderView headerView;
    private EditText mAddress;
    private Button btn;
    @Override
    protected int getActivityView() {
        return R.layout.activity_editaddress;
    }

    @Override
    protected void initView() {
        headerView= (HeaderView) findViewById(R.id.headerView);
        mAddress= (EditText) findViewById(R.id.edit_address_et);
        btn= (Button) findViewById(R.id.personal_confirm_bt);

        String address= PreferenceUtil.getInstance(this).getString("address","");
        mAddress.setText(address);
        // Puts the cursor after the last character of the loaded address so typing continues at
        // the end.
        mAddress.setSelection(address.length());


    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                // The soft keyboard is hidden before finish so it does not stay up over the
                // previous screen.
                Util.hiddenSoftInput(EditAddressActivity.this);
                finish();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String address=mAddress.getText().toString().trim();
                // Blank or whitespace-only input posts no event, but the screen still closes, so
                // the previous address stays in effect.
                if(!TextUtils.isEmpty(address)){
                    EventBus.getDefault().post(new EditWeight(address));
                }
                Util.hiddenSoftInput(EditAddressActivity.this);
                finish();
            }
        });

    }
}
