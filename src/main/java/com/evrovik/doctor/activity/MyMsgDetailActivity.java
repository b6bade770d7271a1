/*
 * Marks one message as read and shows its content page in a WebView. init reads the message from
 * the intent and sends the read request. initView loads the page and hides the loading view once
 * the page finishes. The header's left button finishes the activity.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.MyMessage;
import com.evrovik.doctor.request.MyMessageReadRequest;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;

/**
 * 我的消息详情
 */
public class MyMsgDetailActivity extends BaseActivity {
    private HeaderView headerView;
    private WebView msg_detail_wv;
    private MyMessage message;
    private LoadingView loadingView;

    @Override
    protected int getActivityView() {
        return R.layout.activity_my_msg_detail;
    }

    @Override
    protected void init() {
        message= (MyMessage)getIntent().getSerializableExtra("myMessage");
        long messageId=message.getCmsid();
        String userId= User.getUid();
        // The first four characters of createTime are parsed as the year. The read request needs a
        // createTime that starts with four digits, otherwise substring or parseInt throws.
        int year=Integer.parseInt(message.getCreateTime().substring(0,4));
        // The read request takes the message's cmsid, the current uid, the constant 1 and the
        // parsed year.
        MyMessageReadRequest mmrr=new MyMessageReadRequest(this,messageId,userId,1,year);
        mmrr.execute();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        msg_detail_wv = (WebView) findViewById(R.id.msg_detail_wv);
        msg_detail_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Hides the loading view when any page finishes, including pages reached through
                // links.
                loadingView.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }
        });
        // A null contentUrl leaves only the base address.
        String url = "http://app.example:8071/julu"+ (message.getContentUrl() == null ? "" : message.getContentUrl());
        if (!"".equals(url)) {
            msg_detail_wv.loadUrl(url);
        }
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
    }
}
