/*
 * Lists the user's take-medicine records. init registers with the default EventBus and creates the
 * adapter, initView binds the adapter to the list, and initEvent starts a request through
 * MyTakeMedicineRequestProvider. The reply arrives as a MyTakeMedicineModel event on the main
 * thread and replaces the adapter's list. onDestroy unregisters, so a finished screen no longer
 * receives late replies, and cancels any pending request.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.MyTakeMedicineAdapter;
import com.evrovik.doctor.mode.MyTakeMedicineModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.MyTakeMedicineRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

public class MyTakeMedicineActivity extends BaseActivity {

    private HeaderView headerView;
    private ListView take_medicine_lv;
    private MyTakeMedicineAdapter takeMedicineAdapter;
    /**
     * Kept so onDestroy can cancel it. It stays null until loadMyTakeMedicines runs.
     */
    private Request takeRequest;

    @Override
    protected int getActivityView() {
        return R.layout.activity_my_take_medicine;
    }

    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        takeMedicineAdapter = new MyTakeMedicineAdapter(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (takeRequest != null) {
            takeRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        take_medicine_lv = (ListView) findViewById(R.id.take_medicine_lv);
        take_medicine_lv.setAdapter(takeMedicineAdapter);
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

        loadMyTakeMedicines();
    }

    /**
     * EventBus calls this on the main thread for each posted MyTakeMedicineModel. The whole list
     * is replaced rather than appended to, and then the ListView redraws.
     */
    public void onEventMainThread(MyTakeMedicineModel model) {
        takeMedicineAdapter.setList(model.takeMedicines);
        takeMedicineAdapter.notifyDataSetChanged();
    }

    private void loadMyTakeMedicines() {
        HashMap<String, Object> params = new HashMap<>();
        RequestProvider provider = new MyTakeMedicineRequestProvider(this);
        takeRequest = provider.getRequest(params);
        takeRequest.execute();
    }
}
