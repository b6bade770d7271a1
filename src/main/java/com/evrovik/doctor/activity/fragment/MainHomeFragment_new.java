/*
 * The doctor app's home screen as a support Fragment: a carousel, an eight-entry module grid and
 * pull-to-refresh sections for articles, classroom items and Q&A. onCreateView builds the views,
 * starts the refresh spinner and sends the home request. Results never come back as return values;
 * they arrive as EventBus events, one onEventMainThread overload per model type, which fill the
 * adapters and show or hide each section. Collect and uncollect events patch the like counts in
 * place, and a connectivity receiver rewrites the tip text. lastModel holds the last successful
 * home result and decides whether a failure shows the error layout.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.activity.ArticleActivity;
import com.evrovik.doctor.activity.AskAnswerActivity;
import com.evrovik.doctor.activity.BreathClassActivity;
import com.evrovik.doctor.activity.DoctorFuromActivity;
import com.evrovik.doctor.activity.FreeFlupActivity;
import com.evrovik.doctor.activity.MainActivity;
import com.evrovik.doctor.activity.MyHomeActivity;
import com.evrovik.doctor.activity.MyIncomeActivity;
import com.evrovik.doctor.activity.MyQRActivity;
import com.evrovik.doctor.activity.ScheduleActivity;
import com.evrovik.doctor.activity.UseIntroduceActivity;
import com.evrovik.doctor.activity.VisitTimeActivity;
import com.evrovik.doctor.adapter.ArticleAdapter2;
import com.evrovik.doctor.adapter.CircleAskAnswerAdapter;
import com.evrovik.doctor.adapter.BreathClassAdapter;
import com.evrovik.doctor.adapter.MainArticlesAdapter;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.ArticleListTask;
import com.evrovik.doctor.task.ArticleTask;
import com.evrovik.doctor.task.MainHomeRequest;
import com.evrovik.doctor.task.builder.ArticleRequestBuilder;
import com.evrovik.doctor.task.builder.HomeTipsRequestBuilder;
import com.evrovik.doctor.util.CarouselUtils;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.CollectArticleModel;
import com.evrovik.doctor.mode.CollectModel;
import com.evrovik.doctor.mode.HomeAskAnswerModel;
import com.evrovik.doctor.mode.HomeBreathClassModel;
import com.evrovik.doctor.mode.HomeMainArticlesModel;
import com.evrovik.doctor.mode.MainCarouseModel;
import com.evrovik.doctor.mode.MainHomeModel;
import com.evrovik.doctor.view.SudokuGridView;
import com.evrovik.doctor.widget.LoadingView;
import com.elveria.widget.NoScrollListView;

import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * It handles clicks on the section headers and the retry text itself; list, grid, carousel and
 * refresh callbacks go to listener objects that are built with this fragment.
 */
public class MainHomeFragment_new extends Fragment implements View.OnClickListener {

