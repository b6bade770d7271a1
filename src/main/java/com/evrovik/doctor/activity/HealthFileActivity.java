/*
 * Shows a patient's health file as seven tabs. Each radio button in log_rg swaps its own fragment
 * into publish_fl, and each fragment receives the patient id from the launching intent. init must
 * run before initView, because initView uses the fragment manager and the first fragment that init
 * creates. The title carries a down arrow and opens a popup that switches to the week or month
 * record screen and finishes this one. The radio group listener keeps only the checked button
 * disabled.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evrovik.doctor.EvroVikApplication;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.HealthFileFragment;
import com.evrovik.doctor.activity.fragment.HealthFileFragment1;
import com.evrovik.doctor.activity.fragment.HealthFileFragment2;
import com.evrovik.doctor.activity.fragment.HealthFileFragment3;
import com.evrovik.doctor.activity.fragment.HealthFileFragment4;
import com.evrovik.doctor.activity.fragment.HealthFileFragment5;
import com.evrovik.doctor.activity.fragment.HealthFileFragment6;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.MainScrollViewPager;
import com.evrovik.doctor.widget.TabBarView;

import java.util.ArrayList;

/**
 * 健康档案
 * 
 * 
 */
public class HealthFileActivity extends BaseActivity implements View.OnClickListener {

    private HeaderView headerView;// 自定义控件
    private FragmentManager fm;
    /**
     * Shown first; it gets its arguments in initView, and log_rb0 puts it back without giving it
     * new ones.
     */
    private HealthFileFragment healthFileFragment;
    private HealthFileFragment healthFileFragment0;
    private HealthFileFragment1 healthFileFragment1;
    private HealthFileFragment2 healthFileFragment2;
    private HealthFileFragment3 healthFileFragment3;
    private HealthFileFragment4 healthFileFragment4;
    private HealthFileFragment5 healthFileFragment5;
    private HealthFileFragment6 healthFileFragment6;
    private LoadingView loadingView;
    private RadioGroup log_rg;// 单选按钮组
    private RadioButton log_rb0, log_rb1, log_rb2, log_rb3, log_rb4, log_rb5, log_rb6;// 单选按钮
    /**
     * Sent to the first fragment as its "type" argument; nothing in this class changes it from 0.
     */
    public int LOG_TYPE = 0;
    private int currPosition;
    public TabBarView mainTabBarView;
    private MainScrollViewPager mainViewpager;
    private final int DEFAULT_SELECT_TAB = 0;
    private ArrayList<Fragment> frgs = new ArrayList<Fragment>();

    private String patientuserid;// 患者id

