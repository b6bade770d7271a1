/*
 * Shows a pull-to-refresh list with a carousel header for one article category, driven by EventBus
 * events delivered on the main thread. onCreateView builds the list and starts an ArticleLoader at
 * once. Each BreathClassModel then replaces or extends the list according to loadDirection, flags
 * the final item as last, updates the carousel and sets the pull mode. Collect events change the
 * collected flag and count of matching rows in place. Handlers run only between register in
 * onCreate and unregister in onDestroy.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.CarouselView;
import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.BreathClassAdapter;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.ArticleLoader;
import com.evrovik.doctor.util.CarouselUtils;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.mode.BreathClassCarouseModel;
import com.evrovik.doctor.mode.BreathClassModel;
import com.evrovik.doctor.mode.CollectArticleModel;
import com.evrovik.doctor.mode.CollectModel;
import com.evrovik.doctor.widget.LoadingView;

import java.util.List;

import de.greenrobot.event.EventBus;

public class BreathClassFragment extends Fragment {

    BreathClassAdapter adapter;

    Context context;

    PullToRefreshListView pullListView;

    private RelativeLayout keywordLayout;

    private LoadingView loadingView;

    /**
     * Set only on success. A remote failure shows the error layout only while this is still null.
     */
    private BreathClassModel breathModel;

    private TextView tipText;

    RelativeLayout loadFailLayout;

    private ApiTask firstLoader;
    private ApiTask secondLoader;

    /*轮播*/
    private CarouselView carouselView;

    //加载的方向
    String loadDirection = "down";

    //页数
    int pageIndex = 0;

    //是否正在加载
    boolean loading = false;

    /**
     * Kept so onDestroy can cancel the load it started.
     */
    private ArticleLoader articleLoader ;

    // 刷新类型
    private Mode refreshMode = Mode.PULL_FROM_START;

    private List<MainArticle> articles;

    private TextView retryText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EventBus finds the onEventMainThread methods below by name and parameter type;
        // unregister in onDestroy ends delivery.
        EventBus.getDefault().register(this);
        // context is the activity here because onAttach has already run.
        adapter = new BreathClassAdapter(context);
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_breath_class, container, false);

        // The carousel comes from its own layout so it can be a list header and scroll with the
        // rows.
        View cursorView = View.inflate(context, R.layout.home_cursorview, null);
        carouselView = (CarouselView) cursorView.findViewById(R.id.carouse_view);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.breath_class_lv);
        pullListView.setMode(Mode.PULL_FROM_START);

        /*添加轮播头*/
        ListView lv = pullListView.getRefreshableView();
        // The header must be added before setAdapter for older ListView versions to show it.
        lv.addHeaderView(cursorView);

        pullListView.setAdapter(adapter);
        keywordLayout  = (RelativeLayout) view.findViewById(R.id.keyword_fl);

        retryText=(TextView)view.findViewById(R.id.tv_click_again);

        loadFailLayout = (RelativeLayout) view.findViewById(R.id.layout_load_fail);

        tipText = (TextView) view.findViewById(R.id.tv_tixing_content);

        // The first data load starts as soon as the views exist, using the current pageIndex and
        // loadDirection.
        loadArticles();

        CarouselUtils.scaleView(context, carouselView, CarouselUtils.scaleBase, 2.0F);

        return view;
    }

    /**
     * Clears the carousel's URL list and then passes the new URLs to initImages; a null event is
     * ignored.
     */
    public void onEventMainThread(BreathClassCarouseModel model) {
        if (model != null) {
            carouselView.getImageUrls().clear();
            carouselView.initImages(model.urls);
        }
    }

    /**
     * Applies a successful collect on a type-4 article to every row with the same cmsid, because
     * the loop does not stop at a match. The count is the event's amount plus one, so "3" becomes
     * "4"; a non-numeric amount throws NumberFormatException.
     */
    public void onEventMainThread(CollectArticleModel model) {

        if(model.isSuccess){
            long id = model.mainArticle.getCmsid();
            if(model.mainArticle.getType()==4){
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if(adapter.getData().get(i).getCmsid()==id){
                        adapter.getData().get(i).setIsCollection(model.mainArticle.getIsCollection());
                        int count = Integer.parseInt(model.mainArticle.getCollectAmount())+1; //本地加1
                        adapter.getData().get(i).setCollectAmount(String.valueOf(count));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Handles a successful removal on type-4 articles the same way, with the count one below the
     * event's amount, so "3" becomes "2".
     */
    public void onEventMainThread(CollectModel model) {

        if(model.isSuccess){
            long id = model.mainArticle.getCmsid();
            if(model.mainArticle.getType()==4){
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if(adapter.getData().get(i).getCmsid()==id){
                        adapter.getData().get(i).setIsCollection(model.mainArticle.getIsCollection());
                        int count = Integer.parseInt(model.mainArticle.getCollectAmount())-1; //本地减1
                        adapter.getData().get(i).setCollectAmount(String.valueOf(count));
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }


    /**
     * Handles cached (isLocal) and remote results. Clearing loading first lets another load begin.
     */
    public void onEventMainThread(BreathClassModel model) {
        loading= false;
        if (model.isSuccess) {
            breathModel = model;

            loadFailLayout.setVisibility(View.GONE);

            if (model.breathClass.size() > 0) {
                // "down" replaces the list with this page; any other direction appends.
                if(loadDirection.equals("down")) {
                    adapter.setData(model.breathClass);

                   // Only the final item's islast is set here; earlier items keep the flag they
                   // already had. A cached page is always flagged, and a remote page only when it
                   // is shorter than 10, so a full page of 10 leaves pull-up open.
                   if(model.isLocal){
                        model.breathClass.get(model.breathClass.size()-1).setIslast(true);
                   }else{
                        if (model.breathClass.size() < 10) {
                            model.breathClass.get(model.breathClass.size()-1).setIslast(true);
                        }
                   }

                }else{
                    // Cached results are dropped when appending, so only remote pages are
                    // appended.
                    if(!model.isLocal) {
                        adapter.getData().addAll(model.breathClass);
                        if (model.breathClass.size() < 10) {
                            model.breathClass.get(model.breathClass.size()-1).setIslast(true);
                        }
                    }

                }
            } else {
                // When only one row is shown, or none, nothing is flagged.
                if(!model.isLocal){ //是远程数据 并且已经不加载到数据 使用最后一一条文章作为是否最后一条的标识
                    if(adapter.getData().size()>1){//必须加载到数据 首次时 local没有数据
                        adapter.getData().get(adapter.getData().size()-1).setIslast(true);
                    }
                }
            }

            // The carousel is rebuilt only when the result carries URLs.
            if (model.urls != null && model.urls.size() > 0) {
                carouselView.removeAllViews();
                carouselView.initImages(model.urls);
            }

            // A remote success closes the refresh indicator. A "down" load also enables pull-up
            // for the next page.
            if(!model.isLocal){ //远程加载数据 请求api之后
                pullListView.completeRefresh(true);
                if (loadDirection.equals("down")) {
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

        } else {
            // A failed "down" load falls back to pull-down only.
            if (loadDirection.equals("down")) {
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
               // The refresh indicator is closed as failed for both cached and remote failures.
               pullListView.completeRefresh(false);

            // Only a remote failure can show the error layout, and only before any successful
            // result has been stored.
            if(!model.isLocal){ //远程加载数据 请求api之后
                if (breathModel != null && breathModel.isSuccess) {
                    loadFailLayout.setVisibility(View.GONE);
                } else {
                    tipText.setText(context.getString(R.string.str_open_connect));
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs on every path so the changed rows are redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return so changes to the item objects made while paused are shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops EventBus from delivering further events to this fragment.
        EventBus.getDefault().unregister(this);

        if(articleLoader!=null){
            articleLoader.cancel();
        }

        super.onDestroy();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listeners are wired after onCreateView has assigned every view they use; each one
        // receives this fragment.
        carouselView.setOnImageViewClickListener(new BreathImageClickListener(this));

        retryText.setOnClickListener(new BreathRetryListener(this));
        pullListView.setOnRefreshListener(new BreathRefreshListener(this));

        keywordLayout.setOnClickListener(new BreathKeywordClickListener(this));

        pullListView.setOnItemClickListener(new BreathItemClickListener(this));
    }


    /**
     * Reads pageIndex and loadDirection when called, so both must be set beforehand.
     */
    public void loadArticles() {
        articleLoader = new ArticleLoader(context,pageIndex,loadDirection);
        articleLoader.execute();
    }

    //标记列表数据是否是最后一条
    public void markLastArticle(List<MainArticle> articles){
        // Clears islast on every item and then flags the final one, so only the final item stays
        // flagged.
        if(articles!=null&& articles.size()>0){
            for(int i=0;i<articles.size();i++){
                articles.get(i).setIslast(false);
            }
        }
        articles.get(articles.size()-1).setIslast(true);
    }


    /**
     * Sets the failure tip text when connectivity changes: a connect prompt when there is no
     * network, and the load-failure text when a network exists and a remote result is on record.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (NetworkUtils.isNetworkAvailable(BreathClassFragment.this.context)) {
                NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mWiFiNetworkInfo != null) {
                    if (mWiFiNetworkInfo.isConnected()) {
                        if (breathModel != null && breathModel.isLocal) {

                        }
                    }
                }
                if (breathModel != null && !breathModel.isLocal) {
                    tipText.setText(BreathClassFragment.this.context.getString(R.string.str_load_fail));
                }
            } else {
                tipText.setText(BreathClassFragment.this.context.getString(R.string.str_open_connect));
            }
        }
    }


}