    private CarouselView carouselView;
    private SudokuGridView sudokuGridView;
    private PullToRefreshListView pullRefreshListView;
    private View breathDivV, breathDiv, breathDivV1;
    private RelativeLayout spareLayout;
    private MainArticlesAdapter newsAdapter;
    private LoadingView loadingView;
    private NoScrollListView informationList, askAnswerList, classroomList;
    private RelativeLayout askAnswerLayout, informationLayout, breathClassLayout;
    private RelativeLayout loadFailLayout;
    private TextView tvClickAgain;
    PullToRefreshScrollView scrollRefresh;
    private TextView tipTextView;
    private ArticleAdapter2 articleAdapter;
    CircleAskAnswerAdapter askAnswerAdapter;
    private BreathClassAdapter classroomAdapter;
    Context context;
    private android.content.IntentFilter intentFilter;
    private NetworkChangeReceiver networkReceiver;
    /**
     * Holds the last home result that succeeded, or null until one arrives. The failure branch of
     * the MainHomeModel handler reads it, and so does the network receiver.
     */
    private MainHomeModel lastModel;
    TextView networkStateText;
    private ApiTask homeTask;
    private ArticleTask articleTask, classroomTask;
    private ArticleListTask articleListTask;
    private List<MainArticle> articleList;
    private ApiTask pendingTask;
    /**
     * The list loaders send pullType and index as their paging parameters.
     */
    private String pullType = "down";
    private int index = 0;
    private boolean refreshing = false;
    // Titles and icons of the grid entries
    String[] moduleNames = {"\u670d\u52a1\u4ecb\u7ecd", "\u6211\u7684\u4e3b\u9875", "\u6211\u7684\u6536\u5165",
            "\u6211\u7684\u4e8c\u7ef4\u7801", "\u6211\u7684\u65e5\u7a0b", "\u95e8\u8bca\u65f6\u95f4",
            "\u6211\u7684\u8bfe\u5802", "\u514d\u8d39\u968f\u8bbf"};
    /**
     * Paired by position with moduleNames, so both arrays must stay the same length and order. A
     * grid position is the index that openModule switches on.
     */
    int[] moduleIcons = {R.drawable.home_bar1, R.drawable.home_bar2, R.drawable.home_bar3, R.drawable.home_bar4,
            R.drawable.home_bar5, R.drawable.home_bar6, R.drawable.home_bar7, R.drawable.home_bar9};
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means the handlers are live before onCreateView sends the first
        // request. It is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        // context is already set at this point, because onAttach runs before onCreate, so the
        // adapters receive the host activity.
        articleAdapter = new ArticleAdapter2(context);
        askAnswerAdapter = new CircleAskAnswerAdapter(context);
        classroomAdapter = new BreathClassAdapter(context);
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        networkReceiver = new NetworkChangeReceiver();
        // The receiver is registered on the activity and must be unregistered in onDestroy.
        // CONNECTIVITY_ACTION is a sticky broadcast, so onReceive usually runs soon after this
        // call.
        getActivity().registerReceiver(networkReceiver, intentFilter);
    }

    @Override
    public void onAttach(Activity activity) {
        // Keeps the activity as the Context used by every request, toast and string lookup in this
        // class.
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_main_home_new, container, false);
        carouselView = (CarouselView) view.findViewById(R.id.carouse_view);
        sudokuGridView = (SudokuGridView) view.findViewById(R.id.sudokugridview);
        informationList = (NoScrollListView) view.findViewById(R.id.nlv_information);
        askAnswerList = (NoScrollListView) view.findViewById(R.id.nlv_askanswer);
        classroomList = (NoScrollListView) view.findViewById(R.id.nlv_classroom);
        askAnswerLayout = (RelativeLayout) view.findViewById(R.id.rl_anskanskwer);
        breathClassLayout = (RelativeLayout) view.findViewById(R.id.rl_breath_class);
        informationLayout = (RelativeLayout) view.findViewById(R.id.rl_information);
        loadFailLayout = (RelativeLayout) view.findViewById(R.id.layout_load_fail);
        // Starts hidden. It only appears when the device is offline at creation or when a home
        // request fails before any success.
        loadFailLayout.setVisibility(View.GONE);
        tvClickAgain = (TextView) view.findViewById(R.id.tv_click_again);
        scrollRefresh = (PullToRefreshScrollView) view.findViewById(R.id.scl);
        tipTextView = (TextView) view.findViewById(R.id.tv_tixing_content);
        networkStateText = (TextView) view.findViewById(R.id.tv_network_state);

        breathDivV = view.findViewById(R.id.breath_div_v);
        breathDiv = view.findViewById(R.id.breath_div);
        breathDivV1 = view.findViewById(R.id.breath_div_v1);

        askAnswerLayout.setOnClickListener(this);
        breathClassLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
        tvClickAgain.setOnClickListener(this);

        CarouselUtils.scaleView(context, carouselView, CarouselUtils.scaleBase, 2.34375F);
        askAnswerList.setAdapter(askAnswerAdapter);
        informationList.setAdapter(articleAdapter);
        classroomList.setAdapter(classroomAdapter);

        askAnswerList.setOnItemClickListener(new AskAnswerItemClickListener(this));
        sudokuGridView.setAdapter(new SudokuAdapter(this));
        sudokuGridView.setOnItemClickListener(new SudokuItemClickListener(this));

        // The spinner starts before the request is sent, so the first load looks like a pull. It
        // is ended by completeRefresh in the MainHomeModel handler.
        scrollRefresh.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollRefresh.prepareRefresh();
        scrollRefresh.setRefreshing(true);
        scrollRefresh.setOnRefreshListener(new RefreshListener(this));
        //首次加载数据
        loadHomeData();
        // The request is sent even when offline. This check only switches on the failure layout
        // and its tip text straight away.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            loadFailLayout.setVisibility(View.VISIBLE);
            tipTextView.setText(context.getString(R.string.str_open_connect));
        }
        return view;
    }
    /**
     * Returns nothing; the screen updates only through the EventBus handlers. It is used for the
     * first load and for the retry click.
     */
    public void loadHomeData(){
        MainHomeRequest request = new MainHomeRequest(context);
        request.request();
    }
    /**
     * Maps a grid position to an activity; for example, openModule(5) starts VisitTimeActivity.
     * Position 3 opens only for an authenticated account; otherwise a toast is shown and nothing
     * starts. Position 0 also adds the TYPE extra "0". Any index outside 0–7 leaves activity null,
     * so the call does nothing.
     */
    public void openModule(int index){
        Intent intent = new Intent();
        Class activity = null;
        if(index == 6) {
            activity = DoctorFuromActivity.class;
        } else if(index == 5) {
            activity = VisitTimeActivity.class;
        } else if (index == 3) {
            if (AccountHelper.isAuthenticated()) {
                activity = MyQRActivity.class;
            } else {
                ToastUtils.show(context, R.string.str_no_authentication);
            }
        } else if (index == 2) {
            activity = MyIncomeActivity.class;
        } else if (index == 1) {
            activity = MyHomeActivity.class;
        } else if (index == 4) {
            activity = ScheduleActivity.class;
        } else if (index == 7) {
            activity = FreeFlupActivity.class;
        } else if (index == 0){
            activity = UseIntroduceActivity.class;
            intent.putExtra("TYPE", "0");
        }
        if (activity != null) {
            intent.setClass(context, activity);
            context.startActivity(intent);
        }
    }
    /**
     * Reacts to a successful collect. Type 0 rows live in articleAdapter and type 4 rows in
     * classroomAdapter, matched by cmsid. The new count is the event's collectAmount plus one, so
     * "12" becomes "13". A non-numeric amount makes parseInt throw. The article loop stops at the
     * first match; the classroom loop updates every match and notifies for each one.
     */
    public void onEventMainThread(CollectArticleModel event) {
        if (event.isSuccess) {
            long cmsid = event.mainArticle.getCmsid();
            if (event.mainArticle.getType() == 0) {
                for (int i = 0; i < articleAdapter.getData().size(); i++) {
                    if (articleAdapter.getData().get(i).getCmsid() == cmsid) {
                        articleAdapter.getData().get(i).setIsCollection(event.mainArticle.getIsCollection());
                        int num = Integer.parseInt(event.mainArticle.getCollectAmount()) + 1;
                        articleAdapter.getData().get(i).setCollectAmount(String.valueOf(num));
                        articleAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }else if(event.mainArticle.getType() == 4){
                for (int i = 0; i < classroomAdapter.getData().size(); i++) {
                    if (classroomAdapter.getData().get(i).getCmsid() == cmsid) {
                        classroomAdapter.getData().get(i).setIsCollection(event.mainArticle.getIsCollection());
                        int num = Integer.parseInt(event.mainArticle.getCollectAmount()) + 1;
                        classroomAdapter.getData().get(i).setCollectAmount(String.valueOf(num));
                        classroomAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * The reverse of the collect handler. It copies the collection flag and sets the count to the
     * event's collectAmount minus one, so "12" becomes "11". The same type 0 and type 4 split and
     * the same looping apply.
     */
    public void onEventMainThread(CollectModel event) {
        if (event.isSuccess) {
            long cmsid = event.mainArticle.getCmsid();
            if (event.mainArticle.getType() == 0) {
                for (int i = 0; i < articleAdapter.getData().size(); i++) {
                    if (articleAdapter.getData().get(i).getCmsid() == cmsid) {
                        articleAdapter.getData().get(i).setIsCollection(event.mainArticle.getIsCollection());
                        int num = Integer.parseInt(event.mainArticle.getCollectAmount()) - 1;
                        articleAdapter.getData().get(i).setCollectAmount(String.valueOf(num));
                        articleAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }else if(event.mainArticle.getType()==4){
                for (int i = 0; i < classroomAdapter.getData().size(); i++) {
                    if (classroomAdapter.getData().get(i).getCmsid() == cmsid) {
                        classroomAdapter.getData().get(i).setIsCollection(event.mainArticle.getIsCollection());
                        int num = Integer.parseInt(event.mainArticle.getCollectAmount()) - 1;
                        classroomAdapter.getData().get(i).setCollectAmount(String.valueOf(num));
                        classroomAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }
    /**
     * Applies a full home result. On success it records lastModel, then shows or hides each
     * section by whether its list is non-empty. An empty urls list keeps the carousel's current
     * images. A result marked isLocal leaves the spinner running, so only a non-local result ends
     * it. On failure the spinner always stops, and the error layout appears only when no earlier
     * result succeeded. That way content from a previous success stays visible.
     */
    public void onEventMainThread(MainHomeModel homeModel) {
        if (homeModel.isSuccess) {
            lastModel = homeModel;
            loadFailLayout.setVisibility(View.GONE);
            if (homeModel.breathClass.size() > 0) {
                breathClassLayout.setVisibility(View.VISIBLE);
                // The three divider views are toggled together with the classroom section, so no
                // stray separators remain when it is hidden.
                breathDiv.setVisibility(View.VISIBLE);
                breathDivV.setVisibility(View.VISIBLE);
                breathDivV1.setVisibility(View.VISIBLE);
                classroomAdapter.setData(homeModel.breathClass);
                classroomAdapter.notifyDataSetChanged();
            } else {
                breathClassLayout.setVisibility(View.GONE);
                breathDiv.setVisibility(View.GONE);
                breathDivV.setVisibility(View.GONE);
                breathDivV1.setVisibility(View.GONE);
            }
            if (homeModel.mainArticles.size() > 0) {
                informationLayout.setVisibility(View.VISIBLE);
                articleAdapter.setData(homeModel.mainArticles);
                articleAdapter.notifyDataSetChanged();
            } else {
                informationLayout.setVisibility(View.GONE);
            }
            if (homeModel.urls.size() > 0) {
                carouselView.removeAllViews();
                carouselView.setImageUrls(homeModel.urls);
            }
            if(!homeModel.isLocal) {
                scrollRefresh.completeRefresh(true);
            }
        } else {
            scrollRefresh.completeRefresh(true);
            if (lastModel != null && lastModel.isSuccess) {
                loadFailLayout.setVisibility(View.GONE);
            } else {
                tipTextView.setText(context.getString(R.string.str_open_connect));
                loadFailLayout.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * The Q&A section is shown only when the request succeeded and the server total is above zero.
     * Visibility follows data.total, not the size of the answers list.
     */
    public void onEventMainThread(HomeAskAnswerModel event) {
        if (event.isSuccess) {
            if (event.data.total > 0) {
                askAnswerAdapter.setList(event.data.answers);
                askAnswerAdapter.notifyDataSetChanged();
                askAnswerLayout.setVisibility(View.VISIBLE);
            } else {
                askAnswerLayout.setVisibility(View.GONE);
            }
        } else {
            askAnswerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the article list only on success with a non-null, non-empty list; any other outcome
     * hides the section.
     */
    public void onEventMainThread(HomeMainArticlesModel event) {
        if (event.isSuccess) {
            if (event.articles != null&&event.articles.size()>0) {
                articleAdapter.setData(event.articles);
                articleAdapter.notifyDataSetChanged();
                informationLayout.setVisibility(View.VISIBLE);
            } else {
                informationLayout.setVisibility(View.GONE);
            }
        } else {
            informationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Works like the article handler, but on classroomAdapter. Unlike the home handler, it leaves
     * the three divider views as they are.
     */
    public void onEventMainThread(HomeBreathClassModel event) {
        if (event.isSuccess) {
            if (event.articles != null&&event.articles.size()>0) {
                classroomAdapter.setData(event.articles);
                classroomAdapter.notifyDataSetChanged();
                breathClassLayout.setVisibility(View.VISIBLE);
            } else {
                breathClassLayout.setVisibility(View.GONE);
            }
        } else {
            breathClassLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the carousel images without first calling removeAllViews, unlike the home handler.
     */
    public void onEventMainThread(MainCarouseModel event) {
        if(event != null){
            carouselView.setImageUrls(event.urls);
        }
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops any late event from touching views during teardown. homeTask
        // is non-null only if loadTips ran, hence the check.
        EventBus.getDefault().unregister(this);
        if (homeTask != null) {
            homeTask.cancel();
        }
        // Pairs with the registration in onCreate; leaving it out would leak the receiver on the
        // activity.
        getActivity().unregisterReceiver(networkReceiver);
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Set here because carouselView is assigned in onCreateView, which runs before this
        // callback.
        carouselView.setOnImageViewClickListener(new CarouselClickListener(this));
    }

    /**
     * Keeps the request in homeTask so that onDestroy can cancel it.
     */
    private void loadTips() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("type", "3");
        homeTask = new HomeTipsRequestBuilder(context).build(params, 3);
        homeTask.request();
    }

    @Override
    public void onClick(View v) {
        Class activity = null;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.rl_anskanskwer:
                activity = AskAnswerActivity.class;
                break;
            case R.id.rl_breath_class:
                activity = BreathClassActivity.class;
                break;
            case R.id.rl_information:
                activity = ArticleActivity.class;
                break;
            case R.id.tv_click_again:
                if (NetworkUtils.isNetworkAvailable(context)) {
                    loadHomeData();
                    loadFailLayout.setVisibility(View.GONE);
                    scrollRefresh.prepareRefresh();
                    scrollRefresh.setRefreshing(true);
                }
                break;
        }
        if (activity != null) {
            intent.setClass(context, activity);
            ((MainActivity) context).startActivity(intent);
        }
    }
    // 加载服务动态
    private void loadArticleFeed() {
        // The request takes a fixed parameter set plus the shared paging fields index and
        // pullType. The same index is also passed on its own to the task constructor.
        HashMap<String, Object> params = new HashMap<String, Object>();
        String keywords = "";
        params.put("index", index);
        params.put("pullType", pullType);
        params.put("keywords", keywords);
        params.put("usercode", null);
        params.put("isall", 0);
        params.put("isreply", 1);
        params.put("apiversion", "version1");
        params.put("from", 2);
        articleListTask = new ArticleListTask(context, params,
                (Integer)params.get("index"), true);
        articleListTask.request();
    }
    //加载资讯列表
    public void loadArticles() {
        // The article and classroom loaders build the same request and differ only in the third
        // build argument, 0 here and 4 in loadClassroom. Those are the same type values the
        // collect handlers use to pick articleAdapter or classroomAdapter.
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pullType", pullType);
        params.put("index", index);
        articleTask = (ArticleTask) new ArticleRequestBuilder(context).build(
                params, 3, 0, true);
        articleTask.request();
    }
    //加载课堂列表
    private void loadClassroom() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("pullType", pullType);
        params.put("index", index);
        classroomTask = (ArticleTask) new ArticleRequestBuilder(context)
                .build(params, 3, 4, true);
        classroomTask.request();
    }
    /**
     * Only rewrites the tip text. It doesn't change layout visibility and doesn't send a new
     * request.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
            // Availability is checked against the fragment's stored context, not the broadcast's
            // context parameter.
            if (NetworkUtils.isNetworkAvailable(MainHomeFragment_new.this.context)) {
                NetworkInfo netInfo  =  manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo!= null && netInfo.isConnected()&& lastModel != null && lastModel.isLocal) {

                }
                // Online with a result that did not come from the local cache, the tip becomes the
                // load-failure string. When offline, it becomes the open-connection string.
                if (lastModel != null&&!lastModel.isLocal) {
                    tipTextView.setText(MainHomeFragment_new.this.context
                            .getString(R.string.str_load_fail));
                }
            } else {
                tipTextView.setText(MainHomeFragment_new.this.context
                        .getString(R.string.str_open_connect));
            }
        }
    }
}
