/*
 * Lists questions put to the user in two tabs, waiting (tab 0) and answered (tab 1), each backed
 * by its own QuestionListAdapter. loadList sends an AnswerListRequest for currentTab and
 * pageIndex, and PutQuestionListModel events received over EventBus update both tab counts and
 * then replace or append the list depending on loadDirection. Pulling from the top reloads page 0,
 * pulling from the bottom asks for the next page, and refused or committed answers reload page 0.
 * A launch carrying a MyMessage also sends a PutQuestionListRequest for that message's cmsid.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.adapter.QuestionListAdapter;
import com.evrovik.doctor.dao.MyMessage;
import com.evrovik.doctor.request.AnswerListRequest;
import com.evrovik.doctor.request.PutQuestionListRequest;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.CommitAudioModel;
import com.evrovik.doctor.mode.PutQuestionListModel;
import com.evrovik.doctor.mode.RefuseAnswerModel;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * 被提问列表.
 */
public class AskAndAnswerListActivity extends BaseActivity {

    private HeaderView headerView;
    private PullToRefreshListView listView;
    private TextView emptyView;
    private CheckedTextView answeredTab;//已回答
    private CheckedTextView waitAnswerTab;//待回答

    /**
     * Separate adapters keep each tab's rows while the other tab is shown; results go to the one
     * matching the model's answer type.
     */
    QuestionListAdapter waitAdapter;
    QuestionListAdapter answeredAdapter;


    /**
     * 0 for the waiting tab and 1 for the answered tab; sent as it stands with each list request.
     */
    int currentTab = 0;

    /**
     * "down" replaces the list and "up" appends a page; it is null before the first refresh, which
     * therefore also replaces.
     */
    String loadDirection;
    private AnswerListRequest listLoader;

