/*
 * Shows the doctor's latest articles and latest patient comments in two lists. onViewCreated
 * registers with EventBus and starts ArticleLoader. It starts EvaluateLoader only when a user id
 * is available. The two model events each fill their own adapter, and onDestroyView unregisters
 * and cancels both loaders.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.adapter.EvaluateAdapter;
import com.evrovik.doctor.adapter.MainArticlesAdapter;
import com.evrovik.doctor.loader.EvaluateLoader;
import com.evrovik.doctor.mode.DoctorEvaluateModel;
import com.evrovik.doctor.mode.MainArticlesModel;
import com.evrovik.doctor.task.ArticleLoader;
import com.evrovik.doctor.util.StringUtils;

import de.greenrobot.event.EventBus;

/**
 * The doctor's home page in MyHomeActivity: the latest page of articles and the latest page of
 * the comments patients left on the doctor, each loaded from the server when the page opens.
 */
public class HomeFragment extends Fragment {

	/**
	 * Saved in onAttach for the adapters and loaders created later.
	 */
	private Context mContext;
	private ListView articleList;
	private ListView commentList;
	private MainArticlesAdapter articleAdapter;
	private EvaluateAdapter commentAdapter;
	private ArticleLoader articleLoader;
	private EvaluateLoader commentLoader;

	@Override
	public void onAttach(Activity activity) {
		mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_home, container, false);
		articleList = (ListView) view.findViewById(R.id.lv_home_article);
		commentList = (ListView) view.findViewById(R.id.lv_home_comment);
		articleAdapter = new MainArticlesAdapter(mContext);
		commentAdapter = new EvaluateAdapter(mContext);
		articleList.setAdapter(articleAdapter);
		commentList.setAdapter(commentAdapter);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Registration is tied to the view's lifetime and undone in onDestroyView, so events
		// arrive only while the lists exist.
		EventBus.getDefault().register(this);
		// The 0 and "down" are passed to ArticleLoader as they stand.
		articleLoader = new ArticleLoader(mContext, 0, "down");
		articleLoader.execute();
		String userId = AccountHelper.getUserId();
		// With no user id, no comment request is made, and commentLoader stays null.
		if (!StringUtils.isEmpty(userId)) {
			commentLoader = new EvaluateLoader(mContext, userId, 0);
			commentLoader.load();
		}
	}

	public void onEventMainThread(MainArticlesModel model) {
		// A failed load is ignored and leaves the article list unchanged.
		if (model.isSuccess) {
			articleAdapter.setList(model.articles);
			articleAdapter.notifyDataSetChanged();
		}
	}

	public void onEventMainThread(DoctorEvaluateModel model) {
		// A failed load is ignored and leaves the comment list unchanged.
		if (model.isSuccess) {
			commentAdapter.setEvaluates(model.evaluates);
			commentAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		// articleLoader is always set in onViewCreated, so it needs no null check. commentLoader
		// may be null, so it is checked below.
		articleLoader.cancel();
		if (commentLoader != null) {
			commentLoader.cancel();
		}
		super.onDestroyView();
	}
}
