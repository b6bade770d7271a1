/*
 * Runs an online consultation chat inside a NIM SDK team session: ChatFragment shows and sends the
 * messages, while this screen loads the team, shows the remaining time and ends the consult. Team
 * data comes from TeamDataManager when views are set up and again on every resume. updateTeam
 * pushes that data into the fragment and the header. EventBus events deliver the consult status,
 * which drives the countdown and locks input through endConsultSession, along with reply results
 * and teaching or custom messages to send. A failed team load, or leaving or dismissing the
 * matching team, closes the screen, and onDestroy releases listeners, requests and the timer.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.chat.ChatFragment;
import com.evrovik.doctor.activity.fragment.chat.helper.ChatObserverRegistry;
import com.evrovik.doctor.activity.fragment.chat.helper.TeamDataManager;
import com.evrovik.doctor.task.ConsultEndRequest;
import com.evrovik.doctor.task.ConsultReplyRequest;
import com.evrovik.doctor.util.ConsultCountdownTimer;
import com.evrovik.doctor.util.StringUtils;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.util.ToastUtils.LoadingForClickableListener;
import com.evrovik.doctor.mode.DefineSelfMsgModel;
import com.evrovik.doctor.mode.OnlineConsultReplyModel;
import com.evrovik.doctor.mode.SearchOnlineConsultModel;
import com.evrovik.doctor.mode.TeachingMeterialModel;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.HeaderView.OnHeaderClickListener;
import com.evrovik.doctor.widget.calendar.CalendarUtils;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;

import de.greenrobot.event.EventBus;

/**
 * 在线问诊聊天
 */
public class OnlineConsultChatActivity extends BaseActivity {

	/**
	 * Consult id read from the intent in initData; endConsult sends it with the end request.
	 */
	String consultId;
	Team team;
	/**
	 * Team id of this chat. It is the session id for the fragment and for every outgoing message,
	 * the key for team lookups, and the value onTeamLeave and onTeamDismiss compare against.
	 */
	String account;

	final String TAG = OnlineConsultChatActivity.class.getSimpleName();

	private FragmentManager fragmentManager;
	ChatFragment chatFragment;
	public static final String TEAM = "team";
	private HeaderView headerView;
	public static HashMap<String, String> teamCache = new HashMap<>();
	TextView surplusTimesView;
	private ConsultEndRequest consultEndRequest;
	private ConsultCountdownTimer countdownTimer;
	private ConsultReplyRequest consultReplyRequest;
	/**
	 * Last parsed remaining time. It starts at 0 and keeps its earlier value when a status event
	 * carries a non-numeric surplustime.
	 */
	long surplusSeconds;

	/**
	 * Latest consult status. It starts as an empty model and is replaced only by successful
	 * SearchOnlineConsultModel events, so confirmEndConsult and autoReply read the empty model
	 * until the first one arrives.
	 */
	SearchOnlineConsultModel consultModel = new SearchOnlineConsultModel();

