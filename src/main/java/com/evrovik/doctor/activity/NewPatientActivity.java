/*
 * Shows a pull-to-refresh list of new patients, fetched page by page through
 * NewPatientRequestProvider. Pull-down resets the start offset to 0 and replaces the list. Pull-up
 * sends the adapter's count minus one as the offset and appends. Both set isLoading, so another
 * pull is ignored until a NewPatientModel event clears the flag. Results and ConnectModel replies
 * come through the default EventBus on the main thread; the activity registers in init, and
 * onDestroy unregisters and cancels any pending request.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.NewPatientAdapter1;
import com.evrovik.doctor.dao.NewPatient;
import com.evrovik.doctor.mode.ConnectModel;
import com.evrovik.doctor.mode.NewPatientModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.NewPatientRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;

public class NewPatientActivity extends BaseActivity{

    private HeaderView headerView;
    private EditText search_et;
    private PullToRefreshListView newpatient_list;
    private NewPatientAdapter1 newPatientAdapter;
    private Request newPatientRequest;
    private List<NewPatient> newPatients;
    public LoadingView loadingView;

    /**
     * Tells the result handler how to merge the next reply: "down" and "search" replace the list,
     * and any other value appends.
     */
    public String pullType = "down";
    /**
     * Offset sent as the "start" parameter of the next request.
     */
    public int index = 0;
    private boolean isLoading = false;
    /**
     * Sent as the "patientinfo" filter with every request. This class never assigns it itself.
     */
    public String keyword;


    @Override
    protected int getActivityView() {
        return R.layout.activity_newpatient;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        newPatientAdapter = new NewPatientAdapter1(this);
    }
    @Override
    protected void initView() {
        loadingView = (LoadingView) findViewById(R.id.loadingView);
        loadingView.setVisibility(View.GONE);
        headerView = (HeaderView) findViewById(R.id.headerView);
        search_et = (EditText) findViewById(R.id.search_et);
        newpatient_list = (PullToRefreshListView) findViewById(R.id.newpatient_list);
        // Only pull-down is allowed until the first reply arrives, because there is nothing to
        // page past yet. The result handler then switches the mode to BOTH.
        newpatient_list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        newpatient_list.setAdapter(newPatientAdapter);
    }
    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                // If the input method is active, hides the soft keyboard from the focused view's
                // window before closing.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if(imm.isActive()){
                    InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken() , InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
            }
        });
        newpatient_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        newpatient_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullType = "down";
                if (!isLoading) {
                    index = 0;
                    isLoading = true;
                    loadNewPatient(index);
                }
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                pullType = "up";
                if (!isLoading) {
                    // For example, with 20 rows loaded the request asks for start 19.
                    index = newPatientAdapter.getCount() - 1;
                    isLoading = true;
                    loadNewPatient(index);
                }
            }
        });
        newpatient_list.setRefreshing();
    }

    /**
     * Every reply, whether it succeeded or not, clears the loading flag, hides the overlay and
     * ends the refresh animation, so the list can be pulled again.
     */
    public void onEventMainThread(NewPatientModel newPatientModel) {
        loadingView.setVisibility(View.GONE);
        isLoading = false;
        newpatient_list.setMode(PullToRefreshBase.Mode.BOTH);
        newpatient_list.onRefreshComplete();

        if (!newPatientModel.isSuccess) {
            DialogUtil.showToast(NewPatientActivity.this, R.string.loading_more_error);
        } else {
            // An empty first page or search result only shows a toast and returns early, which
            // leaves the previous rows on screen.
            if (pullType.equals("down") || pullType.equals("search")) {
                if(newPatientModel.data.newPatients.size() == 0){
                    DialogUtil.showToast(NewPatientActivity.this, "没有查询到匹配数据，请重新搜索");
                    return;
                }
                newPatientAdapter.setList(newPatientModel.data.newPatients);
            } else if (newPatientModel.data.newPatients != null
                    && newPatientModel.data.newPatients.size() > 0) {
                newPatientAdapter.addAll(newPatientModel.data.newPatients);
            } else {
                // A pull-up that returns no rows keeps the list as it is and shows the no-more
                // message.
                DialogUtil.showToast(NewPatientActivity.this, R.string.loading_no_more);
            }
            newPatientAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles the reply to a connect request. On success it marks the reply's patient object with
     * connectstate 1 and redraws the list, which changes a visible row only if that object is the
     * one the adapter holds.
     */
    public void onEventMainThread(ConnectModel connectModel){
        loadingView.setVisibility(View.GONE);
        if(connectModel.isSuccess){
            connectModel.newPatient.setConnectstate(1);
            newPatientAdapter.notifyDataSetChanged();
        }else{
           DialogUtil.showToast(NewPatientActivity.this, "请求失败，请重试");
        }
    }

    /**
     * Shows the loading overlay and sends one request with the given offset and the current
     * keyword. The request is kept so onDestroy can cancel it.
     */
    public void loadNewPatient(int index){
        loadingView.setVisibility(View.VISIBLE);
        HashMap<String,Object> params = new HashMap<>();
        params.put("start", index);
        params.put("patientinfo", keyword);
        RequestProvider provider = new NewPatientRequestProvider(this);
        newPatientRequest = provider.getRequest(params);
        newPatientRequest.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(newPatientRequest != null){
            newPatientRequest.cancel();
        }
        EventBus.getDefault().unregister(this);
    }

}
