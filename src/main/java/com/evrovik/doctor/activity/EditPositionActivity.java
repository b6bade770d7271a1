/*
 * Lets the user pick a position from a list loaded over the network and posts the choice as an
 * EditPosition event on the default EventBus. initView registers this activity for events and
 * starts MainMeGetDoctorPositionRequest. The list arrives in onEventMainThread as a
 * DoctorPositionModel, which stores it and only then attaches the adapter. Tapping a row compares
 * its text with the position saved in preferences, marks the event changed or unchanged, posts it
 * and closes, and onDestroy unregisters.
 */
package com.evrovik.doctor.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.DoctorPositionModel;
import com.evrovik.doctor.mode.EditPosition;
import com.evrovik.doctor.request.MainMeGetDoctorPositionRequest;
import com.evrovik.doctor.util.PreferenceUtil;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

import java.util.List;

public class EditPositionActivity extends BaseActivity {

    private List<String> positionList;
    private EditPosition editPosition;
    private MainMeGetDoctorPositionRequest positionRequest;
    private String mPosition;
    private ListView edit_position_lv;
    private PositionAdapter positionAdapter;
    private HeaderView headerView;

    @Override
    protected int getActivityView() {
        return R.layout.activity_position;
    }

    @Override
    protected void initView() {
        // 注册
        EventBus.getDefault().register(this);
        // Registration happens before load() starts the request, so the subscriber is in place
        // when the DoctorPositionModel event is posted.
        headerView = (HeaderView) findViewById(R.id.headerView);

        edit_position_lv = (ListView) findViewById(R.id.edit_position_lv);

        //加载网络数据
        load();
        // Saved current position, or an empty string if none; tapping a row equal to it gives
        // ischange 0.
        mPosition = PreferenceUtil.getInstance(this).getString("position", "");

        positionAdapter = new PositionAdapter();

    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });

        editPosition = new EditPosition();

        edit_position_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Takes the name from the tapped row's TextView rather than from positionList, so
                // the posted value is exactly what was displayed.
                TextView tv = (TextView) view.findViewById(R.id.position_tv);
                String positionName = tv.getText().toString();
                if (mPosition.equals(positionName)) {
                    editPosition.setIschange(0);
                } else {
                    editPosition.setIschange(1);
                    editPosition.setChanged(true);
                }
                editPosition.setmPosition(positionName);
                EventBus.getDefault().post(editPosition);

                finish();

            }
        });

    }

    // 注册事件
    public void onEventMainThread(DoctorPositionModel model) {
        // The adapter is attached only here, after positionList is set, because getCount reads
        // positionList.size() and the field is null before the first event.
        positionList = model.doctorPositions;
        edit_position_lv.setAdapter(positionAdapter);
    }

    public void load() {
        positionRequest = new MainMeGetDoctorPositionRequest(this);
        positionRequest.execute();
    }

    @Override
    protected void onDestroy() {
        // 反注册
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Shows positionList entries in order. getItem returns null and getItemId returns 0, so click
     * handling must take its data from the row view, as the item listener does.
     */
    class PositionAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return positionList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyHolder holder = null;
            // Reuses recycled row views through the MyHolder tag, so findViewById runs only when a
            // row is first inflated.
            if (convertView == null) {
                convertView = View.inflate(EditPositionActivity.this, R.layout.position_item, null);
                holder = new MyHolder();
                holder.position_tv = (TextView) convertView.findViewById(R.id.position_tv);
                convertView.setTag(holder);
            } else {
                holder = (MyHolder) convertView.getTag();
            }

            holder.position_tv.setText(positionList.get(position));

            return convertView;
        }
    }

    class MyHolder {

        TextView position_tv;
    }
}
