/*
 * Shows a pull-to-refresh list of ask/answer items with a filter bar (all or askme_tv, replied or
 * unreplied), a search entry and long-press deletion of the user's own items. loadAskAnswers
 * builds a request from the shared fields index, pullType, keyword, isall and isreply. Results
 * come back as AskAnswerModel events on the main thread, and onEventMainThread replaces or appends
 * to the adapter according to pullType. The same event type also reports deletions and refresh
 * requests. The isLoading flag keeps refresh gestures from starting overlapping loads until a
 * result event clears it.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CircleAskAnswerDetailActivity;
import com.evrovik.doctor.activity.CircleAskAnswerSearchActivity;
import com.evrovik.doctor.adapter.CircleAskAnswerAdapter;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.constant.Constant;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.mode.AskAnswerModel;
import com.evrovik.doctor.request.CircleAskDeleteRequest;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.AskAnswerRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class CircleAskAnswerFragment extends Fragment implements View.OnClickListener {

    private LoadingView loadingView;
    private PullToRefreshListView circle_askanswer_lv;
    private CircleAskAnswerAdapter circleAskAnswerAdapter;

    private LinearLayout drop_down_ll, no_reply_ll, reply_ll, all_ll,ll;
    private TextView no_reply_tv, reply_tv, all_tv, askme_tv;

    //搜索框
    private TextView keyword_tv,select_all_tv;
    private RelativeLayout keyword_fl,no_reply_rl;
    private ImageView pull_up_down_iv;

    /**
     * Assigned in onAttach, which the fragment lifecycle runs before onCreate, so onCreate can
     * already use it to build the adapter.
     */
    private Context mContext;
    private String iUserId;
    /**
     * True while drop_down_ll is shown. Every branch that changes it also swaps pull_up_down_iv
     * between the up and down arrow, so the flag and the icon stay in step.
     */
    private boolean isOpen;
    public static AskAnswer askAnswer;

    /**
     * Either "down" (replace the list) or "up" (append). It is read again when the result event
     * arrives, so it must not change between sending a request and handling its result.
     */
    private String pullType = "down";
    /**
     * Paging offset sent as "index": 0 for a fresh load, otherwise the number of items the adapter
     * already holds.
     */
    private int index = 0;
    private final Handler handler = new Handler();
    /**
     * 0 after an all_tv click, 1 after an askme_tv click; sent to the server as "isall".
     */
    private int isall = 0;
    private int isreply = 1; // 是否回复 0未回复 1已回复
    private String keyword;  //搜索关键字
    //加载网络请求
    private Request loadRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleAskAnswerAdapter = new CircleAskAnswerAdapter(mContext);
        viewSlop = ViewConfiguration.get(mContext).getScaledTouchSlop();
        iUserId = User.getUid();
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_circle_askanswer, container, false);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        circle_askanswer_lv = (PullToRefreshListView) view
                .findViewById(R.id.circle_askanswer_lv);
        // Only pull-down is allowed at first. onEventMainThread switches the mode to BOTH after
        // the first result, so pull-up paging becomes possible only once something has loaded.
        circle_askanswer_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        circle_askanswer_lv.setAdapter(circleAskAnswerAdapter);

        keyword_tv = (TextView) view.findViewById(R.id.keyword_tv);
        keyword_fl = (RelativeLayout) view.findViewById(R.id.keyword_fl);
        ll = (LinearLayout) view.findViewById(R.id.ll);
        all_ll = (LinearLayout) view.findViewById(R.id.all_ll);
        no_reply_ll = (LinearLayout) view.findViewById(R.id.no_reply_ll);
        no_reply_tv = (TextView) view.findViewById(R.id.no_reply_tv);
        reply_ll = (LinearLayout) view.findViewById(R.id.reply_ll);
        reply_tv = (TextView) view.findViewById(R.id.reply_tv);
        drop_down_ll = (LinearLayout) view.findViewById(R.id.drop_down_ll);
        all_tv = (TextView) view.findViewById(R.id.all_tv);
        askme_tv = (TextView) view.findViewById(R.id.askme_tv);
        select_all_tv = (TextView) view.findViewById(R.id.select_all_tv);
        pull_up_down_iv = (ImageView) view.findViewById(R.id.pull_up_down_iv);
        no_reply_rl = (RelativeLayout) view.findViewById(R.id.no_reply_rl);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Replied is the default filter (isreply = 1), so its tab starts disabled, matching what
        // onClick does when that tab is chosen.
        reply_ll.setEnabled(false);


        all_ll.setOnClickListener(this);
        no_reply_ll.setOnClickListener(this);
        reply_ll.setOnClickListener(this);
        drop_down_ll.setOnClickListener(this);
        all_tv.setOnClickListener(this);
        askme_tv.setOnClickListener(this);


        circle_askanswer_lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:
                        // 停止滑动时，比较开始拖动时的最后可见位置，决定是否隐藏导航条
                        int scrolled = view.getLastVisiblePosition();
                        // lvIndex holds the last visible row from the moment the drag began. For
                        // example, a drag that started with row 7 last visible and stops at row 12
                        // hides the bar, and scrolling back to row 5 shows it again. A fling
                        // passes through TOUCH_SCROLL first, so it compares against the drag start
                        // as well.
                        if (scrolled > lvIndex) {
                            ll.setVisibility(View.GONE);
                        } else {
                            ll.setVisibility(View.VISIBLE);
                        }
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        lvIndex = view.getLastVisiblePosition();
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        //发起刷新，并设置监听
        circle_askanswer_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "down";
                    // A pull-down always restarts from offset 0, and the result handler then
                    // replaces the adapter contents.
                    index = 0;
                    isLoading = true;
                    loadAskAnswers();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "up";
                    // The offset is the current item count. With 20 items loaded, the next page is
                    // requested from index 20.
                    index = circleAskAnswerAdapter.getCount();
                    isLoading = true;
                    loadAskAnswers();
                }
            }
        });
        circle_askanswer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // 传到详情页面的askAnswer
                AskAnswer askAnswer = circleAskAnswerAdapter.getItem(position - 1);
                CircleAskAnswerFragment.askAnswer = askAnswer;
                Intent i = new Intent();
                i.putExtra("askAnswer", askAnswer);
                i.putExtra("position", position - 1);
                i.setClass(mContext, CircleAskAnswerDetailActivity.class);
                startActivity(i);
            }
        });
        circle_askanswer_lv.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Without a logged-in user id no item can be matched as the user's own, so the
                // long press is not consumed.
                if (iUserId == null) {
                    return false;
                }

                final AskAnswer askAnswer = circleAskAnswerAdapter.getItem(position - 1);
                String code = askAnswer.getUsercode();
                // Deletion is offered only for items whose usercode equals the current user id.
                // The handler still returns true for other items, so their long press is consumed
                // without any action.
                if (iUserId.equals(code)) {
                    DialogUtil.showConfirmDialog(mContext, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
                        @Override
                        public void onPositiveButtonClick(Void t) {
                            deleteAskAnswer(askAnswer, position - 1);
                        }
                    });
                }
                return true;
            }
        });

        keyword_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //关键字搜索的时候，若导航是展开的要先收起标记
                if (checkIsOpen()) {
                    drop_down_ll.setVisibility(View.GONE);
                    pull_up_down_iv.setBackgroundResource(R.drawable.click_down_icon);
                    isOpen = !isOpen;
                }

                //进入关键字界面
                Intent i = new Intent(mContext, CircleAskAnswerSearchActivity.class);
                startActivity(i);
            }
        });
        //设置默认搜索关键字为空
        keyword = null;
        //首次加载
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadAskAnswers();
            }
        }, Constant.FRAGMENT_DELAY_LOAD_TIME);
    }


    /**
     * Handles every AskAnswerModel posted to EventBus on the main thread. Events with from == 1
     * are ignored. When isRefresh is set, a non-negative position removes that adapter item, the
     * index that deleteAskAnswer sent, and a negative one starts a pull-down refresh. Otherwise
     * the event is a load result.
     */
    public void onEventMainThread(AskAnswerModel askAnswerModel) {
        if (askAnswerModel.from == 1) {
            // do nothing
        } else {
            // 删除后移除条目，否则刷新列表
            if (askAnswerModel.isRefresh) {
                if (askAnswerModel.position >= 0) {
                    circleAskAnswerAdapter.remove(askAnswerModel.position);
                    circleAskAnswerAdapter.notifyDataSetChanged();
                } else {
                    circle_askanswer_lv.setRefreshing();
                }
            } else {
                // Clears the loading guard, the empty-state view and the full-screen loading view,
                // ends the refresh animation and enables paging in both directions, whatever the
                // result.
                isLoading = false;
                no_reply_rl.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                circle_askanswer_lv.setMode(PullToRefreshBase.Mode.BOTH);
                circle_askanswer_lv.onRefreshComplete();
                if (pullType.equals("down")) {
                    if (askAnswerModel.data.askAnswers.size() > 0) {
                        circleAskAnswerAdapter.setList(askAnswerModel.data.askAnswers);
                    } else {
                        no_reply_rl.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (askAnswerModel.data.askAnswers != null && askAnswerModel.data.askAnswers.size() > 0) {
                        circleAskAnswerAdapter.addAll(askAnswerModel.data.askAnswers);
                    } else {
                        // No more pages. The early return skips notifyDataSetChanged and the
                        // failure toast, because nothing was added.
                        DialogUtil.showToast(mContext, R.string.loading_no_more);
                        return;
                    }
                }
                circleAskAnswerAdapter.notifyDataSetChanged();
                // The failure toast comes after any returned data has already been applied to the
                // list.
                if (!askAnswerModel.isSuccess) {
                    DialogUtil.showToast(mContext, R.string.loading_more_error);
                }
            }

        }
    }

    @Override
    public void onDestroy() {
        // Drops a still-pending delayed first load and stops event delivery before the views go
        // away. Only the most recent load request is cancelled, because each load overwrites
        // loadRequest.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if(loadRequest != null){
            loadRequest.cancel();
        }
        super.onDestroy();
    }

    /**
     * The "keywords" value is keyword, which onViewCreated sets to null, and "usercode" is always
     * sent as null. The request's result is expected back through onEventMainThread.
     */
    private void loadAskAnswers() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("index", index);
        params.put("pullType", pullType);
        params.put("keywords", keyword);
        params.put("usercode", null);
        params.put("isall", isall);
        params.put("isreply", isreply);
        params.put("apiversion", "version1");
        params.put("from", 0);
        RequestProvider provider = new AskAnswerRequestProvider(mContext);
        loadRequest = provider.getRequest(params);
        loadRequest.execute();
    }

    private boolean isLoading = false;
    private int mListViewFirstItem = 0;
    private int mScreenY = 0;
    private boolean mIsScrollToUp = false;
    private float lastY;
    private float viewSlop;
    /**
     * Last visible row recorded when a touch scroll starts, compared against the row at idle to
     * decide whether ll is shown.
     */
    private int lvIndex;

    /**
     * position is an adapter index. It travels with the delete request so a later refresh event
     * can remove exactly that row.
     */
    private void deleteAskAnswer(AskAnswer askAnswer, int position) {
        askDeleteRequest = new CircleAskDeleteRequest(mContext, askAnswer.getId(), position);
        askDeleteRequest.execute();
    }

    private CircleAskDeleteRequest askDeleteRequest;

    /******************************************* 导航条切换 ***********************************************/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The all_ll header only toggles the drop-down open or closed. The filter itself
            // changes through all_tv or askme_tv inside it.
            case R.id.all_ll:
                if (isOpen) {
                    drop_down_ll.setVisibility(View.GONE);
                    pull_up_down_iv.setBackgroundResource(R.drawable.click_down_icon);
                    isOpen = !isOpen;
                } else {
                    drop_down_ll.setVisibility(View.VISIBLE);
                    pull_up_down_iv.setBackgroundResource(R.drawable.click_up_icon);
                    isOpen = !isOpen;
                }
                break;
            case R.id.no_reply_ll://未回复
                if (checkIsOpen()) {
                    drop_down_ll.setVisibility(View.GONE);
                    pull_up_down_iv.setBackgroundResource(R.drawable.click_down_icon);
                    isOpen = !isOpen;
                }
                isreply = 0;
                reply_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_normal));
                no_reply_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_checked));
                // Disabling the chosen tab and enabling the other one stops a second tap from
                // reloading the same filter.
                no_reply_ll.setEnabled(false);
                reply_ll.setEnabled(true);
                reloadList();
                break;
            case R.id.reply_ll://已回复
                if (checkIsOpen()) {
                    drop_down_ll.setVisibility(View.GONE);
                    pull_up_down_iv.setBackgroundResource(R.drawable.click_down_icon);
                    isOpen = !isOpen;
                }
                reply_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_checked));
                no_reply_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_normal));
                no_reply_ll.setEnabled(true);
                reply_ll.setEnabled(false);
                isreply = 1;
                reloadList();
                break;
            // Tapping the drop-down container itself closes it without changing any filter.
            case R.id.drop_down_ll:
                drop_down_ll.setVisibility(View.GONE);
                isOpen = false;
                pull_up_down_iv.setBackgroundResource(R.drawable.click_down_icon);
                break;
            case R.id.all_tv://全部
                isall = 0;
                // The header label select_all_tv mirrors whichever option was picked, here the
                // text of all_tv.
                select_all_tv.setText(all_tv.getText().toString());
                all_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_checked));
                askme_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_normal));
                drop_down_ll.setVisibility(View.GONE);
                isOpen = false;
                pull_up_down_iv.setBackgroundResource(R.drawable.click_down_icon);
                reloadList();
                break;
            case R.id.askme_tv:
                isall = 1;
                select_all_tv.setText(askme_tv.getText().toString());
                askme_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_checked));
                all_tv.setTextColor(mContext.getResources().getColor(R.color.circle_text_normal));
                drop_down_ll.setVisibility(View.GONE);
                isOpen = false;
                pull_up_down_iv.setBackgroundResource(R.drawable.click_down_icon);
                reloadList();
                break;
        }
    }

    /**
     * Starts a fresh filtered load. It resets paging to a "down" load from 0, sets isLoading so
     * refresh gestures are ignored until the result arrives, empties and redraws the list and
     * scrolls to the top. The loading view stays visible until onEventMainThread hides it.
     */
    private void reloadList() {
        index = 0;
        pullType = "down";
        isLoading = true;
        circleAskAnswerAdapter.clear();
        circleAskAnswerAdapter.notifyDataSetChanged();
        circle_askanswer_lv.getRefreshableView().setSelection(0);
        loadingView.setVisibility(View.VISIBLE);
        loadAskAnswers();
    }

    /**
     * 检查下拉导航是否打开
     */
    private boolean checkIsOpen() {
        // Reports whether the filter drop-down is currently shown, the same state that the all_ll
        // toggle flips.
        return isOpen;
    }


}
