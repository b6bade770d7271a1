/*
 * Runs a six-minute timed step count. The button starts a countdown timer and binds a
 * step-counting service. The service's step and distance callbacks reach the UI through a Handler,
 * and timer ticks update the clock text and the circular progress view. When the countdown ends,
 * the button switches to a confirm action that submits the step count and the formatted distance.
 * Past runs are loaded by request and arrive through EventBus at onEventMainThread, where
 * pullType, index and isLoading decide whether the list is replaced or appended.
 */
package com.evrovik.doctor.activity.fragment;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.Mode;
import com.elveria.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.adapter.SixDetectionAdapter;
import com.evrovik.doctor.mode.SixMiniteModel;
import com.evrovik.doctor.request.SixMiniteRequest;
import com.evrovik.doctor.request.SixMiniteSubmitRequest;
import com.evrovik.doctor.step.BinderStepService;
import com.evrovik.doctor.step.BinderStepService.ICallback;
import com.evrovik.doctor.step.StepCountDownTimer;
import com.evrovik.doctor.step.StepCountDownTimer.OnCountDownListener;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.LoadingView;
import com.evrovik.doctor.widget.step.CircleStepView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SexMiniteDetectionFragment extends Fragment implements
		View.OnClickListener {
	private Context mContext;
	/**
	 * Created once in onCreate with a fixed 360000 ms duration and a 1000 ms tick, so every run
	 * restarts this same object; stopCountPace and onDestroy cancel it.
	 */
	private StepCountDownTimer sixMiniteCountDownTimer;
	/**
	 * Clock text shown when a run starts; it matches remainMillis, 6 * 60 * 1000 = 360000 ms.
	 */
	private String remainSecond = "06:00";
	private long remainMillis = 6 * 60 * 1000L;
	private long intervalMillis = 1000L;
	private Button start_or_stop_btn;
	private TextView time_count_tv;
	private CircleStepView circlePaceView;
	/**
	 * True from startCountPace until either stopCountPace or the timer finishing; onClick reads it
	 * to decide whether to start or stop.
	 */
	private boolean isRunning;
	private PullToRefreshListView detection_history_lv;
	private LoadingView loadingView;
	private SixDetectionAdapter sixDetectionAdapter;
	private RelativeLayout center_iv_rl;
	private SixMiniteSubmitRequest sixMiniteSubmitRequest;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pairs with unregister in onDestroy, and is what lets onEventMainThread receive history
		// results.
		EventBus.getDefault().register(this);
		sixMiniteCountDownTimer = new StepCountDownTimer(remainMillis,
				intervalMillis);
		// mContext is already set here because onAttach runs before onCreate.
		sixDetectionAdapter = new SixDetectionAdapter(mContext);

	}

	@Override
	public void onAttach(Activity activity) {
		this.mContext = activity;
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frg_sex_minite_detection,
				container, false);
		center_iv_rl = (RelativeLayout) view.findViewById(R.id.center_iv_rl);
		start_or_stop_btn = (Button) view
				.findViewById(R.id.start_or_stop_btn);
		time_count_tv = (TextView) view.findViewById(R.id.time_count_tv);
		circlePaceView = (CircleStepView) view
				.findViewById(R.id.pace_view);
		// The circle's maximum comes from the timer's remaining millis, which onTimerTick then
		// counts down through setProgress.
		circlePaceView.setMax(sixMiniteCountDownTimer.getRemainMillis());
		detection_history_lv = (PullToRefreshListView) view
				.findViewById(R.id.detection_history_lv);
		// Only pull-down is allowed until the first result arrives; onEventMainThread then
		// switches the list to BOTH.
		detection_history_lv.setMode(Mode.PULL_FROM_START);
		detection_history_lv.setAdapter(sixDetectionAdapter);
		loadingView = (LoadingView) view.findViewById(R.id.loadingView);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		start_or_stop_btn.setOnClickListener(this);
		sixMiniteCountDownTimer
				.setOnCountDownListener(new OnCountDownListener() {

					@Override
					public void onTick(long millisUntilFinished) {
						onTimerTick(millisUntilFinished);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onStop() {
						onTimerStop();
					}
				});

		detection_history_lv
				.setOnRefreshListener(new OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// pullType is passed with the request and later tells onEventMainThread
						// whether to replace the list ("down") or append to it ("up").
						pullType = "down";

						// isLoading blocks overlapping requests and is cleared only in
						// onEventMainThread.
						if (!isLoading) {
							index = 0;
							isLoading = true;
							loadHistorys();
						}
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						pullType = "up";
						if (!isLoading) {
							// The paging offset is the number of rows already shown, so 20 loaded
							// rows request from index 20.
							index = sixDetectionAdapter.getCount();
							isLoading = true;
							loadHistorys();
						}
					}
				});
		// The initial load uses the default pullType "down" and index 0, and does not set
		// isLoading.
		loadHistorys();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.start_or_stop_btn) {
			if (!isRunning) {
				startCountPace();
			} else {
				stopCountPace();
			}
		}
	}

	/**
	 * 开始计步
	 */
	private void startCountPace() {
		start_or_stop_btn.setText("停止");
		start_or_stop_btn
				.setBackgroundResource(R.drawable.selector_round_corner_red_btn);
		center_iv_rl.setVisibility(View.GONE);
		circlePaceView.setVisibility(View.VISIBLE);
		circlePaceView.setProgress(remainMillis);
		circlePaceView.setPaceCount("0");
		Drawable d = getResources().getDrawable(
				R.drawable.minite_clock_icon_big_icon);
		// setCompoundDrawables draws nothing without bounds, so the intrinsic size is applied
		// first.
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		time_count_tv.setCompoundDrawables(d, null, null, null);
		time_count_tv.setText(remainSecond);
		// The timer and the step service start together, and isRunning is set last so the next
		// click goes to stopCountPace.
		sixMiniteCountDownTimer.start();
		startStepService();
		isRunning = true;
	}

	private void stopCountPace() {
		start_or_stop_btn.setText("开始");
		start_or_stop_btn
				.setBackgroundResource(R.drawable.selector_round_corner_green_btn);
		// A manual stop leaves the button wired to onClick, so the next press starts a fresh run
		// instead of submitting.
		sixMiniteCountDownTimer.cancel();
		stopStepService();
		isRunning = false;
	}

	@Override
	public void onDestroy() {
		EventBus.getDefault().unregister(this);
		// Teardown cancels the timer, the service binding and any submit request still in flight
		// before the fragment is destroyed.
		sixMiniteCountDownTimer.cancel();
		stopStepService();
		if (sixMiniteSubmitRequest != null)
			sixMiniteSubmitRequest.cancel();
		super.onDestroy();
	}

	/**
	 * Called when the countdown ends. The button's listener is replaced so its next press submits
	 * the run; submit or onEventMainThread later restore the original listener.
	 */
	private void onTimerStop() {
		start_or_stop_btn.setText("确定");
		start_or_stop_btn
				.setBackgroundResource(R.drawable.selector_round_corner_green_btn);
		start_or_stop_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
		stopStepService();
		isRunning = false;
	}

	private void onTimerTick(long millisUntilFinished) {
		// Splits the remaining millis into minutes and seconds, each formatted by Util.pad. For
		// example, 125000 ms gives (125000 % 3600000) / 60000 = 2 minutes and (125000 % 60000) /
		// 1000 = 5 seconds.
		long minute = (millisUntilFinished % (1000 * 60 * 60)) / (1000 * 60);
		long second = (millisUntilFinished % (1000 * 60)) / 1000;
		StringBuffer sb = new StringBuffer();
		sb.append(Util.pad(minute) + ":");
		sb.append(Util.pad(second));
		time_count_tv.setText(sb.toString());
		circlePaceView.setProgress(millisUntilFinished);
	}

	private BinderStepService mService;
	/**
	 * Guards against binding twice. It is set before bindService, so repeated starts do nothing
	 * until stopStepService clears it.
	 */
	private boolean mIsServiceRunning;

	private void startStepService() {
		if (!mIsServiceRunning) {
			mIsServiceRunning = true;
			// Binding delivers the service to mConnection so it can register the callback, while
			// startService keeps it started apart from the binding.
			mContext.bindService(new Intent(mContext, BinderStepService.class),
					mConnection,
					Context.BIND_AUTO_CREATE + Context.BIND_DEBUG_UNBIND);
			mContext.startService(new Intent(mContext, BinderStepService.class));
		}
	}

	private void stopStepService() {
		// Unbinding happens whenever a bind was made, even before the connection has delivered
		// mService; the flag is cleared either way.
		if (mIsServiceRunning) {
			mContext.stopService(new Intent(mContext, BinderStepService.class));
			mContext.unbindService(mConnection);
		}
		mIsServiceRunning = false;
	}

	private ServiceConnection mConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Casts the binder to the service's own binder type and registers mCallback, so step
			// and distance updates flow into mHandler.
			mService = ((BinderStepService.StepBinder) service).getService();
			mService.registerCallback(mCallback);

		}

		public void onServiceDisconnected(ComponentName className) {
			mService = null;
		}
	};

	private ICallback mCallback = new ICallback() {
		@Override
		public void stepsChanged(int value) {
			// Values are posted to mHandler, and views change only in handleMessage on the
			// handler's looper; the step count travels in arg1.
			mHandler.sendMessage(mHandler.obtainMessage(STEPS_MSG, value, 0));
		}

		@Override
		public void distanceChanged(float value) {

			// A float does not fit in arg1 or arg2, so the distance is carried in a Bundle under
			// the key "distance".
			Bundle b = new Bundle();
			b.putFloat("distance", value);
			Message msg = mHandler.obtainMessage(DISTANCE_MSG);
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	};

	private static final int STEPS_MSG = 1;
	private static final int DISTANCE_MSG = 3;
	/**
	 * Latest distance as text with at most two decimals; submit parses it back to a double.
	 */
	private String mDistanceValue;
	private String pullType = "down";
	private int index = 0;
	private boolean isLoading = false;

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case STEPS_MSG:
				int mStepValue = msg.arg1;
				circlePaceView.setPaceCount(mStepValue + "");
				break;
			case DISTANCE_MSG:
				float mdValue = msg.getData().getFloat("distance");
				// Locale.US keeps the decimal separator a dot, so Double.parseDouble in submit
				// accepts the text; for example, 123.456 becomes "123.46".
				DecimalFormat df = new DecimalFormat("#.##",
						new DecimalFormatSymbols(Locale.US));
				mDistanceValue = df.format(mdValue);
				break;
			default:
				super.handleMessage(msg);
			}
		}

	};

	/**
	 * Receives history results on the main thread through EventBus. Every result ends loading,
	 * completes the pull animation and enables both pull directions.
	 */
	public void onEventMainThread(SixMiniteModel model) {
		isLoading = false;
		loadingView.setVisibility(View.GONE);
		detection_history_lv.setMode(Mode.BOTH);
		detection_history_lv.onRefreshComplete();
		// A refresh-flagged model starts a new pull-down through setRefreshing, whose listener
		// reloads from index 0. It also rewires the button to onClick with its start label.
		if (model.isRefresh) {
			detection_history_lv.setRefreshing();
			start_or_stop_btn.setText("开始");
			start_or_stop_btn
					.setBackgroundResource(R.drawable.selector_round_corner_green_btn);
			start_or_stop_btn.setOnClickListener(this);
		} else {
			// Otherwise the rows replace the list after a pull-down and are appended after a
			// pull-up.
			if (pullType == "down") {
				sixDetectionAdapter.setList(model.sixDetections);
			} else {
				sixDetectionAdapter.addAll(model.sixDetections);
			}
			sixDetectionAdapter.notifyDataSetChanged();
		}
	}

	private SixMiniteRequest sixMiniteRequest;

	private void loadHistorys() {
		// The request reads the current index and pullType, so callers set both before calling.
		sixMiniteRequest = new SixMiniteRequest(mContext, index, pullType);
		sixMiniteRequest.execute();
	}

	private void submit() {
		String paceCount = circlePaceView.getPaceCount();
		int count = Integer.parseInt(paceCount);
		// A zero step count skips the submit and only returns the button to its start state.
		if (count == 0) {
			start_or_stop_btn.setText("开始");
			start_or_stop_btn
					.setBackgroundResource(R.drawable.selector_round_corner_green_btn);
			start_or_stop_btn.setOnClickListener(this);
			return;
		}
		// The distance is the last value formatted from DISTANCE_MSG.
		double distance = Double.parseDouble(mDistanceValue);
		sixMiniteSubmitRequest = new SixMiniteSubmitRequest(mContext, count,
				distance);
		// The request is kept in a field so that onDestroy can cancel it.
		sixMiniteSubmitRequest.execute();
	}
}
