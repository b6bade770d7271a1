/*
 * Shows a pull-to-refresh article list with an image carousel header, and fills it from EventBus
 * events rather than from loader return values. onCreateView builds the list and starts a cached
 * load. Each MainArticlesModel then either replaces or extends the adapter data according to
 * loadDirection, flags the final article as last, updates the carousel and switches the pull mode.
 * Collection events change the collected flag and count of a matching row in place. Handlers run
 * only between register in onCreate and unregister in onDestroy.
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
import com.evrovik.doctor.adapter.ArticleAdapter2;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.ArticleLoader;
import com.evrovik.doctor.task.CachedArticleLoader;
import com.evrovik.doctor.util.CarouselUtils;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.mode.BreathClassCarouseModel;
import com.evrovik.doctor.mode.CollectArticleModel;
import com.evrovik.doctor.mode.CollectModel;
import com.evrovik.doctor.mode.MainArticlesModel;
import com.evrovik.doctor.widget.LoadingView;

import java.util.List;

import de.greenrobot.event.EventBus;

public class ArticalFragment extends Fragment {

    /**
     * Holds the rows shown under the carousel header; the collection handlers edit its getData()
     * list in place and then call notifyDataSetChanged.
     */
    ArticleAdapter2 adapter;

    /**
     * The hosting activity, stored in onAttach and used for inflating views, reading strings and
     * creating loaders.
     */
    Context context;

    PullToRefreshListView pullListView;

    private RelativeLayout keywordLayout;

    private LoadingView loadingView;

    private MainArticlesModel articlesModel;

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

    private ArticleLoader articleLoader ;
    /**
     * Kept so onDestroy can cancel a cached load that is still running.
     */
    private CachedArticleLoader cachedArticleLoader ;

    // 刷新类型
    private Mode refreshMode = Mode.PULL_FROM_START;

    private List<MainArticle> articles;

    private TextView retryText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The onEventMainThread methods below are found by EventBus through their name and
        // parameter type and are called on the main thread; this registration is paired with
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // context already holds the activity here because onAttach runs before onCreate.
        adapter = new ArticleAdapter2(context);
    }

    @Override
    public void onAttach(Activity activity) {
        this.context = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_artical, container, false);

        // The carousel comes from a separate layout so it can be a list header and scroll with the
        // rows.
        View cursorView = View.inflate(context, R.layout.home_cursorview, null);
        carouselView = (CarouselView) cursorView.findViewById(R.id.carouse_view);

        loadingView = (LoadingView) view.findViewById(R.id.loadingView);
        retryText=(TextView)view.findViewById(R.id.tv_click_again);
        pullListView = (PullToRefreshListView) view.findViewById(R.id.breath_class_lv);

        // Only pull-down is offered at first; the MainArticlesModel handler switches to BOTH after
        // a successful remote "down" load, so pull-up appears only once a page exists.
        pullListView.setMode(Mode.PULL_FROM_START);

        /*添加轮播头*/
        ListView lv = pullListView.getRefreshableView();
        // The header is added before setAdapter, which older ListView versions require for headers
        // to show.
        lv.addHeaderView(cursorView);

        pullListView.setAdapter(adapter);
        keywordLayout  = (RelativeLayout) view.findViewById(R.id.keyword_fl);
        loadFailLayout = (RelativeLayout) view.findViewById(R.id.layout_load_fail);

        tipText = (TextView) view.findViewById(R.id.tv_tixing_content);

        CarouselUtils.scaleView(context, carouselView,  CarouselUtils.scaleBase, 2.0F);

        // The first fill comes from the cached loader; anything it posts as a MainArticlesModel is
        // handled by onEventMainThread below.
        loadCachedArticles();

        return view;
    }

    /**
     * Clears the carousel's current URL list and then passes the new URLs to initImages; a null
     * event is ignored.
     */
    public void onEventMainThread(BreathClassCarouseModel model) {
        if (model != null) {
            carouselView.getImageUrls().clear();
            carouselView.initImages(model.urls);
        }
    }
    /**
     * Applies a successful collect on a type-0 article to the first row with the same cmsid, then
     * stops. The new count comes from the event's amount, not the row's: an event carrying "12"
     * sets the row to "13". A non-numeric amount makes Integer.parseInt throw
     * NumberFormatException.
     */
    public void onEventMainThread(CollectArticleModel model) {

        if(model.isSuccess){
            long id = model.mainArticle.getCmsid();
            if(model.mainArticle.getType()==0){
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if(adapter.getData().get(i).getCmsid()==id){
                        adapter.getData().get(i).setIsCollection(model.mainArticle.getIsCollection());
                        int count = Integer.parseInt(model.mainArticle.getCollectAmount())+1; //本地加1
                        adapter.getData().get(i).setCollectAmount(String.valueOf(count));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }

    /**
     * Handles a successful removal the same way: the first matching type-0 row takes the event's
     * flag and the event's amount minus one, so "12" becomes "11".
     */
    public void onEventMainThread(CollectModel model) {

        if(model.isSuccess){
            long id = model.mainArticle.getCmsid();
            if(model.mainArticle.getType()==0){
                for (int i = 0; i < adapter.getData().size(); i++) {
                    if(adapter.getData().get(i).getCmsid()==id){
                        adapter.getData().get(i).setIsCollection(model.mainArticle.getIsCollection());
                        int count = Integer.parseInt(model.mainArticle.getCollectAmount())-1; //本地减1
                        adapter.getData().get(i).setCollectAmount(String.valueOf(count));
                        adapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }
    }


    /**
     * Handles results from both cached (isLocal) and remote loads. Clearing loading first lets
     * another load begin. A successful model is kept in articlesModel, which later decides whether
     * a failure shows the error layout.
     */
    public void onEventMainThread(MainArticlesModel model) {
        loading= false;
        if (model.isSuccess) {
            articlesModel = model;

            loadFailLayout.setVisibility(View.GONE);

            if (model.articles.size() > 0) {
                // "down" replaces the whole list with this page; any other direction appends to
                // it.
                if(loadDirection.equals("down")) {
                    adapter.setData(model.articles);

                   // A cached page always gets its final item flagged as last. A remote page is
                   // flagged only when it is shorter than 10: a page of 7 means no further page,
                   // while a page of 10 leaves pull-up open.
                   if(model.isLocal){
                       markLastArticle(model.articles);
                   }else{
                        if (model.articles.size() < 10) {
                            markLastArticle(model.articles);
                        }
                   }

                }else{
                    // Cached results are dropped when appending, so only remote pages are ever
                    // appended.
                    if(!model.isLocal){//远程加载数据
                        adapter.getData().addAll(model.articles);
                        if (model.articles.size() < 10) {
                            markLastArticle(model.articles);
                        }
                        pullListView.completeRefresh(true);
                    }

                }
            } else {
                // An empty remote page means the list has ended, so the last row already shown is
                // flagged instead. When only one row is shown, or none, nothing is flagged.
                if(!model.isLocal){ //是远程数据 并且已经不加载到数据 使用最后一一条文章作为是否最后一条的标识
                    if(adapter.getData().size()>1){//必须加载到数据 首次时 local没有数据
                        markLastArticle(adapter.getData());
                    }
                }
                if(!model.isLocal){
                    pullListView.completeRefresh(true);
                }
            }

            // The carousel images are replaced only when the result carries URLs; otherwise the
            // current images stay.
            if (model.urls != null && model.urls.size() > 0) {
                carouselView.removeAllViews();
                carouselView.initImages(model.urls);
            }

            // Any remote success closes the refresh indicator. A "down" load also enables pull-up
            // so the next page can be requested.
            if(!model.isLocal){ //远程加载数据 请求api之后
                pullListView.completeRefresh(true);
                if (loadDirection.equals("down")) {
                    pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }

        } else {
            // A failed "down" load falls back to pull-down only, so pull-up is not offered over a
            // first page that did not load.
            if (loadDirection.equals("down")) {
                pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
            if(!model.isLocal){ //远程加载数据 请求api之后
                pullListView.completeRefresh(false);
            }

            if(!model.isLocal){ //远程加载数据 请求api之后

                // The failure layout appears only before any successful result; after that, later
                // remote failures leave the existing list visible.
                if (articlesModel != null && articlesModel.isSuccess) {
                    loadFailLayout.setVisibility(View.GONE);
                } else {
                    tipText.setText(context.getString(R.string.str_open_connect));
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs on every path so the flags and data changed above are redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the rows on return so changes made to the article objects while paused are
        // shown.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops EventBus from delivering further events to this fragment while
        // it is being torn down.
        EventBus.getDefault().unregister(this);

        if(cachedArticleLoader!=null){
            cachedArticleLoader.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The listeners are wired here because onCreateView has already assigned every view they
        // use; each listener receives this fragment.
        carouselView.setOnImageViewClickListener(new ArticalImageClickListener(this));

        retryText.setOnClickListener(new ArticalRetryListener(this));
        pullListView.setOnRefreshListener(new ArticalRefreshListener(this));

        keywordLayout.setOnClickListener(new ArticalKeywordClickListener(this));

        pullListView.setOnItemClickListener(new ArticalItemClickListener(this));

    }


    /**
     * Reads pageIndex and loadDirection when called, so both must hold the wanted page and
     * direction beforehand; the new loader replaces the previous reference.
     */
    public void loadArticles() {
        articleLoader = new ArticleLoader(context,pageIndex,loadDirection);
        articleLoader.execute();
    }

    //load 缓存数据
    public void loadCachedArticles() {
        cachedArticleLoader = new CachedArticleLoader(context,pageIndex,loadDirection);
        cachedArticleLoader.execute();
    }

    //标记列表数据是否是最后一条
    public void markLastArticle(List<MainArticle> articles){
        // Clears islast on every item and then sets it on the final one, so only the final item
        // stays flagged.
        if(articles!=null&& articles.size()>0){
            for(int i=0;i<articles.size();i++){
                articles.get(i).setIslast(false);
            }
        }
        articles.get(articles.size()-1).setIslast(true);
    }

    /**
     * Sets the failure tip text when connectivity changes: with no network it prompts the user to
     * connect, and with a network and a remote result on record it shows the load-failure text.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
            if (NetworkUtils.isNetworkAvailable(ArticalFragment.this.context)) {
                NetworkInfo mWiFiNetworkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (mWiFiNetworkInfo != null) {
                    if (mWiFiNetworkInfo.isConnected()) {
                        if (articlesModel != null && articlesModel.isLocal) {

                        }
                    }
                }
                if (articlesModel != null && !articlesModel.isLocal) {
                    tipText.setText(ArticalFragment.this.context.getString(R.string.str_load_fail));
                }
            } else {
                tipText.setText(ArticalFragment.this.context.getString(R.string.str_open_connect));
            }
        }
    }


}
