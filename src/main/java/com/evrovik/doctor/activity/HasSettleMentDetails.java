/*
 * Shows one settlement as a summary header above a pull-to-refresh list of its orders, and opens
 * an order's history when a row is tapped. initData reads the settlement id from the launching
 * intent and registers for EventBus. initViews inflates the summary as a list header, and
 * initListeners wires taps and refresh, then posts loadDetails 300 ms later. The two
 * onEventMainThread overloads take the detail model and the order-list model on the main thread
 * and fill the header or the adapter. onDestroy unregisters, drops the pending post and cancels
 * both requests.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.SettleMentDetailAdapter;
import com.evrovik.doctor.mode.ClearSettleMentDetailsListModel;
import com.evrovik.doctor.mode.HasSettleMentDetailsModel;
import com.evrovik.doctor.request.ClearSettleMentRequest;
import com.evrovik.doctor.request.HasSettleMentDetailsRequest;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.widget.HeaderView;

import java.util.regex.Pattern;

import de.greenrobot.event.EventBus;

public class HasSettleMentDetails extends BaseActivity {


    /**
     * Intent extra key for the settlement id. When the extra is absent, getLongExtra yields 0 and
     * that id goes to the requests unchanged.
     */
    public static String settlementIdExtra = "settlementid";
    PullToRefreshListView listView;
    SettleMentDetailAdapter adapter;
    private HeaderView headerView;
    private TextView clearTimeView;
    private TextView totalPensView;
    private TextView transferCardView;
    private TextView transferAmountView;
    private TextView transferAmountDecimalView;
    private TextView doctorIncomeView;
    private TextView subsidyView;
    private HasSettleMentDetailsModel detailsModel;
    /**
     * Set by onRefresh to "down" for a pull from start or "up" for a pull from end. The list event
     * handler reads it to choose between replacing and appending rows.
     */
    String refreshDirection;
    /**
     * Paging cursor sent to ClearSettleMentRequest: 0 for a pull from start, otherwise the
     * settlementinfoid of the last loaded row. A pull from end with no rows leaves its previous
     * value.
     */
    long recordId;
    private ClearSettleMentRequest clearSettleMentRequest;
    private HasSettleMentDetailsRequest hasSettleMentDetailsRequest;
    /**
     * Holds the delayed first loadDetails post. onDestroy clears it so the load cannot start after
     * the screen is gone.
     */
    private final Handler loadHandler = new Handler();

    @Override
    protected void initData() {
        detailsModel = new HasSettleMentDetailsModel();
        adapter = new SettleMentDetailAdapter(this);
        Intent intent = getIntent();
        detailsModel.setSettlementid(intent.getLongExtra(settlementIdExtra, 0));
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_has_settle_ment_details;
    }

    @Override
    protected void initViews() {

        headerView = (HeaderView) findViewById(R.id.hv_hasSettleMentDetails);
        listView = (PullToRefreshListView) findViewById(R.id.hasSettleMentDetailsListView);
        View v = getLayoutInflater().inflate(R.layout.layout_has_settle_ment_details, null);
        // The summary becomes a list header, so it scrolls with the rows and takes a list
        // position. The click handler counts two positions before the first data row.
        listView.getRefreshableView().addHeaderView(v);
        listView.setAdapter(adapter);
        clearTimeView = (TextView) v.findViewById(R.id.tv_clearTime);
        doctorIncomeView = (TextView) v.findViewById(R.id.tv_doctorIncome);
        totalPensView = (TextView) v.findViewById(R.id.tv_totalPens);
        transferAmountView = (TextView) v.findViewById(R.id.tv_transferAmount);
        transferCardView = (TextView) v.findViewById(R.id.tv_transferCard);
        subsidyView = (TextView) v.findViewById(R.id.tv_subsidy);
        transferAmountDecimalView = (TextView) v.findViewById(R.id.tv_transferAmountDecimal);

    }

    private void showDetails() {
        if (detailsModel != null) {
            if (!TextUtils.isEmpty(detailsModel.getSettlementtime())) {
                clearTimeView.setText(String.format(getString(R.string.clearTime), detailsModel.getSettlementtime()));
            }
            if (!TextUtils.isEmpty(detailsModel.getBankcardnumber())) {
                transferCardView.setText(String.format(getString(R.string.transfer_card_lable), detailsModel.getBankcardnumber()));
            }
            totalPensView.setText(getString(R.string.totalPens) + "：" + detailsModel.getOrdercounts());
            // split takes a regex, so the dot is quoted. For example, formatted text 1234.50 shows
            // 1234. in the large view and 50 in the decimal view. The formatted text must contain
            // a dot for index 1 to exist.
            String[] amountParts = StringUtils.moneyFormat.format(detailsModel.getTranferAmount()).split(Pattern.quote("."));
            transferAmountView.setText(amountParts[0] + ".");
            transferAmountDecimalView.setText(amountParts[1]);
            subsidyView.setText(StringUtils.moneyFormat.format(detailsModel.getSubsidyamount()));
            doctorIncomeView.setText(StringUtils.moneyFormat.format(detailsModel.getDoctorIncom()));
        }
    }

    @Override
    protected void initListeners() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(int id) {
                switch (id) {
                    case R.id.tv_headerLeftBtn:
                        finish();
                        break;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //跳转到订单详情
                if (!adapter.getData().isEmpty() && position > 1) {
                    Intent intent = new Intent(HasSettleMentDetails.this, PenHistory.class);
                    intent.putExtra(PenHistory.orderIdExtra, adapter.getData().get(position - 2).getSettlementorderno());
                    startActivity(intent);
                }
            }
        });


        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (listView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    refreshDirection = "down";
                    recordId = 0;
                } else {
                    refreshDirection = "up";
                    if (!adapter.getData().isEmpty()) {
                        recordId = adapter.getData().get(adapter.getData().size() - 1).getSettlementinfoid();
                    }
                }
                loadSettleMentList();
            }


        });

        // Only the summary is requested here. The order list is requested only from onRefresh.
        loadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadDetails();
            }
        }, 300);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        loadHandler.removeCallbacksAndMessages(null);
        if (clearSettleMentRequest != null) {
            clearSettleMentRequest.cancel();
        }
        if (hasSettleMentDetailsRequest != null) {
            hasSettleMentDetailsRequest.cancel();
        }
    }

    public void onEventMainThread(ClearSettleMentDetailsListModel clearSettleMentDetailsListModel) {
        // On failure only the refresh indicator is closed, and the shown rows are kept.
        if (!clearSettleMentDetailsListModel.isSuccess) {
            listView.completeRefresh(false);

        } else {
            listView.completeRefresh(true);
            // For load-more, a non-empty page is appended and both pull directions stay on. An
            // empty page leaves only pull from start, so no more pages are asked for until a
            // reload brings back BOTH.
            if ("up".equals(refreshDirection)) {
                if (!clearSettleMentDetailsListModel.hasSettlementDetailList.isEmpty()) {
                    adapter.addData(clearSettleMentDetailsListModel.hasSettlementDetailList);
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
            } else {
                // For a reload, a non-empty result replaces all rows. An empty one leaves the old
                // rows and the current mode as they are.
                if (!clearSettleMentDetailsListModel.hasSettlementDetailList.isEmpty()) {
                    adapter.setData(clearSettleMentDetailsListModel.hasSettlementDetailList);
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    public void onEventMainThread(HasSettleMentDetailsModel settleMentDetailsModel) {
        // A failed detail response is ignored, and the header keeps its last text.
        if (settleMentDetailsModel.isSuccess) {
            // The response replaces the whole model, so later list requests take the settlement id
            // from it rather than from the intent.
            detailsModel = settleMentDetailsModel;
            showDetails();
        }
    }

    final void loadDetails() {
        // Kept in a field so onDestroy can cancel it. Each call replaces the reference.
        hasSettleMentDetailsRequest = new HasSettleMentDetailsRequest(this, detailsModel.getSettlementid());
        hasSettleMentDetailsRequest.execute();
    }

    final void loadSettleMentList() {
        clearSettleMentRequest = new ClearSettleMentRequest(this, recordId, detailsModel.getSettlementid());
        clearSettleMentRequest.execute();
    }

}
