/*
 * Shows a grid of service introductions under a banner image and opens a detail screen when an
 * item is tapped. loadIntroduce starts an IntroduceLoadTask for the "TYPE" argument, and results
 * return as ServiceIntroduceModel events. Results flagged local fill the grid at once; the others
 * also end the pull-to-refresh and decide whether the load-failure layout appears. A connectivity
 * receiver, registered when the view is created and unregistered in onDestroy, only changes the
 * tip text of that layout.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshGridView;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.elveria.widget.pulltorefresh.PullToRefreshScrollView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.ChooseFreeFlupConditionActivity;
import com.evrovik.doctor.activity.CreateClassDetailActivity;
import com.evrovik.doctor.activity.UseIntroduceDetailActivity;
import com.evrovik.doctor.adapter.ServiceIntroduceAdapter;
import com.evrovik.doctor.dao.ServiceIntroduce;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.ClassLoadTask;
import com.evrovik.doctor.task.IntroduceLoadTask;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.util.StringUtils.ScreenSizeHelper;
import com.evrovik.doctor.mode.BreathClassModel;
import com.evrovik.doctor.mode.ServiceIntroduceModel;
import com.evrovik.doctor.widget.MyGridView;
import android.widget.ScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import de.greenrobot.event.EventBus;

/**
 * 
 * 使用介绍
 * 
 */
public class UseIntroduceFragment extends Fragment {
	private IntentFilter intentFilter;
	/**
	 * Kept in a field so that a repeated onCreateView can drop the previous registration first and
	 * onDestroy can unregister it.
	 */
	private NetworkChangeReceiver networkReceiver;
	Context attachedActivity;
	ServiceIntroduceModel introduceModel;
	private PullToRefreshListView listView;
	private ServiceIntroduceAdapter adapter;
	private PullToRefreshGridView gridRefreshView;
	private MyGridView serviceGrid;
	private ImageView bannerImage;
	private DisplayImageOptions displayOptions;
	private RelativeLayout loadFailLayout;
	private TextView tipText;
	private TextView retryText;
	PullToRefreshScrollView scrollView;
	private ApiTask localDataTask;
	private ApiTask remoteDataTask;
	private IntroduceLoadTask introduceTask;
	private ClassLoadTask loadClassTask;
	private BreathClassModel breathClass;
	private String introduceType;

	public static final int TYPE_FLUP = 2;
	public static final int TYPE_ARTICLE = 3;
	public static final int TYPE_CLASS = 4;
	public static final int TYPE_VIDEO = 5;
	public static final int TYPE_PATIENT = 6;
	public static final int TYPE_SERVICE = 7;

	private String refreshMode = "down";// 刷新模式
	private int currentPage = 0;

