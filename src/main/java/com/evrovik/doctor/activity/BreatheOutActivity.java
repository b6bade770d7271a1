/*
 * Shows a record detail page inside a WebView whose URL comes in as a String event on EventBus.
 * init registers this activity with EventBus. initView wires the views, installs a WebViewClient
 * that hides the spinner when a page finishes, and then starts RecordBreateOutRequest.
 * onEventMainThread either loads the received URL or, for "error", just hides the spinner.
 * onDestroy unregisters and cancels the request.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evrovik.doctor.R;
import com.evrovik.doctor.request.RecordBreateOutRequest;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

public class BreatheOutActivity extends BaseActivity {

    private HeaderView headerView;
    private LoadingView loadingView;
    private WebView detail_wv;
    private RecordBreateOutRequest recordBreateOutRequest;
    @Override
    protected int getActivityView() {
        return R.layout.activity_record_breatheout_detail;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        detail_wv = (WebView) findViewById(R.id.detail_wv);

        // Returning true after loading the URL ourselves keeps followed links inside this WebView
        // instead of handing them to another app.
        detail_wv.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingView.setVisibility(View.GONE);
                super.onPageFinished(view, url);
            }

        });
        loadUrl();
    }
    /**
     * greenrobot EventBus routes any posted String to this method on the main thread because of
     * its name; the literal "error" marks a failed lookup, so the spinner is hidden without
     * loading anything.
     */
    public void onEventMainThread(String url){
        if(!"error".equals(url)) {
            detail_wv.loadUrl(url);
        }else {
            loadingView.setVisibility(View.GONE);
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

    private void loadUrl(){
        recordBreateOutRequest = new RecordBreateOutRequest(this);
        recordBreateOutRequest.execute();
    }
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // The request exists only once initView has run loadUrl, hence the null check before
        // cancelling it.
        if (recordBreateOutRequest!=null){
            recordBreateOutRequest.cancel();
        }
        super.onDestroy();
    }
}
