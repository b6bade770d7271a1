/*
 * Shows an agreement web page only after checking that it can be reached. When the view is
 * created, a background thread checks connectivity and, with a network, fetches the page's HTTP
 * status; the result goes as a message to MyHandler on the main thread. The handler hides the
 * loading view and then shows the no-network layout, shows the error layout, or for status 200
 * loads the page into the WebView.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.widget.LoadingView;
import com.tencent.open.utils.Util;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class AgreeServiceFragment extends Fragment {

    private Context mContext;
    /**
     * The views are static so the static MyHandler can reach them. The fields are shared by all
     * instances and hold whichever view was created last, until that view is destroyed.
     */
    private static WebView webtest_wb;
    private String userId;
    private static String url ;
    private static RelativeLayout rl_errorPage, rl_network_notavailable;
    /**
     * Created with the default constructor while the fragment is constructed, so it delivers on
     * the thread that built the fragment.
     */
    private Handler handler = new MyHandler();
    private static LoadingView loadingView;

    /**
     * Public flag, reset in onCreate and set when the page answers with anything other than 200.
     */
    public static boolean canNotBeShared;
    private String startDate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = User.getUid();
        url = "http://app.example:8071/docs/upload/agreement/agreement.html";
        canNotBeShared = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_agreeservice, container, false);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        rl_errorPage = (RelativeLayout) view.findViewById(R.id.rl_errorpage);
        webtest_wb = (WebView) view.findViewById(R.id.webtest_wb);
        rl_network_notavailable = (RelativeLayout) view.findViewById(R.id.rl_network_notavailable);

        webtest_wb.getSettings();
        loadingView.setVisibility(View.VISIBLE);

        webtest_wb.setWebViewClient(new WebViewClient(){
            // Every link followed is loaded inside this WebView rather than handed to another app.
            public boolean shouldOverrideUrlLoading(WebView view, String url){
                view.loadUrl(url);
                return  true;
            }
        } );

        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg = Message.obtain();
                boolean flag = Util.checkNetWork(mContext);
                if (flag){
                    // The status code itself becomes the message's what, so 200, 404 or -1 from
                    // getRespStatus go straight to the handler.
                    msg.what = getRespStatus(url);
                }else {
                    // -5 marks a missing network connection
                    msg.what = -5;
                }
                handler.sendMessage(msg);
            }
        }).start();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Drops pending status messages so none is handled after the view is gone. The static
        // fields are cleared only when they still hold this fragment's WebView, so destroying an
        // older instance does not wipe a newer one's views.
        handler.removeCallbacksAndMessages(null);
        if (webtest_wb != null && webtest_wb == getView().findViewById(R.id.webtest_wb)) {
            webtest_wb = null;
            loadingView = null;
            rl_errorPage = null;
            rl_network_notavailable = null;
        }
        super.onDestroyView();
    }

    private int getRespStatus(String address) {
        // Stays -1 when opening or reading the connection throws, which the handler treats like
        // any non-200 status and answers with the error layout.
        int status = -1;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(10000);
            status = conn.getResponseCode();
        } catch (IOException e) {
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return status;
    }

    static class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // A null loading view means onDestroyView already cleared the views, so a late message
            // is ignored.
            if (loadingView == null) {
                return;
            }
            loadingView.setVisibility(View.GONE);
            if (msg.what == -5) {
                rl_network_notavailable.setVisibility(View.VISIBLE);
                rl_errorPage.setVisibility(View.GONE);
            } else if (msg.what != HttpURLConnection.HTTP_OK){
                canNotBeShared = true;
                rl_errorPage.setVisibility(View.VISIBLE);
                rl_network_notavailable.setVisibility(View.GONE);
            }else {
                webtest_wb.loadUrl(url);
            }

        }
    }

}