	/**
	 * Set when a pull starts and cleared when a non-local result arrives; local results leave it
	 * unchanged.
	 */
	boolean isRefreshing = false;
	/**
	 * Bundle keys under which openIntroduce hands the page URL and button text to the started
	 * activity.
	 */
	public static final String KEY_LOAD_URL = "load_url";
	public static final String KEY_ENTER_TYPE = "enter_type";
	public static final String KEY_BUTTON_SUB = "button_sub";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
		// onAttach runs before onCreate, so attachedActivity is already set for the adapter.
		adapter = new ServiceIntroduceAdapter(attachedActivity);
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.showImageOnLoading(R.drawable.circle_default).showImageForEmptyUri(R.drawable.circle_default)
				.showImageOnFail(R.drawable.circle_default).considerExifParams(true)
				.imageScaleType(ImageScaleType.NONE).build();
		// The fragment must be created with arguments, since getArguments() is dereferenced here;
		// a missing "TYPE" passes null to the load task.
		introduceType = getArguments().getString("TYPE");
	}

	@Override
	public void onAttach(Activity activity) {
		this.attachedActivity = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_useindroduce, container, false);
		scrollView = (PullToRefreshScrollView) view.findViewById(R.id.pull_scroll);
		serviceGrid = (MyGridView) view.findViewById(R.id.gv_service);
		serviceGrid.setHaveScrollbar(false);
		bannerImage = (ImageView) view.findViewById(R.id.iv_banner);
		loadFailLayout = (RelativeLayout) view.findViewById(R.id.layout_load_fail);
		tipText = (TextView) view.findViewById(R.id.tv_tixing_content);
		retryText = (TextView) view.findViewById(R.id.tv_click_again);
		// sizeArr[1] is used as the screen width for both grid and banner. Each of the two columns
		// gets half of it minus one pixel, leaving room for the 1-pixel spacing; 1080 gives
		// 539-pixel columns.
		int[] sizeArr = ScreenSizeHelper.getScreenSize(attachedActivity);
		serviceGrid.setColumnWidth(sizeArr[1] / 2 - 1);
		serviceGrid.setHorizontalSpacing(1);
		serviceGrid.setVerticalSpacing(1);
		// 网络监听
		intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Unregistering before re-registering keeps a single receiver when the view is recreated
		// while the fragment lives on.
		if (null != networkReceiver) {
			getActivity().unregisterReceiver(networkReceiver);
		}
		networkReceiver = new NetworkChangeReceiver();
		getActivity().registerReceiver(networkReceiver, intentFilter);
		// The banner spans the full width with height width / 1.6304348, truncated; 1080 gives
		// 662.4, so 662 pixels.
		float rateFloat = 1.6304348f;
		float height = sizeArr[1] / rateFloat;
		LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(sizeArr[1], (int) height);
		bannerImage.setLayoutParams(bannerParams);

		serviceGrid.setAdapter(adapter);
		return view;
	}

	/**
	 * 加载特色介绍
	 */
	public void loadIntroduce() {
		introduceTask = new IntroduceLoadTask(attachedActivity, introduceType);
		introduceTask.start();
	}

	/**
	 * A local result is stored and, if successful, shown; it does not end the refresh. A remote
	 * result ends the refresh with its success flag and replaces the stored model only when
	 * successful. On remote failure the failure layout appears only if the stored model is a
	 * failed local result, so an earlier good result stays on screen.
	 */
	public void onEventMainThread(ServiceIntroduceModel introduce) {
		if (introduce.isLocal) {
			introduceModel = introduce;
			if (introduce.isSuccess) {
				loadFailLayout.setVisibility(View.GONE);
				adapter.setServiceIntroduces(introduce.serviceIntroduces);
				((Activity) attachedActivity).setTitle(introduce.title);
				if (TextUtils.isEmpty(introduce.banner)) {
					bannerImage.setVisibility(View.GONE);
				} else {
					bannerImage.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(introduce.banner, bannerImage, displayOptions);
				}
				adapter.notifyDataSetChanged();
			}
		} else {
			isRefreshing = false;
			if (introduce.isSuccess) {

				scrollView.finishRefreshing(true);
				introduceModel = introduce;
				adapter.setServiceIntroduces(introduce.serviceIntroduces);
				((Activity) attachedActivity).setTitle(introduce.title);
				if (TextUtils.isEmpty(introduce.banner)) {
					bannerImage.setVisibility(View.GONE);
				} else {
					bannerImage.setVisibility(View.VISIBLE);
					ImageLoader.getInstance().displayImage(introduce.banner, bannerImage, displayOptions);
				}
				adapter.notifyDataSetChanged();
				loadFailLayout.setVisibility(View.GONE);
			} else {
				scrollView.finishRefreshing(false);
				if (introduceModel.isLocal && !introduceModel.isSuccess) {
					loadFailLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Cancels the most recently started load task, if any; loadIntroduce replaces this
		// reference on every call.
		if (null != introduceTask)
			introduceTask.cancel();
		getActivity().unregisterReceiver(networkReceiver);
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loads at once and shows the refresh indicator, which the first non-local result closes
		// through finishRefreshing.
		loadIntroduce();
		scrollView.startRefreshing();
		// 打开对应页面
		serviceGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ServiceIntroduce introducem = adapter.getItem(position);
				openIntroduce(introducem);
			}
		});

		retryText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadIntroduce();
			}
		});
		scrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				// Marks a pull in progress; the retry link reloads without setting it.
				isRefreshing = true;
				loadIntroduce();
			}
		});


	}

	/**
	 * 打开对应的介绍页面
	 */
	public void openIntroduce(ServiceIntroduce introducem) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		String url = "";
		String button = "";
		String name = "";
		boolean needJump = false;
		Class<?> targetClass = null;
		switch (introducem.getType()) {
		case "1,4":
			name = introducem.getTitle() + "介绍";
			url = introducem.getUrl();
			button = introducem.getButton();
			targetClass = UseIntroduceDetailActivity.class;
			needJump = true;
			break;
		case "1,3":
			name = introducem.getTitle() + "介绍";
			url = introducem.getUrl();
			button = introducem.getButton();
			targetClass = UseIntroduceDetailActivity.class;
			needJump = true;
			break;
		case "1,1": 
			targetClass = CreateClassDetailActivity.class;
			break;
		case "2,4": 
			targetClass = ChooseFreeFlupConditionActivity.class;
			break;

		case "3,1":
			name = introducem.getTitle() + "介绍";
			url = introducem.getUrl();
			targetClass = UseIntroduceDetailActivity.class;
			needJump = true;
			break;
		case "3,8":
			name = introducem.getTitle() + "介绍";
			url = introducem.getUrl();
			button = introducem.getButton();
			targetClass = UseIntroduceDetailActivity.class;
			needJump = true;
			break;
		case "3,2": 
			name = introducem.getTitle() + "介绍";
			url = introducem.getUrl();
			targetClass = UseIntroduceDetailActivity.class;
			needJump = true;
			break;
		case "3,5":
			url = introducem.getUrl();
			targetClass = UseIntroduceDetailActivity.class;
			name = introducem.getTitle() + "介绍";
			needJump = true;
			break;

		default:
			name = introducem.getTitle() + "介绍";
			url = introducem.getUrl();
			targetClass = UseIntroduceDetailActivity.class;
			button = introducem.getButton();
			needJump = true;
			break;
		}
		if (null != targetClass) {
			intent.setClass(attachedActivity, targetClass);
			if (!TextUtils.isEmpty(url)) {
				bundle.putString(KEY_LOAD_URL, url);
			}
			if (!TextUtils.isEmpty(button)) {
				bundle.putString(KEY_BUTTON_SUB, button);
			}
			// Extras are keyed "bunndle" and "TITLE"; a receiving activity has to use those exact
			// spellings.
			intent.putExtra("bunndle", bundle);
			intent.putExtra("TITLE", name);
			if (needJump) {
				if (!TextUtils.isEmpty(url))
					attachedActivity.startActivity(intent);
			} else {
				attachedActivity.startActivity(intent);
			}
		}
	}

	public void loadClasses() {
		loadClassTask = new ClassLoadTask(attachedActivity);
		loadClassTask.start();
	}

	/**
	 * Inner class so it can reach attachedActivity and tipText. With a network available it shows
	 * the load-failure text only when a non-local class result is held; without a network it asks
	 * the user to connect.
	 */
	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			ConnectivityManager connectionManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			connectionManager.getActiveNetworkInfo();

			if (NetworkUtils.isNetworkAvailable(attachedActivity)) {
				NetworkInfo wifiNetworkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (wifiNetworkInfo != null && wifiNetworkInfo.isConnected() && breathClass != null
						&& breathClass.isLocal) {
				}
				if (breathClass != null && !breathClass.isLocal) {
					tipText.setText(attachedActivity.getString(R.string.str_load_fail));
				}
			} else {
				tipText.setText(attachedActivity.getString(R.string.str_open_connect));
			}
		}
	}
}
