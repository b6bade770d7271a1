/*
 * Offers registration by text message when no identify code was typed: init reads the "phone" and
 * optional "title" extras, initView shows a tip with the phone filled in, and the send button
 * opens a messaging app addressed to that phone. The left header button closes the screen.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

public class RegistManualActivity extends BaseActivity{
    private HeaderView headerView;
    private Button send_msg_btn;
    private String phone;
    private TextView regist_manual_tip_tv;
    private String title;

    @Override
    protected int getActivityView() {
        return R.layout.activity_regist_manual;
    }

    @Override
    protected void init() {
        Intent i = getIntent();
        phone = i.getStringExtra("phone");
        title = i.getStringExtra("title");
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);

        // The header keeps its layout title unless a non-empty "title" extra was passed.
        if(!Util.UString.isEmptyOrNull(title)){
            headerView.setTitle(title);
        }

        send_msg_btn = (Button) findViewById(R.id.send_msg_btn);
        String tip = getResources().getString(R.string.str_regist_maskcode_noinput_tip);
        // The phone is substituted into the format specifier of the tip resource.
        tip = String.format(tip, phone);
        regist_manual_tip_tv = (TextView) findViewById(R.id.regist_manual_tip_tv);
        regist_manual_tip_tv.setText(tip);
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                RegistManualActivity.this.finish();
            }
        });


        View.OnClickListener OnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.send_msg_btn:

                        // ACTION_SENDTO with an smsto: URI targets a messaging app for that
                        // number, and the sms_body extra prefills a fixed message text.
                        Uri smsToUri = Uri.parse("smsto:" + phone);
                        Intent intent = new Intent( android.content.Intent.ACTION_SENDTO, smsToUri );
                        intent.putExtra( "sms_body", "abcdefg" );
                        startActivity( intent );
                        break;
                }
            }
        };
        send_msg_btn.setOnClickListener(OnClickListener);
    }
}