	/**
	 * Launches the chat for the given team account; FLAG_ACTIVITY_SINGLE_TOP reuses an instance
	 * already at the top of the task instead of stacking a second one.
	 */
	public static void start(Context context, String account,
			SessionCustomization customization) {
		Intent intent = new Intent();
		intent.putExtra("account", account);
		intent.putExtra("customization", customization);
		intent.setClass(context, OnlineConsultChatActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		context.startActivity(intent);
	}

	@Override
	protected int getLayoutId() {

		return R.layout.activity_team_chat;
	}

	@Override
	protected void initData() {
		super.initData();
		// EventBus and the team and session listeners are registered here; onDestroy undoes both
		// with the matching calls.
		EventBus.getDefault().register(this);
		registerListeners(true);

		Intent mIntent = getIntent();
		team = (Team) mIntent.getSerializableExtra("patientTeam");
		account = mIntent.getStringExtra("account");
		consultId = mIntent.getStringExtra("consultId");
		fragmentManager = getSupportFragmentManager();
		// The fragment is only created here; setListeners sets its arguments and then attaches it.
		chatFragment = new ChatFragment();

	}

	@Override
	protected void findViews() {
		headerView = (HeaderView) findViewById(R.id.headerView);
		surplusTimesView = (TextView) findViewById(R.id.tv_surplustimes);
		surplusTimesView.setVisibility(View.VISIBLE);
		headerView.setRightButtonVisiable(false);

		// Relies on account having been read from the intent in initData. With no account, no
		// lookup starts here, but loadTeam still runs on resume.
		if (!TextUtils.isEmpty(account)) {

			// Success applies the team to the header and fragment; failure or an exception shows a
			// toast and closes the screen.
			TeamDataManager.getInstance().queryTeamById(account,
					new RequestCallback<Team>() {

						@Override
						public void onSuccess(Team team) {
							updateTeam(team);

						}

						@Override
						public void onFailed(int code) {
							onTeamLoadFailed();

						}

						@Override
						public void onException(Throwable exception) {
							onTeamLoadFailed();

						}
					});

		}
	}

	@Override
	protected void setListeners() {
		super.setListeners();

		headerView.setOnHeaderClickListener(new OnHeaderClickListener() {

			@Override
			public void onRightClick(View view) {

			}

			@Override
			public void onLeftClick(View view) {
				// The back arrow goes through the end-consult flow instead of closing the screen.
				confirmEndConsult();

			}
		});

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		Bundle bundle = new Bundle();
		// The fragment gets the same team account and SessionTypeEnum.Team that the event handlers
		// below use to build messages.
		bundle.putSerializable("account",
				getIntent().getStringExtra("account"));
		bundle.putSerializable("type", SessionTypeEnum.Team);

		chatFragment.setArguments(bundle);

		// commit is asynchronous, so the fragment is attached to rl_container on a later
		// main-thread pass.
		transaction.add(R.id.rl_container, chatFragment);
		transaction.commit();

	}

	private void startCountdown(long timeInSeconds, long interval) {
		// A fresh timer replaces the field; updateCountdown cancels any earlier one first, so only
		// the newest timer writes the label.
		countdownTimer = new ConsultCountdownTimer(timeInSeconds, interval);
		countdownTimer
				.setTimerListener(new ConsultCountdownTimer.ConsultTimerListener() {

					@Override
					public void onStart(String title) {
						 surplusTimesView.setVisibility(View.VISIBLE);
						 surplusTimesView.setText(title);

					}

					@Override
					public void onFinish(String title) {
						// Expiry only locks the chat locally through endConsultSession and then
						// shows a tip toast.
						endConsultSession();

						ToastUtils.showToastRes(OnlineConsultChatActivity.this,
								R.string.onlineTimeOverTips);

					}

					@Override
					public void onTick(long millisUntilFinished,
							String title) {

						surplusTimesView.setText(title);

					}

				});

		countdownTimer.start();

	}

	public void onEventMainThread(TeachingMeterialModel model) {

		// Non-empty text goes out first as one team text message, then each file goes out as its
		// own image message in list order. For example, text plus two files sends three messages.
		if (!CalendarUtils.isEmpty(model.getMsg())) {
			String content = model.getMsg();
			IMMessage message = MessageBuilder.createTextMessage(account,
					SessionTypeEnum.Team, content);
			chatFragment.sendMessage(message);
		}
		if (model.files.size() > 0) {
			for (int i = 0; i < model.files.size(); i++) {
				IMMessage message = MessageBuilder.createImageMessage(account,
						SessionTypeEnum.Team, model.files.get(i));
				chatFragment.sendMessage(message);
			}
		}

	}

	public void onEventMainThread(DefineSelfMsgModel model) {
		if (model != null) {
			// Builds a single image message from the model's file. Content and the remote
			// extension map replace the defaults only when present.
			IMMessage message = MessageBuilder.createImageMessage(account,
					SessionTypeEnum.Team, model.getFilel());
			if (!TextUtils.isEmpty(model.getContent())) {
				message.setContent(model.getContent());
			}
			if (model.getMap() != null) {

				message.setRemoteExtension(model.getMap());
			}

			chatFragment.sendMessage(message);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (chatFragment != null) {
			chatFragment.handleActivityResult(requestCode, resultCode, data);
		}

	}

	@Override
	protected void onResume() {

		super.onResume();
		// Re-reads the team on each resume, so the header and fragment follow changes made while
		// the screen was hidden.
		loadTeam();
	
	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Listeners, pending requests and the timer are released so none of their callbacks
		// reaches this finished activity.
		EventBus.getDefault().unregister(this);
		registerListeners(false);

		if (consultReplyRequest != null)
			consultReplyRequest.cancel();
		if (consultEndRequest != null)
			consultEndRequest.cancel();
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}

	
	}

	// 加载群
	private void loadTeam() {
		String teamId = account;
		// Cache first: a cached team is applied at once; otherwise fetchTeamById asks for it, and
		// any failure closes the screen.
		Team t = TeamDataManager.getInstance()
				.getTeamById(teamId);
		if (t != null) {
			updateTeam(t);
		} else {
			TeamDataManager.getInstance()
			.fetchTeamById(teamId, new RequestCallback<Team>() {

				@Override
				public void onSuccess(Team param) {
					updateTeam(param);

				}

				@Override
				public void onFailed(int code) {
					onTeamLoadFailed();

				}

				@Override
				public void onException(Throwable exception) {
					onTeamLoadFailed();

				}
			});
		}

	}

	/**
	 * Shared failure path for every team lookup: toast, then finish.
	 */
	final void onTeamLoadFailed() {
		Toast.makeText(this,
				"获取群组信息失败!", Toast.LENGTH_SHORT).show();
		finish();
	}

	private void updateTeam(Team team) {
		// A null team is ignored, so the previous team and title stay.
		if (team != null) {
			this.team = team;
			chatFragment.setTeam(this.team);

			headerView.setTitle(team.getName());
		}
	}

	/**
	 * One switch handles both directions so registration and removal stay symmetric; it is called
	 * with true in initData and false in onDestroy.
	 */
	private void registerListeners(boolean register) {
		if (register) {
			TeamDataManager.getInstance()
					.addTeamInfoListener(
							teamInfoListener);
			TeamDataManager.getInstance()
					.addTeamChangeListener(
							teamChangeListener);
		} else {
			TeamDataManager.getInstance()
					.removeTeamInfoListener(
							teamInfoListener);
			TeamDataManager.getInstance()
					.removeTeamChangeListener(
							teamChangeListener);
		}
		ChatObserverRegistry.getInstance().registerSessionListener(
				sessionListener, register);
	}

	TeamDataManager.TeamInfoListener teamInfoListener = new TeamDataManager.TeamInfoListener() {
		@Override
		public void onIdLoaded(String id) {
		}

		@Override
		public void onTeamLoaded(Team t) {
			updateTeam(t);
		}

		@Override
		public void onTeamRemoved(Team t) {
			// The same removal also reaches onTeamDismiss, which tells the user when it is this
			// chat's team.
		}
	};

	// 群信息变动的监听者
	TeamDataManager.TeamChangeListener teamChangeListener = new TeamDataManager.TeamChangeListener() {
		@Override
		public void onTeamInvited(String teamId) {
			Toast.makeText(OnlineConsultChatActivity.this,
					getString(R.string.endConsult), Toast.LENGTH_SHORT);

		}

		@Override
		public void onTeamLeave(Team team) {
			// Only the team matching this chat's account is announced and closes the screen.
			if (team.getId().equals(account)) {
				Toast.makeText(OnlineConsultChatActivity.this,
						getString(R.string.endConsult), Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		@Override
		public void onTeamDismiss(Team team) {
			if (team.getId().equals(account)) {

				Toast.makeText(OnlineConsultChatActivity.this,
						getString(R.string.endConsult), Toast.LENGTH_SHORT).show();
				finish();
			}
		}

		@Override
		public void onUpdateTeamAnnouncement(Team team) {

		}
	};

	/**
	 * Clearing the session's messages locks the input box.
	 */
	ChatObserverRegistry.SessionListener sessionListener = new ChatObserverRegistry.SessionListener() {
		@Override
		public void onClearMsg() {
			chatFragment.disableInput();
		}
	};

	/**
	 * Before any reply exists, only a tip toast appears and no request is sent. Otherwise a
	 * confirm dialog runs endConsult when its end button is pressed.
	 */
	public void confirmEndConsult() {
		// 如果未有回复，则不需要弹窗确认
		if (consultModel.isNotReply()) {
			ToastUtils.showToastRes(this, R.string.onlineConsultEndAlertTips);
		} else {
			ToastUtils.showConfirmDialog(this, getString(R.string.endConsultConfirmTitle),
					getString(R.string.endConsultConfirmTips), false,
					new LoadingForClickableListener() {

						@Override
						public void onClick() {
							endConsult();
						}
					}, R.string.cancel, R.string.endConsult);
		}
	}

	/**
	 * Kept in a field so onDestroy can cancel it.
	 */
	final void endConsult() {
		consultEndRequest = new ConsultEndRequest(this, consultId);
		consultEndRequest.execute();

	}

	/**
	 * Status results drive the countdown; a failed result leaves the current model and timer
	 * untouched.
	 */
	public void onEventMainThread(SearchOnlineConsultModel model) {
		if (model.isSuccess) {
			this.consultModel = model;
			updateCountdown();

		}
	}

	/**
	 * A successful reply result ends the consult on the server through endConsult.
	 */
	public void onEventMainThread(OnlineConsultReplyModel model) {
		if (model.isSuccess && consultModel != null) {
			endConsult();
		}

	}

	private void updateCountdown() {
		if (consultModel != null) {

			// Example: surplustime "90" cancels any old timer and starts ConsultCountdownTimer(90,
			// 1000); "0" ends the session at once; a non-numeric value reuses the earlier
			// surplusSeconds, which is 0 before any valid value.
			if (StringUtils.Validator.isNumeric(consultModel.getSurplustime())) {
				surplusSeconds = Long.parseLong(consultModel.getSurplustime());
			}
			if (surplusSeconds <= 0)
				endConsultSession();
			else {

				if (countdownTimer != null) {
					countdownTimer.cancel();
				}
				startCountdown(surplusSeconds, 1000);
			}

			// Status flags are checked after the timer step, so a doctor-ended or refunded consult
			// is locked even when time is left.
			if (consultModel.isDoctorEnd()) {
				endConsultSession();
			} else if (consultModel.isRefund()) {
				endConsultSession();
			} else if (consultModel.isNotReply() && consultModel.isRefund()) {
				endConsultSession();
			}

		}

	}

	/**
	 * Cancelling first stops any later tick or finish callback from writing to the label that is
	 * hidden below.
	 */
	final void endConsultSession() {
		if (countdownTimer != null) {
			countdownTimer.cancel();
		}
		chatFragment.disableInput();
		surplusTimesView.setVisibility(View.GONE);
		chatFragment.onInputPanelExpand();
	}

	public void sendReply(String reply) {
		// A separate model carries just the consult id and the reply text, rather than the whole
		// status model.
		SearchOnlineConsultModel model=new SearchOnlineConsultModel();
		model.setOnlineaskid(consultModel.getOnlineaskid());
		model.setOnlineaskreply(reply);
		Log.i(TAG, "医生回复");
		consultReplyRequest = new ConsultReplyRequest(this, model);
		consultReplyRequest.execute();


	}

	// 自动回复
	public void autoReply(){
			// Sends the fixed reply "1" only when the status model says there is no reply yet.
			if(!consultModel.isReply())
				sendReply("1");
	}

}
