/*
 * Lists the doctor's bound bank accounts and lets the doctor add one or remove one. initViews sets
 * up a pull-to-refresh list with a header view and starts BankAccountListLoader, and the
 * PaymentAccountModel result either fills the adapter or shows the empty layout. The add buttons
 * open AddAccountDialog. A later successful LoginModel event either removes the selected card
 * through RemoveBankCardTask, when pendingRemoval is set, or opens AddBankCardActivity for a
 * result. selectedIndex, selectedBank and pendingRemoval carry a pending removal across these
 * steps, and RemoveBindCardModel drops the removed row from the list in place.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.adapter.BankAccountAdapter;
import com.evrovik.doctor.request.BankAccountListLoader;
import com.evrovik.doctor.request.BindCardTask;
import com.evrovik.doctor.request.RemoveBankCardTask;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.mode.BankData;
import com.evrovik.doctor.mode.LoginModel;
import com.evrovik.doctor.mode.PaymentAccountModel;
import com.evrovik.doctor.mode.RemoveBindCardModel;
import com.evrovik.doctor.view.AddAccountDialog;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * 账号管理界面
 */
public class PaymentAccountActivity extends BaseActivity implements View.OnClickListener {
    private HeaderView headerView;
    private PullToRefreshListView bankAccountList;
    private BankAccountListLoader accountListLoader;
    BankAccountAdapter bankAccountAdapter;
    private RelativeLayout noDataLayout;
    AddAccountDialog addAccountDialog;
    private BindCardTask bindCardTask;

    /**
     * The value -1 means no row is selected. The removal paths check it before acting.
     */
    int selectedIndex = -1;
    private long pendingId = -1L;
    private RemoveBankCardTask removeCardTask;
    BankData selectedBank;
    boolean loading;
    private final int REQUEST_ADD_CARD = 17;
    /**
     * canAddCard is cleared before AddBankCardActivity is launched, so repeated success events
     * cannot open a second add-card screen while it stays false.
     */
    boolean canAddCard = true;
    boolean pendingRemoval;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_income_account;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        // The adapter is created before initViews, which attaches it to the list.
        bankAccountAdapter = new BankAccountAdapter(this, new BankAccountAddListener(this));
    }

    @Override
    protected void initViews() {
        headerView = (HeaderView) findViewById(R.id.hv_paymentAccount);
        View topView = View.inflate(this, R.layout.layout_paymentaccount_top, null);
        bankAccountList = (PullToRefreshListView) findViewById(R.id.bankAccountListView);
        bankAccountList.setAdapter(bankAccountAdapter);
        // The top layout goes in as a list header, so it scrolls with the accounts.
        bankAccountList.getRefreshableView().addHeaderView(topView);
        noDataLayout = (RelativeLayout) findViewById(R.id.no_paymentAccount_rl);
        // The empty layout shows until the first load result says otherwise.
        setNoDataVisible(true);
        loadBankAccounts();
    }

    @Override
    protected void initListeners() {
        headerView.setOnHeaderClickListener(new BankAccountHeaderListener(this));
        findViewById(R.id.btn_addAccount).setOnClickListener(this);
        findViewById(R.id.iv_nodataAdd).setOnClickListener(this);
        bankAccountList.setOnRefreshListener(new BankAccountRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_addAccount:
            case R.id.iv_nodataAdd:
                // Both add buttons open the same dialog. Setting the dismiss listener after show
                // still applies to the later dismissal.
                addAccountDialog = new AddAccountDialog(this, 0, new AddAccountDialogListener(this));
                addAccountDialog.show();
                addAccountDialog.setOnDismissListener(new AddAccountDismissListener(this));
                break;
        }
    }

    /**
     * Only a successful result with code 0 proceeds. With pendingRemoval set, the selected card is
     * removed, and the flag is cleared only if a card was selected. Otherwise the add-card screen
     * opens.
     */
    public void onEventMainThread(LoginModel loginModel) {
        if (loginModel.isSuccess && loginModel.code == 0) {
            if (pendingRemoval) {
                if (selectedIndex != -1) {
                    removeBankCard();
                    pendingRemoval = false;
                }
            } else {
                openAddBankCard();
            }
            // addAccountDialog must exist here, because it is dereferenced without a null check.
            if (addAccountDialog.isShowing()) {
                addAccountDialog.dismiss();
            }
        }
    }

    void startBindCard(String code) {
        // The signature is the encoded code with the account helper's suffix appended, and it is
        // sent with the login name.
        String signature = StringUtils.encode(code) + AccountHelper.getHashSuffix();
        bindCardTask = new BindCardTask(this, AccountHelper.getLoginName(), signature, false);
        bindCardTask.execute();
    }

    private void openAddBankCard() {
        if (canAddCard) {
            canAddCard = false;
            startActivityForResult(new Intent(this, AddBankCardActivity.class), REQUEST_ADD_CARD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only when the add-card screen returns RESULT_CANCELED. Other result
        // codes leave it as it is.
        if (requestCode == REQUEST_ADD_CARD && resultCode == RESULT_CANCELED) {
            loadBankAccounts();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (bindCardTask != null) {
            bindCardTask.release();
        }
        if (accountListLoader != null) {
            accountListLoader.cancel();
        }
        if (removeCardTask != null) {
            removeCardTask.stop();
        }
    }

    private void setNoDataVisible(boolean noData) {
        if (!noData) {
            noDataLayout.setVisibility(View.GONE);
            bankAccountList.setVisibility(View.VISIBLE);
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            bankAccountList.setVisibility(View.GONE);
        }
    }

    final void loadBankAccounts() {
        // Each call creates a new loader, and onDestroy cancels only the latest.
        accountListLoader = new BankAccountListLoader(this);
        accountListLoader.execute();
    }

    public void onEventMainThread(PaymentAccountModel paymentAccountModel) {
        if (!paymentAccountModel.isSuccess) {
            // On failure the refresh indicator is stopped and the current rows stay.
            bankAccountList.setRefreshing(false);
        } else {
            bankAccountList.onRefreshComplete();
            // A non-empty list replaces the adapter data. An empty list only shows the empty
            // layout, and the adapter keeps its earlier rows.
            if (!paymentAccountModel.bindBankList.isEmpty()) {
                bankAccountAdapter.setData(paymentAccountModel.bindBankList);
                bankAccountAdapter.notifyDataSetChanged();
                setNoDataVisible(false);
            } else {
                setNoDataVisible(true);
            }
        }
    }

    public void onEventMainThread(RemoveBindCardModel resultModel) {
        // The row at selectedIndex is removed locally instead of reloading, and the index is then
        // reset. The empty layout appears once the count reaches 0.
        if (resultModel.isSuccess && selectedIndex > -1) {
            bankAccountAdapter.removeItem(selectedIndex);
            bankAccountAdapter.notifyDataSetChanged();
            selectedIndex = -1;
            if (bankAccountAdapter.getCount() == 0) {
                setNoDataVisible(true);
            } else {
                setNoDataVisible(false);
            }
        }
    }

    private void removeBankCard() {
        // The task receives the whole selected BankData, so selectedBank must match selectedIndex.
        removeCardTask = new RemoveBankCardTask(this, selectedBank);
        removeCardTask.execute();
    }
}
