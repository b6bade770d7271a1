/*
 * Shows the user's schedule list in a pull-to-refresh list and keeps it in step with sync results
 * delivered over EventBus. Loads start through startSyncSchedule, which hands the current
 * pageIndex and loadDirection to a new task, and the ScheduleModel result comes back in
 * onEventMainThread. That handler replaces or appends adapter data, flags the last entry and
 * assigns month headers. Successful add or delete events reset paging to the first page and
 * resync. showTimes is shared across pages so each month header appears once in the whole list,
 * and it is cleared whenever a "down" load replaces the data.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.CarouselView;
import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.ScheduleAdapter;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.dao.Schedule;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.ArticleLoader;
import com.evrovik.doctor.task.CachedArticleLoader;
import com.evrovik.doctor.task.SyncScheduleTask;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.AddScheduleModel;
import com.evrovik.doctor.mode.DeleteScheduleModel;
import com.evrovik.doctor.mode.ScheduleModel;
import com.evrovik.doctor.widget.LoadingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * 日程列表Fragment<br>
 * 
 */
public class ScheduleFragment extends Fragment {

    ScheduleAdapter adapter;
    Context context;
    PullToRefreshListView listView;
    /**
     * "down" makes the next result replace the list; any other value makes a successful non-empty
     * remote result append to it. This and pageIndex are read when a task is built, so they must
     * be set before a start method is called.
     */
    String loadDirection = "down";
    int pageIndex = 0;
    boolean loading = false;
    RelativeLayout loadFailLayout;
    private LoadingView loadingView;
    private List<MainArticle> articles;
    private CarouselView carouselView;
    private RelativeLayout keywordLayout;
    private PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;
    private ArticleLoader scheduleTask;
    private CachedArticleLoader cacheTask;
    private SyncScheduleTask syncTask;
    private TextView tipText, clickAgainText;
    /**
     * Holds the last successful ScheduleModel only; failed results are never stored here, so the
     * failure branch of the event handler inspects the previous result.
     */
    private ScheduleModel scheduleModel;
    private ApiTask primaryLoader;
    private ApiTask secondaryLoader;

