/*
 * Home feed made of a carousel header above a pull-to-refresh article list. Both are loaded
 * through request providers whose results come back as EventBus events handled by the
 * onEventMainThread methods. The fragment registers in onCreate and, in onDestroy, unregisters and
 * cancels the last requests. onViewCreated installs refresh listeners and starts the first
 * carousel and article loads. pullType and index describe the pending article load: pull-down
 * resets index to 0 and replaces the list, pull-up sets index from the adapter count and appends.
 * isLoading blocks a new pull until an article event arrives. CollectModel events update the
 * collection flag on the articles kept in articleList.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elveria.widget.CarouselView;
import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.MainArticleDetailActivity;
import com.evrovik.doctor.adapter.MainArticlesAdapter;
import com.evrovik.doctor.dao.MainArticle;
import com.evrovik.doctor.mode.CollectModel;
import com.evrovik.doctor.mode.MainArticlesModel;
import com.evrovik.doctor.mode.MainCarouseModel;
import com.evrovik.doctor.request.Request;
import com.evrovik.doctor.request.provider.MainArticleRequestProvider;
import com.evrovik.doctor.request.provider.MainCarouseRequestProvider;
import com.evrovik.doctor.request.provider.RequestProvider;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.widget.LoadingView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainHomeFragment extends Fragment {

	// 滚动图
	private CarouselView carouselView;
	private Context mContext;
	/**
	 * Holds the MainArticle objects delivered by article events; CollectModel handling updates
	 * their flags.
	 */
	private List<MainArticle> articleList = new ArrayList<>();
	private MainArticlesAdapter articlesAdapter;
	private Request carouseRequest;
	private Request articleRequest;
	private LoadingView loadingView;
	private PullToRefreshListView articles_lv;
	private String pullType = "down"; // "down":下拉刷新 "up":上拉加载更多
	private int index = 0; // 请求时的startIndex
	/**
	 * Set only by the refresh listeners and cleared by each article event; the first load from
	 * onViewCreated does not set it.
	 */
	private boolean isLoading = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// onAttach runs before onCreate, so mContext is already set for the adapter.
		articlesAdapter = new MainArticlesAdapter(mContext);
	}

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_main_home, container, false);
		View headerView = View.inflate(mContext, R.layout.home_cursorview, null);

		carouselView = (CarouselView) headerView.findViewById(R.id.carouse_view);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		articles_lv = (PullToRefreshListView) view.findViewById(R.id.articles_lv);
		// The header is added before setAdapter, which older ListView versions require.
		articles_lv.getRefreshableView().addHeaderView(headerView);
		// Only pull-down works at first; the first article event switches to BOTH, which enables
		// pull-up.
		articles_lv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		articles_lv.setAdapter(articlesAdapter);												
		return view;
	}

	// 获取滚动图信息
	public void onEventMainThread(MainCarouseModel carouseModel) {
		if (carouseModel != null) {
			carouselView.initImages(carouseModel.urls);
		}
	}

	// 获取首页文章
	public void onEventMainThread(MainArticlesModel articleModel) {
		// Runs for failures too: the spinner, lock and refresh state are reset before the result
		// is examined.
		loadingView.setVisibility(View.GONE);
		isLoading = false;
		articles_lv.setMode(PullToRefreshBase.Mode.BOTH);
		articles_lv.onRefreshComplete();
		// 如果是请求首页文章
		if (pullType.equals("down")) {
			articlesAdapter.setList(articleModel.articles);
		} else { // 是上拉加载更多
			// An empty pull-up page returns early, leaving the list as is and skipping the failure
			// toast below.
			if (articleModel.articles == null || articleModel.articles.size() <= 0) {
				DialogUtil.showToast(mContext, R.string.loading_no_more);
				return;
			} else { // 否则，加载到了数据
				articlesAdapter.addAll(articleModel.articles);
			}
		}
		// articleList collects every article loaded since the last pull-down refresh.
		if (pullType.equals("down")) articleList = new ArrayList<>();
		if (articleModel.articles != null) articleList.addAll(articleModel.articles);
		articlesAdapter.notifyDataSetChanged();
		// The failure toast comes after any data received has been applied.
		if (!articleModel.isSuccess)
			DialogUtil.showToast(mContext, R.string.loading_more_error);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		articlesAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 首页文章的收藏操作后，重新处理articleList
	 */
	public void onEventMainThread(CollectModel model) {
		if(model.type.equals("article")) {
			long cmsid = model.cmsid;
			// toDelete 1 sets isCollection to 1 and 0 sets it to 0, on every entry with a matching
			// cmsid and not just the first; for example, cmsid 42 with toDelete 1 marks every
			// article 42 as 1. Any other toDelete value changes nothing, but the adapter is still
			// refreshed.
			if(model.toDelete == 1) {
				for(int i=0; i<articleList.size(); i++) {
					if(cmsid == articleList.get(i).getCmsid()) {
						articleList.get(i).setIsCollection(1);
					}
				}
			}else if (model.toDelete == 0) {  
				for(int i=0; i<articleList.size(); i++) {
					if(cmsid == articleList.get(i).getCmsid()) {
						articleList.get(i).setIsCollection(0);
					}
				}
			}
			articlesAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Each load overwrites these fields, so only the latest request of each kind is cancelled.
		if (carouseRequest != null) carouseRequest.cancel();
		if (articleRequest != null) articleRequest.cancel();
		super.onDestroy();

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		articles_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				pullType = "down";
				if (!isLoading) {
					// Pull-down starts again from index 0.
					index = 0;
					isLoading = true;
					loadArticles();
				}
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				pullType = "up";
				if (!isLoading) {
					// Example: with 20 items in the adapter, the next request asks from index 21.
					index = articlesAdapter.getCount() + 1;
					isLoading = true;
					loadArticles();
				}
			}
		});
		
		carouselView.setOnImageViewClickListener(new CarouselView.OnImageViewClickListener() {
			
			@Override
			public void onClick(View v) {
				MainArticle article = new MainArticle();
				// The clicked image's tag is taken as the article URL; no other article field is
				// set.
				article.setContentUrl((String) v.getTag());
				Intent i = new Intent();
				i.setClass(mContext, MainArticleDetailActivity.class);
				i.putExtra("article", article);
				// The "from" extra tells the detail screen the article came from the carousel.
				i.putExtra("from", "carouse");
				startActivity(i);
			}
		});
		// The first loads use the default pullType "down" and index 0.
		loadCarouse();
		loadArticles();
	}

	private void loadCarouse() {
		// The carousel request takes no parameters.
		carouseRequest = new MainCarouseRequestProvider(mContext).getRequest(null);
		carouseRequest.execute();
	}

	/**
	 * Sends the current pullType and index; each call replaces articleRequest.
	 */
	public void loadArticles() {
		HashMap<String, Object> params = new HashMap<>();
		params.put("pullType", pullType);
		params.put("index", index);
		RequestProvider provider = new MainArticleRequestProvider(mContext);
		articleRequest = provider.getRequest(params);
		articleRequest.execute();
	}

}