    @Override
    protected int getActivityView() {
        return R.layout.activity_healthfile;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        loadingView = (LoadingView) findViewById(R.id.loadingView);

        log_rg = (RadioGroup) findViewById(R.id.log_rg);
        log_rb0 = (RadioButton) findViewById(R.id.log_rb0);
        log_rb1 = (RadioButton) findViewById(R.id.log_rb1);
        log_rb2 = (RadioButton) findViewById(R.id.log_rb2);
        log_rb3 = (RadioButton) findViewById(R.id.log_rb3);
        log_rb4 = (RadioButton) findViewById(R.id.log_rb4);
        log_rb5 = (RadioButton) findViewById(R.id.log_rb5);
        log_rb6 = (RadioButton) findViewById(R.id.log_rb6);
        Drawable rightDrawable = getResources().getDrawable(R.drawable.pull_down_arrow);
        // The bounds start 5 px in from the left and top, so the arrow is drawn dip2px(5) minus 5
        // px wider and taller than its minimum size. For example, with a 20 px arrow and dip2px(5)
        // = 10 it spans 5 to 30, which is 25 px.
        rightDrawable.setBounds(5, 5, rightDrawable.getMinimumWidth() + EvroVikApplication.dip2px(5),
                rightDrawable.getMinimumHeight() + EvroVikApplication.dip2px(5));
        // setCompoundDrawables uses the drawable's own bounds, which is why they are set
        // explicitly above.
        headerView.getHeaderTitleTv().setCompoundDrawables(null, null, rightDrawable, null);
        // Null if the launcher sent no id; it is then forwarded as null to every tab.
        patientuserid = getIntent().getStringExtra("patientuserid");// 获取患者id
        Bundle bundle = new Bundle();
        bundle.putString("patientuserid", patientuserid);
        bundle.putInt("type", LOG_TYPE);
        healthFileFragment.setArguments(bundle);
        // Adds only when the container is empty, so a recreated activity does not stack a second
        // copy over the restored one.
        if (fm.findFragmentById(R.id.publish_fl) == null) {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.publish_fl, healthFileFragment);
            ft.commit();
        }

    }

    @Override
    protected void init() {
        // Everything created here is used by initView and by the tab click handler, so this has to
        // run before both.
        fm = getSupportFragmentManager();
        healthFileFragment = new HealthFileFragment();
        healthFileFragment0 = new HealthFileFragment();
        healthFileFragment1 = new HealthFileFragment1();
        healthFileFragment2 = new HealthFileFragment2();
        healthFileFragment3 = new HealthFileFragment3();
        healthFileFragment4 = new HealthFileFragment4();
        healthFileFragment5 = new HealthFileFragment5();
        healthFileFragment6 = new HealthFileFragment6();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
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

        // Tapping the title opens the week/month switcher anchored below it.
        headerView.getHeaderTitleTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupWindow(view);
            }
        });
        // 添加按钮点击监听
        log_rb0.setOnClickListener(this);
        log_rb1.setOnClickListener(this);
        log_rb2.setOnClickListener(this);
        log_rb3.setOnClickListener(this);
        log_rb4.setOnClickListener(this);
        log_rb5.setOnClickListener(this);
        log_rb6.setOnClickListener(this);

        log_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            // 切换选中项时更新按钮的可用状态
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // For example, moving from log_rb0 to log_rb3 re-enables log_rb0 and disables
                // log_rb3, so only the current tab ignores taps.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    // 先把所有按钮设为可用
                    log_rg.getChildAt(j).setEnabled(true);
                }
                // 当前选中的按钮设为不可用
                findViewById(i).setEnabled(false);
            }
        });

    }

    /**
     * Each tab click replaces whatever is in publish_fl with that tab's single instance created in
     * init, so returning to a tab reuses the same object. Tabs 1 to 6 get a freshly built bundle
     * with the patient id on every click.
     */
    @Override
    public void onClick(View view) {
        // A transaction is begun for every click but is committed only in the seven known cases;
        // the default branch leaves it uncommitted.
        FragmentTransaction ft = fm.beginTransaction();
        switch (view.getId()) {
            case R.id.log_rb0:// 第一个
                // No setArguments here: the first fragment keeps the bundle from initView, which
                // also carries the type.
                ft.replace(R.id.publish_fl, healthFileFragment);
                ft.commit();
                break;
            case R.id.log_rb1:// 第二个
                Bundle bundle = new Bundle();
                bundle.putString("patientuserid", patientuserid);
                healthFileFragment1.setArguments(bundle);
                ft.replace(R.id.publish_fl, healthFileFragment1);
                ft.commit();
                break;
            case R.id.log_rb2:// 第三个
                Bundle bundle2 = new Bundle();
                bundle2.putString("patientuserid", patientuserid);
                healthFileFragment2.setArguments(bundle2);
                ft.replace(R.id.publish_fl, healthFileFragment2);
                ft.commit();
                break;
            case R.id.log_rb3:// 第四个
                Bundle bundle3 = new Bundle();
                bundle3.putString("patientuserid", patientuserid);
                healthFileFragment3.setArguments(bundle3);
                ft.replace(R.id.publish_fl, healthFileFragment3);
                ft.commit();
                break;
            case R.id.log_rb4:// 第五个
                Bundle bundle4 = new Bundle();
                bundle4.putString("patientuserid", patientuserid);
                healthFileFragment4.setArguments(bundle4);
                ft.replace(R.id.publish_fl, healthFileFragment4);
                ft.commit();
                break;
            case R.id.log_rb5:// 第六个
                Bundle bundle5 = new Bundle();
                bundle5.putString("patientuserid", patientuserid);
                healthFileFragment5.setArguments(bundle5);
                ft.replace(R.id.publish_fl, healthFileFragment5);
                ft.commit();
                break;
            case R.id.log_rb6:// 第七个
                Bundle bundle6 = new Bundle();
                bundle6.putString("patientuserid", patientuserid);
                healthFileFragment6.setArguments(bundle6);
                ft.replace(R.id.publish_fl, healthFileFragment6);
                ft.commit();
                break;

            default:
                break;
        }

    }

    /**
     * Builds a new popup on each tap from the shared health-record popup layout.
     */
    private void showPopupWindow(View view) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window_health_record, null);
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tv_day = (TextView) contentView.findViewById(R.id.tv_day);
        final TextView tv_month = (TextView) contentView.findViewById(R.id.tv_month);
        // The labels are set in code, so the first item reads "week" and the second "month"
        // whatever the layout text is.
        tv_day.setText("周");
        tv_day.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("patientuserid", patientuserid);
                intent.setClass(HealthFileActivity.this, HealthWeekRecordActivity.class);
                startActivity(intent);
                // Finishing makes the week screen replace this one, so Back from it does not
                // return here.
                HealthFileActivity.this.finish();
            }
        });
        tv_month.setText("月");
        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("patientuserid", patientuserid);
                intent.setClass(HealthFileActivity.this, HealthMonthRecordActivity.class);
                startActivity(intent);
                HealthFileActivity.this.finish();
            }
        });
        /** 设置可触摸 */
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets every touch pass through to the popup's own views.
                return false;
            }
        });

        // 设置此参数后返回键和外部点击才会消失，否则只能用程序中的dismiss方法才可以关闭
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Opens below the title, shifted 10 dp to the left. The true passed to the constructor
        // makes the popup focusable, so the Back key reaches it.
        popupWindow.showAsDropDown(view, -EvroVikApplication.dip2px(10), 0);
    }
}
