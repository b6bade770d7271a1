/*
 * Shows a patient's monthly health record. The patient id from the intent goes to a
 * HealthMonthFragment added to health_week_fl, on a screen that reuses the week-record layout and
 * sets the title to month. As in the health file screen, the title has a down arrow and opens a
 * popup. Its two items start the health file or week screen with the same patient id and finish
 * this one. init must run before initView, which uses the manager and fragment built there.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.HealthMonthFragment;
import com.evrovik.doctor.widget.HeaderView;

public class HealthMonthRecordActivity extends BaseActivity {

    private Context mContext;
    private HeaderView headerView;// 自定义控件
    private String patientuserid;// 患者id
    private FragmentManager fm;
    private HealthMonthFragment healthMonthFragment;

    @Override
    protected int getActivityView() {
        // This layout is shared with the week screen, and the container id used below comes from
        // it.
        return R.layout.activity_health_week_record;
    }

    @Override
    protected void init() {
        // Null when the extra is absent; it is forwarded to the fragment and to both popup
        // targets.
        patientuserid = getIntent().getStringExtra("patientuserid");
        fm = getSupportFragmentManager();
        healthMonthFragment = new HealthMonthFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setTitle("月");
        Drawable rightDrawable = getResources().getDrawable(R.drawable.pull_down_arrow);
        rightDrawable.setBounds(5, 5, rightDrawable.getMinimumWidth() + EvroVikApplication.dip2px(5),
                rightDrawable.getMinimumHeight() + EvroVikApplication.dip2px(5));
        headerView.getHeaderTitleTv().setCompoundDrawables(null, null, rightDrawable, null);

        // Adds only when the container is empty, and only the instance actually added gets
        // arguments; after recreation the restored fragment keeps its earlier bundle.
        if (fm.findFragmentById(R.id.health_week_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("patientuserid", patientuserid);
            healthMonthFragment.setArguments(bundle);
            ft.add(R.id.health_week_fl, healthMonthFragment);
            ft.commit();
        }
    }

    public void onEventMainThread(final String url) {

    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {

            }
        });
        headerView.getHeaderTitleTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    public HeaderView getHeaderView() {
        // Both branches return the field itself, so callers get null before initView runs.
        return headerView != null ? headerView : null;
    }

    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_health_record, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        // tv_day keeps its text from the layout and leads to HealthFileActivity; only tv_month is
        // relabeled, to "week".
        TextView tv_day = (TextView) contentView.findViewById(R.id.tv_day);
        TextView tv_month = (TextView) contentView.findViewById(R.id.tv_month);
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("patientuserid", patientuserid);
                intent.setClass(HealthMonthRecordActivity.this, HealthFileActivity.class);
                startActivity(intent);
                // Finishing means the record screens replace one another instead of stacking up.
                HealthMonthRecordActivity.this.finish();

            }
        });
        tv_month.setText("周");
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("patientuserid", patientuserid);
                intent.setClass(HealthMonthRecordActivity.this, HealthWeekRecordActivity.class);
                startActivity(intent);
                HealthMonthRecordActivity.this.finish();

            }
        });
        /** 设置可触摸 */
        popupWindow.setTouchable(true);
        // Returning false passes touches on to the popup's views.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // 设置此参数后返回键和外部点击才会消失，否则只能用程序中的dismiss方法才可以关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Shifted 30 dp to the left of the title, against 10 dp in the health file screen.
        popupWindow.showAsDropDown(view, -EvroVikApplication.dip2px(30), 0);
    }
}
