/*
 * Shows service-introduction entries in a grid and opens a detail screen when one is tapped.
 * onCreateView sizes the grid and immediately starts a ClassLoadTask; the resulting
 * ServiceIntroduceModel arrives through EventBus in onEventMainThread, which fills the adapter or
 * toggles the failure layout. EventBus registration spans onCreate to onDestroy, and the load task
 * is cancelled only in onDestroy.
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
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.CreateClassDetailActivity;
import com.evrovik.doctor.adapter.ServiceIntroduceAdapter;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.ClassLoadTask;
import com.evrovik.doctor.util.NetworkUtils;
import com.evrovik.doctor.util.StringUtils.ScreenSizeHelper;
import com.evrovik.doctor.mode.BreathClassModel;
import com.evrovik.doctor.mode.ServiceIntroduceModel;

import de.greenrobot.event.EventBus;

/**
 * 服务介绍Fragment<br>
 * 
 */
public class ServiceIntroduceFragment extends Fragment {
	public static final int TYPE_2 = 2;
	public static final int TYPE_3 = 3;
	public static final int TYPE_4 = 4;
	public static final int TYPE_5 = 5;
	public static final int TYPE_6 = 6;
	public static final int TYPE_7 = 7;
	private ServiceIntroduceAdapter adapter;
	private Context context;
	private PullToRefreshListView listView;
	private RelativeLayout loadFailLayout;
	private GridView gridView;
	private ClassLoadTask introduceTask;
	private ServiceIntroduceModel introduceModel;
	private ApiTask primaryLoader;
	private ApiTask secondaryLoader;
	private String loadDirection = "down";
	private int pageIndex = 0;
	private TextView tipText, failText;
	private BreathClassModel breathClassModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before onCreateView starts the load, so the handler is in place before the
		// result can arrive.
		EventBus.getDefault().register(this);
		// context is already set here because onAttach runs before onCreate.
		adapter = new ServiceIntroduceAdapter(context);
	}

	@Override
	public void onAttach(Activity atv) {
		this.context = atv;
		super.onAttach(atv);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.frg_servoiceindroduce,
                container, false);
        gridView = (GridView) mainView.findViewById(R.id.gv_service);
        loadFailLayout = (RelativeLayout) mainView
                .findViewById(R.id.layout_load_fail);
        // Column width is half of the second value from getScreenSize minus the 1-pixel gap set
        // below, so two columns and the gap fit side by side; for example 1080 gives 539.
        int screen[] = ScreenSizeHelper.getScreenSize(context);
        int spaceWidth = 1;
        int width = screen[1] / 2 - spaceWidth;
        gridView.setColumnWidth(width);
        gridView.setHorizontalSpacing(1);
        gridView.setVerticalSpacing(1);
        gridView.setAdapter(adapter);
        // Loading starts on every view creation, with no connectivity check.
        startLoadIntroduce();

        return mainView;
    }

	/**
	 * A server result replaces the grid data; the failure layout shows while no local copy exists.
	 */
	public void onEventMainThread(ServiceIntroduceModel introduceModel) {
		// Stored for every result, successful or not.
		this.introduceModel = introduceModel;
		// A local result never touches the adapter; it only decides the failure layout, shown when
		// the local load failed and hidden otherwise.
		if (introduceModel.isLocal) {
			if (this.introduceModel.isLocal && !this.introduceModel.isSuccess) {
				loadFailLayout.setVisibility(View.VISIBLE);
			} else {
				loadFailLayout.setVisibility(View.GONE);
			}

		} else {
			// A failed server result keeps the previous grid data, yet still hides the failure
			// layout.
			if (introduceModel.isSuccess) {
				adapter.setData(introduceModel.serviceIntroduces);
				adapter.notifyDataSetChanged();
			}

			loadFailLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onPause() {
		// The load task keeps running while paused.
		super.onPause();
	}

	@Override
	public void onResume() {

		super.onResume();
		// Redraws from adapter data that may have been replaced while paused.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (introduceTask != null) {
			introduceTask.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Item clicks go through IntroduceItemClickListener, which receives this fragment.
		gridView.setOnItemClickListener(new IntroduceItemClickListener(this));

	}

	public void openClassDetail(int position) {
		Intent intent = new Intent();
		Class activity = null;
		Bundle bundle = new Bundle();
		// Only position 0 maps to a screen; any other position leaves activity null and nothing is
		// started. The intent carries no extras.
		switch (position) {
		case 0:
			activity = CreateClassDetailActivity.class;
			break;

		default:
			break;
		}
		if (null != activity) {
			intent.setClass(context, activity);
			context.startActivity(intent);
		}
	}

    public void startLoadIntroduce() {
        // Each call replaces introduceTask without cancelling a task already running, so onDestroy
        // cancels only the latest one.
        introduceTask = new ClassLoadTask(this.context);
        introduceTask.execute();
    }


	public class NetworkChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Sets the tip from connectivity: with a network, the load-fail text appears only when
			// breathClassModel is a non-null server result; without one, the open-connection
			// prompt appears.
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
			// 根据网络连接状态更新提示文字
			if (NetworkUtils.isNetworkAvailable(ServiceIntroduceFragment.this.context)) {
				NetworkInfo netInfo = manager
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
				if (netInfo != null && netInfo.isConnected()
						&& breathClassModel != null && breathClassModel.isLocal) {
				}
				if (breathClassModel != null && !breathClassModel.isLocal) {
					tipText.setText(ServiceIntroduceFragment.this.context.getString(R.string.str_load_fail));
				}

			} else {
				tipText.setText(ServiceIntroduceFragment.this.context.getString(R.string.str_open_connect));
			}
		}
	}
}