    /**
     * Zero-based page number, reset to 0 on reloads and tab switches and raised by one on each
     * pull from the bottom.
     */
    int pageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ask_and_answer_list;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        Intent i = getIntent();
        if (i != null) {
            MyMessage myMessage = (MyMessage) i.getSerializableExtra("myMessage");
            if (myMessage != null) {
                long cmsId = myMessage.getCmsid();
                String userId = AccountHelper.getUserId();
                // Built from the message's cmsid and the current user id; the arguments 1 and 0
                // are passed as they stand.
                PutQuestionListRequest request = new PutQuestionListRequest(this, cmsId, userId, 1, 0);
                request.execute();
            }
        }
    }

    @Override
    protected void initViews() {
        headerView = (HeaderView) findViewById(R.id.hv_askAnswerList);
        answeredTab = (CheckedTextView) findViewById(R.id.ctv_meAnsweredCount);
        // Starts on the waiting tab with both counts at 0, matching currentTab 0 and the
        // waitAdapter set below.
        answeredTab.setChecked(false);
        answeredTab.setText(getString(R.string.meAnswered, 0));
        waitAnswerTab = (CheckedTextView) findViewById(R.id.ctv_waitAnswerCount);
        waitAnswerTab.setText(getString(R.string.waitMeAnswer, 0));
        waitAnswerTab.setChecked(true);
        listView = (PullToRefreshListView) findViewById(R.id.askAnswerPullToRefListView);
        waitAdapter = new QuestionListAdapter(this);
        answeredAdapter = new QuestionListAdapter(this);
        listView.setAdapter(waitAdapter);
        emptyView = (TextView) findViewById(R.id.tv_noQuestion);
    }

    @Override
    protected void initListeners() {

        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onLeft2Click() {
                finish();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onRight2Click() {

            }

            @Override
            public void onRight3Click() {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh(PullToRefreshBase refreshView) {

                // Example: a pull from the top sets page 0 and "down"; two pulls from the bottom
                // after it request pages 1 and 2 with "up".
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    loadDirection = "down";
                    pageIndex = 0;
                } else {
                    loadDirection = "up";
                    pageIndex += 1;
                }
                loadList();
            }
        });

        waitAnswerTab.setOnClickListener(this);
        answeredTab.setOnClickListener(this);

        // The first page of the waiting tab loads 200 ms after the listeners are set.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loadList();
            }
        }, 200);
    }

    /**
     * A refused answer changes the lists, so the first page of the current tab is reloaded as a
     * replacement.
     */
    public void onEventMainThread(RefuseAnswerModel refuseAnswerModel) {

        if (refuseAnswerModel.isSuccess && refuseAnswerModel.code == 0) {
            pageIndex = 0;
            loadDirection = "down";
            loadList();
        }
    }

    /**
     * A committed audio answer reloads the first page in the same way.
     */
    public void onEventMainThread(CommitAudioModel commitAudioModel) {
        if (commitAudioModel.isSuccess && commitAudioModel.code == 0) {
            pageIndex = 0;
            loadDirection = "down";
            loadList();
        }
    }

    /**
     * The adapter is chosen by the model's answer type rather than currentTab, so a late response
     * still fills the tab it belongs to. A failed response only ends the refresh.
     */
    public void onEventMainThread(PutQuestionListModel model) {
        listView.completeRefresh(model.isSuccess);
        if (model.isSuccess) {
            // BOTH turns loading more pages back on, which an earlier empty result may have
            // switched off.
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            answeredTab.setText(getString(R.string.meAnswered, model.getAnsweredCount()));
            waitAnswerTab.setText(getString(R.string.waitMeAnswer, model.getWaitAnswerCount()));
            if (!"up".equals(loadDirection)) {
                if (model.getCounts() > 0) {
                    if (model.getAnswerType() == 0) {
                        waitAdapter.setData(model.getList());
                    } else {
                        answeredAdapter.setData(model.getList());
                    }
                } else {
                    if (model.getAnswerType() == 0) {
                        waitAdapter.setData(model.getList());
                    } else {
                        answeredAdapter.setData(model.getList());
                    }
                    // With no items at all, only the pull from the top stays enabled.
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // An empty next page leaves the list unchanged and shows a "no more" toast.
                if (!model.getList().isEmpty()) {
                    if (model.getAnswerType() == 0) {
                        waitAdapter.addData(model.getList());
                    } else {
                        answeredAdapter.addData(model.getList());
                    }
                } else {
                    ToastUtils.show(AskAndAnswerListActivity.this, R.string.loading_no_more);
                }
            }
            if (model.getAnswerType() == 0) {
                waitAdapter.notifyDataSetChanged();
                // The empty view follows the tab's total count from the model, not the size of
                // this page.
                setEmptyVisible(model.getWaitAnswerCount() == 0);
            } else {
                answeredAdapter.notifyDataSetChanged();
                setEmptyVisible(model.getAnsweredCount() == 0);
            }
        }
    }

    private void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ctv_waitAnswerCount://待回答
                waitAnswerTab.setChecked(true);
                answeredTab.setChecked(false);
                currentTab = 0;
                pageIndex = 0;
                loadDirection = "down";
                setEmptyVisible(false);
                // The adapter swap and the load wait 200 ms, while the tab checks and the page
                // reset take effect at once.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(waitAdapter);
                        loadList();
                    }
                }, 200);
                break;
            case R.id.ctv_meAnsweredCount://已回答
                waitAnswerTab.setChecked(false);
                answeredTab.setChecked(true);
                currentTab = 1;
                pageIndex = 0;
                loadDirection = "down";
                setEmptyVisible(false);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        listView.setAdapter(answeredAdapter);
                        loadList();
                    }
                }, 200);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Only the latest list request is referenced, so that is the one cancelled.
        if (listLoader != null) {
            listLoader.cancel();
        }
    }

    /**
     * Builds a new request from currentTab and pageIndex each time; only the latest is kept for
     * cancelling.
     */
    final void loadList() {
        listLoader = new AnswerListRequest(this, currentTab, pageIndex);
        listLoader.execute();
    }
}