    /**
     * Month labels already given to some entry of the current list, in the form built by
     * assignMonthLabels; used to keep each label on the first entry of its month only.
     */
    private List<String> showTimes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the event handlers stay active for the
        // whole fragment life, including while paused.
        EventBus.getDefault().register(this);
        // context is already set here because the framework calls onAttach before onCreate.
        adapter = new ScheduleAdapter(context);
        showTimes = new ArrayList<String>();
    }
    
    @Override
    public void onAttach(Activity atv) {
        context = atv;
        super.onAttach(atv);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frg_schedule, container, false);
        View view = View.inflate(context, R.layout.home_cursorview, null);
        loadingView = (LoadingView) mainView.findViewById(R.id.loadingView);
        clickAgainText = (TextView) mainView.findViewById(R.id.tv_click_again);
        listView = (PullToRefreshListView) mainView.findViewById(R.id.breath_class_lv);
        // Pull-up stays off until the first successful remote "down" load switches the mode to
        // BOTH.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        keywordLayout = (RelativeLayout) mainView.findViewById(R.id.keyword_fl);
        loadFailLayout = (RelativeLayout) mainView.findViewById(R.id.layout_load_fail);
        tipText = (TextView) mainView.findViewById(R.id.tv_tixing_content);
        listView.initRefreshView();
        listView.setScrollLoadEnabled(true);

        // Without a network no task starts and only the failure layout is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {

            startSyncSchedule();
        } else {
            loadFailLayout.setVisibility(View.VISIBLE);
        }
       
        return mainView;
    }

    public void onEventMainThread(DeleteScheduleModel deleteScheduleModel) {
         // A successful delete reloads from the first page so the list reflects the new state; a
         // failure only shows a toast and keeps the current list.
         if (deleteScheduleModel.isSuccess) {
             loadDirection = "down";
             pageIndex = 0;
        startSyncSchedule();
         }else {
        ToastUtils.show(context, "网络异常");
}
    }
    public void onEventMainThread(AddScheduleModel scheduleModel){
    	// Same first-page reset as after a delete, but a failed add is ignored without any
    	// message.
    	if (scheduleModel.isSuccess) {
    		 loadDirection = "down";
             pageIndex = 0;
             startSyncSchedule();
		}
    }
    public void onEventMainThread(ScheduleModel scheduleModel) {
        loading = false;

        if (scheduleModel.isSuccess) {
            this.scheduleModel = scheduleModel;
            loadFailLayout.setVisibility(View.GONE);
            // An empty result is still applied on "down", which empties the list; an empty result
            // for any other direction falls through to the else below.
            if (scheduleModel.schedules.size() > 0 || loadDirection.equals("down")) {
                if (loadDirection.equals("down")) {
                    // A new first page restarts month headers, since the labels in showTimes
                    // belonged to the list being replaced.
                    showTimes.clear();
                    adapter.setSchedules(this.scheduleModel.schedules);
                    // A local result always gets its last entry flagged and month labels on all
                    // entries, whatever its size.
                    if (this.scheduleModel.isLocal) {
                        markLastItem(this.scheduleModel.schedules);
                        assignMonthLabels(this.scheduleModel.schedules);
                    } else {
                        // For remote data, fewer than 10 entries flags the final one as last;
                        // exactly 10 gets labels but no flag, and more than 10 gets neither. For
                        // example 7 entries: entry 7 is flagged and all 7 get labels.
                        if (this.scheduleModel.schedules.size() < 10) {
                            markLastItem(this.scheduleModel.schedules);
                        }
                        if (this.scheduleModel.schedules.size() <= 10) {
                            assignMonthLabels(this.scheduleModel.schedules);
                        }
                    }

                } else {
                    if (!this.scheduleModel.isLocal) {
                        // Appends into the adapter's own list; the new entries' month labels are
                        // checked against showTimes from earlier pages, so a month continuing from
                        // the previous page gets an empty label. Local results for this direction
                        // are ignored.
                        adapter.getSchedules().addAll(this.scheduleModel.schedules);
                        if (this.scheduleModel.schedules.size() < 10) {
                            markLastItem(this.scheduleModel.schedules);
                        }
                        if (this.scheduleModel.schedules.size() <= 10) {
                            assignMonthLabels(scheduleModel.schedules);
                        }
                    }

                }

            } else {
                // An empty remote result for a non-"down" load flags the last entry already in the
                // adapter, but only when it holds more than one.
                if (!this.scheduleModel.isLocal && adapter.getSchedules().size() > 1) {
                    markLastItem(adapter.getSchedules());
                }
            }

            // Only remote results end the refresh; a local result leaves the list in its
            // refreshing state.
            if (!this.scheduleModel.isLocal) {
                listView.onRefreshComplete(true);
                if (loadDirection.equals("down")) {
                    // After a successful remote first page, pull-up becomes available as well.
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

        } else {
            // A failed first-page load turns pull-up off again; a failed later load keeps the
            // current mode.
            if (loadDirection.equals("down")) {
                listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            listView.onRefreshComplete(false);

            // this.scheduleModel is non-null only after an earlier success, so a failure after any
            // success hides the failure layout and keeps the list; only a failure before any
            // success shows it with the connect prompt.
            if (this.scheduleModel != null)
            {
                if (this.scheduleModel.isSuccess) {
                    loadFailLayout.setVisibility(View.GONE);
                } else {
                    tipText.setText(context.getString(R.string.str_open_connect));
                    loadFailLayout.setVisibility(View.VISIBLE);
                }

            } else {
                tipText.setText(context.getString(R.string.str_open_connect));
                loadFailLayout.setVisibility(View.VISIBLE);
            }

        }
        // Runs for every result, so both list changes and label or last-flag updates on existing
        // items are redrawn.
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels only the most recently started sync, since each startSyncSchedule call
        // overwrites syncTask.
        if (syncTask != null) {
            syncTask.cancel();
        }
    }

    @Override
    public void onResume() {

        super.onResume();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super stops further events from reaching a fragment that is being
        // destroyed.
        EventBus.getDefault().unregister(this);
        if (syncTask != null) {
            syncTask.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        clickAgainText.setOnClickListener(new RetryClickListener(this));
        listView.setOnRefreshListener(new RefreshListener2(this));
        listView.setOnItemClickListener(new ScheduleItemClickListener(this));
    }

    /**
     * 网络改变监听类
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Chooses the tip text from connectivity: with a network, the load-fail text is set
            // only when the last successful result came from the server; without one, the
            // open-connection prompt is set.
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            // 根据网络连接状态更新提示文字
            if (NetworkUtils.isNetworkAvailable(ScheduleFragment.this.context)) {
                NetworkInfo netInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.isConnected() && scheduleModel != null && scheduleModel.isLocal) {
                }
                if (scheduleModel != null && !scheduleModel.isLocal) {
                    tipText.setText(ScheduleFragment.this.context.getString(R.string.str_load_fail));
                }

            } else {
                tipText.setText(ScheduleFragment.this.context.getString(R.string.str_open_connect));
            }
        }
    }

    public void startLoadSchedule() {
        // Each start method builds a new task from the current pageIndex and loadDirection and
        // overwrites the previous reference without cancelling it.
        scheduleTask = new ArticleLoader(this.context, pageIndex, loadDirection);
        scheduleTask.execute();
    }

    public void startLoadCache() {
        cacheTask = new CachedArticleLoader(this.context, pageIndex, loadDirection);
        cacheTask.execute();
    }

    public void startSyncSchedule() {
        syncTask = new SyncScheduleTask(context, pageIndex, loadDirection);
        syncTask.execute();
    }

    /**
     * 同一月份只在第一条记录上显示
     * */
    public void assignMonthLabels(List<Schedule> datas) {
        // Uses the default locale and time zone, so month boundaries follow the device's zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年 MM月");

        if (datas != null && datas.size() > 0) {
            for (int i = 0; i < datas.size(); i++) {
                Schedule schedule = datas.get(i);
                // getCreattimes must hold epoch milliseconds as decimal text; anything else makes
                // Long.parseLong throw NumberFormatException.
                String showTime = simpleDateFormat.format(new Date(Long.parseLong(schedule.getCreattimes())));
                String[] splitStr = showTime.split(" ");
                // Drops the leading zero of a one-digit month: "05月" becomes " 5月", so the label
                // is the year text followed by " 5月"; "10月" and "12月" do not start with 0 and stay
                // unchanged. replace swaps every '0', which touches only the leading one because
                // months 01 to 09 contain no other zero.
                if (splitStr[1].contains("0")) {
                    if (splitStr[1].indexOf("0") == 0) {
                        splitStr[1] = splitStr[1].replace('0', ' ');
                    }
                }

                showTime = splitStr[0] + splitStr[1];
                // The first entry with a given label keeps it and later ones get an empty string,
                // so the list must be in display order for headers to land on the top entry of
                // each month.
                if (!showTimes.contains(showTime)) {
                    showTimes.add(showTime);
                    schedule.setShowtime(showTime);
                } else {
                    schedule.setShowtime("");

                }

            }
        }
    }

    /**
     * 标记数据集中的最后一项
     * */
    public void markLastItem(List<Schedule> datas) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月");

        if (datas != null && datas.size() > 0) {
            // Clears every flag first so an earlier call on the same objects cannot leave two
            // entries marked, then flags the final entry; null or empty input changes nothing.
            for (int i = 0; i < datas.size(); i++) {
                Schedule schedule = datas.get(i);
                schedule = datas.get(i);
                schedule.setLast(false);
            }

            datas.get(datas.size() - 1).setLast(true);
        }
    }
}
