/*
 * Shows one article in a detail fragment and adds a header drop-down menu for collecting and
 * sharing it. init reads the article and its launch extras from the intent and sends a read
 * request right away. initView passes the same article to the fragment, and initEvent wires up the
 * header and the dimming overlay. The overlay article_detail_ll appears whenever the menu opens.
 * It hides when tapped, when a menu action runs, or when the popup is dismissed. isCollection
 * starts as the article's own flag and becomes 1 after a collect request, so later menus show the
 * collected state.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MainArticleDetailFragment;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.mode.CollectModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.CollectArticleRequestProvider;
import com.evrovik.doctor.request.provider.MainArticleReadRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.share.SharePopDialog;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.facebook.controller.utils.ToastUtil;
import com.umeng.socialize.sso.UMSsoHandler;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MainArticleDetailActivity extends BaseActivity {
    private HeaderView headerView;
    private LinearLayout article_detail_ll;
    private FragmentManager fm;
    private MainArticleDetailFragment detailFragment;
    private Request collectRequest;
    private Request readRequest;
    private MainArticle article;
    /**
     * 1 when the article counts as collected, 0 otherwise. It picks the menu label and icon, and
     * decides whether collect_tv gets a click listener.
     */
    private int isCollection = 0;
    private int position;
    private String from;
    private long cmsid;

    @Override
    protected int getActivityView() {
        return R.layout.activity_main_article_detail;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        // The article extra must be present, because getIsCollection is called on it below without
        // a null check.
        article = (MainArticle) intent.getSerializableExtra("article");
        position = intent.getIntExtra("position", -1);
        from = intent.getStringExtra("from");
        // -1 means no cmsid was passed. The collect handler posts its event only when a real id
        // came in and from equals article.
        cmsid = intent.getLongExtra("cmsid", -1L);
        from = intent.getStringExtra("from");
        isCollection = article.getIsCollection();
        // Marks the article as read on the server as soon as the screen is set up.
        readArticle();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        article_detail_ll = (LinearLayout) findViewById(R.id.article_detail_ll);
        Bundle b = new Bundle();
        // The fragment gets this same article through its arguments bundle.
        b.putSerializable("article", article);
        detailFragment = new MainArticleDetailFragment();
        detailFragment.setArguments(b);
        headerView.setTitle("详情");
        fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.article_detail_fl, detailFragment);
        ft.commit();
    }

    @Override
    protected void initEvent() {
        // When the screen is opened from a view pager the right button is hidden, so the drop-down
        // menu cannot be opened there.
        if ("viewpager".equals(from)) {
            headerView.setRightButtonVisiable(false);
            headerView.setTitle("详情");
        }
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                showDropDownMenu(headerView);

            }
        });

        // Tapping the overlay hides it. The popup has its own dismissal, which hides the overlay
        // too.
        article_detail_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                article_detail_ll.setVisibility(View.GONE);
            }
        });
    }

    //显示弹出框
    private void showDropDownMenu(View parentView) {
        // Shows the overlay behind the popup. Both menu actions and the dismiss listener hide it
        // again.
        article_detail_ll.setVisibility(View.VISIBLE);
        // Menu width of 100 dp converted to pixels. The same value is used below to right-align
        // the popup.
        int viewWidth = (int) Util.UDensity.dpToPx(this, 100);
        //气泡内容
        View mMenuView = View.inflate(this, R.layout.article_detail_pop_dialog, null);
        PopupWindow popupWindow = new PopupWindow(mMenuView, viewWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);

        // A background drawable is set so the focusable popup can be closed by touches outside it.
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        int headerWidth = headerView.getWidth();
        // The x offset puts the menu's right edge 10 px in from the header's right edge. For
        // example, a 1080 px header and a 300 px menu give 1080 - 300 - 10 = 770.
        popupWindow.showAsDropDown(parentView, headerWidth - viewWidth - 10, 0);

        TextView collect_tv = (TextView) mMenuView.findViewById(R.id.collect_tv);
        TextView share_tv = (TextView) mMenuView.findViewById(R.id.share_tv);
        ImageView iv_share = (ImageView) mMenuView.findViewById(R.id.iv_share);

        // The label text and icon both follow isCollection, so a menu opened after collecting
        // shows the collected state.
        if (isCollection == 1) {
            collect_tv.setText("已收藏");
            iv_share.setImageResource(R.drawable.collect_icon);
        } else {
            collect_tv.setText("收藏");
            iv_share.setImageResource(R.drawable.yishoucang);
        }

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.collect_tv:
                        Auth auth = new Auth(MainArticleDetailActivity.this);
                        // Not logged in: the menu closes over the login screen.
                        if (auth.toUnLogined()) {
                            popupWindow.dismiss();
                            return;
                        }
                        // Collecting runs only while the article's own flag is 0. The request goes
                        // out before the local state changes.
                        if (article.getIsCollection() == 0) {
                            MainArticleDetailActivity.this.collectArticle();
                            // Posts a CollectModel with type article, the launch cmsid and
                            // toDelete 1 on the default EventBus, only for screens opened with a
                            // real cmsid and from set to article.
                            if (cmsid != -1 && "article".equals(from)) {
                                CollectModel model = new CollectModel();
                                model.type = "article";
                                model.cmsid = cmsid;
                                model.toDelete = 1;
                                EventBus.getDefault().post(model);
                            }
                            // The next menu built will show the collected label and will leave
                            // collect_tv without a listener.
                            isCollection = 1;
                        }
                        break;
                    case R.id.share_tv:
                        // The fragment's static canNotBeShared flag blocks sharing. A toast is
                        // shown, and break still reaches the dismissal below.
                        if (MainArticleDetailFragment.canNotBeShared) {
                            ToastUtil.showToast(MainArticleDetailActivity.this, "抱歉，无数据的界面无法分享。。");
                            break;
                        }
                        SharePopDialog pd = new SharePopDialog(MainArticleDetailActivity.this, rootView);
                        // The share dialog gets the article's content URL, title, content and
                        // image URL, in that order.
                        pd.show(article.getContentUrl(), article.getTitle(), article.getContent(), article.getImageUrl());
                        break;
                    default:
                        break;
                }
                // Both menu entries end here, so every handled tap closes the menu and the
                // overlay.
                popupWindow.dismiss();
                article_detail_ll.setVisibility(View.GONE);

            }
        };
        // Once collected, collect_tv gets no listener, so tapping it does nothing and the menu
        // stays open.
        if (isCollection == 0) {
            collect_tv.setOnClickListener(onClickListener);
        }
        share_tv.setOnClickListener(onClickListener);
        // Covers dismissals that skip the click handler, such as outside touches, so the overlay
        // never stays visible on its own.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                article_detail_ll.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Sends the article's cmsid as articleId through the read request provider, keeping the
     * request in readRequest. Nothing is sent when there is no article.
     */
    private void readArticle() {
        if (this.article != null) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("articleId", article.getCmsid());

            RequestProvider provider = new MainArticleReadRequestProvider(this);
            readRequest = provider.getRequest(params);

            readRequest.execute();
        }
    }

    /**
     * Builds the collect request with the article's cmsid as collectDataId and iscms as the string
     * 0, then runs it and keeps it in collectRequest.
     */
    private void collectArticle() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("collectDataId", article.getCmsid());
        params.put("iscms", "0");

        RequestProvider collectProvider = new CollectArticleRequestProvider(this);
        collectRequest = collectProvider.getRequest(params);
        collectRequest.execute();
    }

    /**
     * Passes the result to the Umeng SSO handler registered for this request code, so a sign-in
     * started from the share dialog can complete. Request codes with no handler are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMSsoHandler ssoHandler = SocializeConfig.getSocializeConfig().getSsoHandler(requestCode) ;
        if(ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
