/*
 * Searches question-and-answer entries by keyword and shows them in a pull-to-refresh list with
 * paging. A search or pull sets pullType and index, and loadAskAnswers sends them with the keyword
 * through the request built by AskAnswerRequestProvider. Results come back asynchronously as
 * AskAnswerModel events on EventBus. onEventMainThread either replaces the list or appends to it
 * depending on pullType, and clears isLoading so the next load may start. The fragment registers
 * with EventBus in onCreate and unregisters in onDestroy.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CircleAskAnswerDetailActivity;
import com.evrovik.doctor.activity.CircleAskAnswerSearchActivity;
import com.evrovik.doctor.adapter.CircleAskAnswerSearchAdapter;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.mode.AskAnswerModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.AskAnswerRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * 圈子问题回答search
 */
public class CircleAskAnswerSearchFragment extends Fragment {
    private Context mContext;
    private LoadingView loadingView;
    private PullToRefreshListView circle_askanswer_lv;
    private CircleAskAnswerSearchAdapter circleAskAnswerAdapter;
    /**
     * "down" makes the next result replace the list and "up" makes it append; the event handler
     * reads it when the reply arrives.
     */
    private String pullType = "down";
    private Request loadRequest;
    /**
     * Offset sent with each request: 0 for a fresh load, or the number of rows already shown when
     * paging.
     */
    private int index = 0;
    /**
     * Set before a load starts and cleared only when a result event arrives, so pulls made while a
     * request is pending are ignored.
     */
    private boolean isLoading = false;
    private EditText keyword_et;
    private FrameLayout keyword_fl;
    /**
     * Stays null until the first search action, so a pull-down before any search sends null
     * keywords.
     */
    private String keyword;
    private int isall = 0;
    private int isreply = 1;
    private RelativeLayout no_reply_rl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // mContext is already set here because onAttach runs before onCreate.
        circleAskAnswerAdapter = new CircleAskAnswerSearchAdapter(mContext);
    }

    @Override
    public void onAttach(Activity activity) {
        mContext = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_circle_askanswer_search, container, false);
        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        circle_askanswer_lv = (PullToRefreshListView) view.findViewById(R.id.circle_askanswer_lv);
        // Only pull-down works at first; the result handler switches the list to BOTH, so paging
        // by pulling up becomes possible only after a result has arrived.
        circle_askanswer_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        circle_askanswer_lv.setAdapter(circleAskAnswerAdapter);
        keyword_et = (EditText) view.findViewById(R.id.keyword_et);
        keyword_fl = (FrameLayout) view.findViewById(R.id.keyword_fl);
        no_reply_rl = (RelativeLayout) view.findViewById(R.id.no_reply_rl);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        circle_askanswer_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "down";
                    index = 0;
                    isLoading = true;
                    loadAskAnswers();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "up";
                    // Paging continues from the current row count, for example with 20 rows shown
                    // the next request asks from index 20.
                    index = circleAskAnswerAdapter.getCount();
                    isLoading = true;
                    loadAskAnswers();
                }
            }
        });
        circle_askanswer_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "down";
                    index = 0;
                    isLoading = true;
                    loadAskAnswers();
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                if (!isLoading) {
                    pullType = "up";
                    index = circleAskAnswerAdapter.getCount();
                    isLoading = true;
                    loadAskAnswers();
                }
            }
        });
        circle_askanswer_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click position is shifted down by one before reading the adapter, so
                // position 1 maps to the first entry; the same shifted value is passed to the
                // detail screen.
                AskAnswer askAnswer = circleAskAnswerAdapter.getItem(position - 1);
                CircleAskAnswerFragment.askAnswer = askAnswer;
                Intent intent = new Intent();
                intent.putExtra("askAnswer", askAnswer);
                intent.putExtra("position", position - 1);
                intent.setClass(mContext, CircleAskAnswerDetailActivity.class);
                startActivity(intent);
            }
        });

        // Tapping the surrounding frame moves focus to the keyword field and opens the soft
        // keyboard.
        keyword_fl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, CircleAskAnswerSearchActivity.class);
                keyword_et.requestFocus();
                ((InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(keyword_et, 0);
            }
        });

        keyword_et.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search; returning true consumes it,
                // and other actions return false and fall through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    pullType = "down";
                    keyword = keyword_et.getText().toString();
                    index = 0;
                    isLoading = true;
                    // The old rows are cleared and the list is scrolled to the top before loading,
                    // and loadingView stays visible until the result event hides it.
                    circleAskAnswerAdapter.clear();
                    circleAskAnswerAdapter.notifyDataSetChanged();
                    circle_askanswer_lv.getRefreshableView().setSelection(0);
                    loadAskAnswers();
                    loadingView.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });
    }

    public void onEventMainThread(AskAnswerModel askAnswerModel) {
        // Events whose from is 0 are ignored; this fragment sends from as 1 in every request.
        if (askAnswerModel.from != 0) {
            if (askAnswerModel.isRefresh) {
                // A non-negative position removes that single row in place, while a negative one
                // sets the list into its refreshing state instead.
                if (askAnswerModel.position >= 0) {
                    circleAskAnswerAdapter.remove(askAnswerModel.position);
                    circleAskAnswerAdapter.notifyDataSetChanged();
                } else {
                    circle_askanswer_lv.setRefreshing();
                }
            } else {
                isLoading = false;
                no_reply_rl.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                // Every load result re-enables both pull directions and ends the refresh indicator
                // before the rows are updated.
                circle_askanswer_lv.setMode(PullToRefreshBase.Mode.BOTH);
                circle_askanswer_lv.onRefreshComplete();
                if (pullType.equals("down")) {
                    // An empty first page shows the no-reply panel instead of replacing the rows;
                    // a search has already cleared them before loading.
                    if (askAnswerModel.data.askAnswers != null && askAnswerModel.data.askAnswers.size() > 0) {
                        circleAskAnswerAdapter.setList(askAnswerModel.data.askAnswers);
                    } else {
                        no_reply_rl.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty page while paging shows a "no more" toast and returns early, which
                    // also skips the failure toast below.
                    if (askAnswerModel.data.askAnswers == null || askAnswerModel.data.askAnswers.size() <= 0) {
                        DialogUtil.showToast(mContext, R.string.loading_no_more);
                        return;
                    }
                    circleAskAnswerAdapter.addAll(askAnswerModel.data.askAnswers);
                }
                circleAskAnswerAdapter.notifyDataSetChanged();
                // Any rows received are shown first, and the failure toast is raised only
                // afterwards when the reply is not marked successful.
                if (!askAnswerModel.isSuccess) {
                    DialogUtil.showToast(mContext, R.string.loading_more_error);
                }
            }
        }
    }

    private void loadAskAnswers() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("index", index);
        params.put("pullType", pullType);
        params.put("keywords", keyword);
        // usercode is sent explicitly as null, while isall stays 0 and isreply stays 1 for every
        // request.
        params.put("usercode", null);
        params.put("isall", isall);
        params.put("isreply", isreply);
        // This from value lets the result handler tell this fragment's results apart from events
        // whose from is 0.
        params.put("from", 1);
        RequestProvider provider = new AskAnswerRequestProvider(mContext);
        loadRequest = provider.getRequest(params);
        loadRequest.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate, so that EventBus stops delivering events to
        // this fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
