/*
 * Connects the user to a NetEase IM chat room for a class and shows its enrolment count, online
 * count and start countdown. initData reads the forum id, room id and room name from the intent,
 * registers for EventBus events and starts ForumInfoTask behind a cancellable progress dialog. A
 * successful ChatRoomModel event starts MemberListTask and records the class details. The first
 * MemberMangerModel event enters the room, finds the chat fragment, registers observers and closes
 * the dialog. Static fields such as members, gagState, roomId, onlineCount, bannerImage and
 * instance are shared with other screens through static helpers, and onDestroy undoes each
 * registration, task and pending callback.
 */
package com.evrovik.doctor.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.activity.fragment.chat.ChatRoomMessageFragment;
import com.evrovik.doctor.activity.fragment.chat.cache.ChatRoomCache;
import com.evrovik.doctor.activity.fragment.chat.cache.ChatRoomMemberCache;
import com.evrovik.doctor.mode.ChatRoomModel;
import com.evrovik.doctor.mode.GroupMember;
import com.evrovik.doctor.mode.MemberMangerModel;
import com.evrovik.doctor.mode.RequestBanndVoiceModel;
import com.evrovik.doctor.task.BaseRequestTask;
import com.evrovik.doctor.task.ForumInfoTask;
import com.evrovik.doctor.task.GagRequestTask;
import com.evrovik.doctor.task.MemberListTask;
import com.evrovik.doctor.util.ConsultCountdownTimer;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.util.format.MoneyFormat;
import com.evrovik.doctor.widget.HeaderView;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomInfo;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomKickOutEvent;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomStatusChangeData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 连接聊天室页面
 */
public class ConnectActivity extends BaseActivity {


	@Override
	protected int getLayoutId() {
		return R.layout.activity_connect;
	}

	@Override
	protected void initData() {// 初始化数据
		// Static helpers reach this activity through getInstance, so instance is set first.
		// onlineCount is static and outlives earlier instances, so it is reset here.
		instance = this;
		onlineCount = 0;
		Intent intent = getIntent();
		// A missing "roomId" extra defaults to 0 and becomes "0". An extra of 42 becomes "42",
		// which overwrites the static default, so loadRoomInfo can always parse roomId back to a
		// long.
		forumId = intent.getLongExtra("forumID", 0);
		roomId = intent.getLongExtra("roomId", 0) + "";
		roomName = intent.getStringExtra("roomName");
		// Registration comes before loadForumInfo so the result event is delivered to
		// onEventMainThread. It is undone in onDestroy.
		EventBus.getDefault().register(this);
		loadForumInfo();
	}

	@Override
	protected void initViews() {// 初始化控件

		bannerImage = (ImageView) findViewById(R.id.iv_banner_voic);
		headerView = (HeaderView) findViewById(R.id.headerView);
		enrollCountView = (TextView) findViewById(R.id.tv_enroll_people_count);
		onlineCountView = (TextView) findViewById(R.id.tv_online_count);
		// roomName was read from the intent in initData.
		headerView.setTitle(roomName);
		countDownView = (TextView) findViewById(R.id.tv_count_down);

	}

	/**
	 * The first event decides whether the room is entered. Later events only refresh the member
	 * list and the gag state.
	 */
	public void onEventMainThread(MemberMangerModel model) {
		// The flag is cleared before success is checked, so a failed first load is never followed
		// by room entry from a later event.
		if (isFirstLoad == true) {
			isFirstLoad = false;
			if (model.isSuccess) {
				members = model.members;
				allGag = model.isAllGag;
				// The server flag maps to ALL_GAG_STATE "-2" when everyone is gagged, and to
				// FREE_SPEECH_STATE "2" otherwise.
				if (allGag) {
					gagState = ALL_GAG_STATE;
				} else {
					gagState = FREE_SPEECH_STATE;
				}
				DialogMaker.updateLoadingMessage(MoneyFormat.getString(R.string.enter_class_ing));
				// Room entry happens only when the stored "isIMLogin" preference is true.
				// Otherwise no enterRoom call is made here.
				if (PUtil.getInstance(this).getBoolean("isIMLogin", false)) {
					enterRoom();
				}
				accountId = AccountHelper.getAccount();
				System.out.println(AccountHelper.getAccount());
			} else {
				DialogMaker.dismissProgressDialog();
				ToastUtils.show(this, "进入课堂失败");
			}
		} else {
			if (model.isSuccess) {
				members = model.members;
				allGag = model.isAllGag;
				if (allGag) {
					gagState = ALL_GAG_STATE;
				} else {
					gagState = FREE_SPEECH_STATE;
				}
			}
		}
	}

	/**
	 * Flips only between the two gag strings. "2" becomes "-2", and any other value, including
	 * "-2" or null, becomes "2".
	 */
	public static void toggleAllGag() {
		if (FREE_SPEECH_STATE.equals(gagState)) {
			gagState = ALL_GAG_STATE;
		} else {
			gagState = FREE_SPEECH_STATE;
		}
	}

	/** 查询聊天室信息结果返回 */
	public void onEventMainThread(ChatRoomModel model) {
		// On success the member list load starts before the count and state fields are filled,
		// because the member result arrives later as a separate event.
		if (model.isSuccess) {
			DialogMaker.updateLoadingMessage(MoneyFormat.getString(R.string.get_class_info));
			loadRoomInfo();
			enrollCount = model.peoplecount;
			gagState = model.state;
			// starttime is a boxed value. When it is null, startTime becomes 0, startTimeMillis
			// keeps its previous value and the countdown view is shown.
			if (model.starttime == null) {
				startTime = 0;
				countDownView.setVisibility(View.VISIBLE);
			} else {
				startTime = model.starttime;
				startTimeMillis = startTime;
			}
			updateCountText();
		} else {
			// On failure the page closes, the dialog is dismissed and a failure toast is shown.
			finish();
			DialogMaker.dismissProgressDialog();
			ToastUtils.show(this, "进入课堂失败");
		}
	}

	/**
	 * Builds two HTML snippets that Html.fromHtml renders as a label, a line break and a bold
	 * coloured number. For example, onlineCount 12 shows "在线人数", then a bold 12 and "人".
	 */
	public void updateCountText() {
		String onlineText = "在线人数<br><font color='#008098'><b>" + onlineCount+ "&nbsp</b></font>人";
		String enrollText = "报名人数<br><font color='#008098'><b>" + enrollCount
						+ "&nbsp</b></font>人";
		enrollCountView.setText(Html.fromHtml(enrollText));
		onlineCountView.setText(Html.fromHtml(onlineText));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Forwards results to the chat fragment. The fragment stays null until findChatFragment
		// finds it, and until then results are dropped.
		if (messageFragment != null) {
			messageFragment.dispatchActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Polls every 50 ms until the fragment is attached. Once it is found, it waits 100 ms, then
	 * lets the fragment enter the room, registers the status observers and dismisses the dialog.
	 * onDestroy clears the handler, so polling stops with the activity.
	 */
	final void findChatFragment() {
		messageFragment = (ChatRoomMessageFragment) getSupportFragmentManager().findFragmentById(R.id.chat_rooms_fragment);
		if (messageFragment != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					messageFragment.enterRoom(roomId);
					registerObservers(true);
					clearLoginFuture();
				}
			}, 100);
		} else {
			// 聊天界面尚未创建时稍后重试
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					ConnectActivity.this.findChatFragment();
				}
			}, 50);
		}
	}

	@Override
	protected void initListeners() {
		// The left header button leaves the IM room and closes the page. The right button does
		// nothing.
		headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickListener() {

			@Override
			public void onLeftViewClick(View view) {
				exitRoom();
			}

			@Override
			public void onRightViewClick(View view) {
			}
		});
	}

	public void refreshMessages() {
		ChatRoomCache.clear();
	}

	/**
	 * The future is kept in a field so onDestroy can abort an entry that is still pending.
	 */
	private void enterRoom() {
		EnterChatRoomData data = new EnterChatRoomData(roomId);

		// 进入房间
		enterRoomFuture = NIMClient.getService(ChatRoomService.class).enterChatRoom(data);
		enterRoomFuture.setCallback(new RequestCallback<EnterChatRoomResultData>() {

			@Override
			public void onSuccess(EnterChatRoomResultData result) {
				// The online count and room info come from the same result, and the count text is
				// redrawn before the chat fragment is looked up.
				onlineCount = result.getRoomInfo().getOnlineUserCount();// 当前聊天室内人数
				chatRoomInfo = result.getRoomInfo();
				updateCountText();
				findChatFragment();
			}

			@Override
			public void onFailed(int code) {
				// Any entry failure or exception closes the page.
				finish();
			}

			@Override
			public void onException(Throwable throwable) {
				// Only this path dismisses the progress dialog and shows a toast before finishing.
				DialogMaker.dismissProgressDialog();
				ToastUtils.show(ConnectActivity.this, "进入课堂失败");
				finish();
			}
		});

	}

	/**
	 * 在线状态观察者
	 */
	private Observer<StatusCode> onlineStatusObserver = new Observer<StatusCode>() {

		@Override
		public void onEvent(StatusCode code) {
		}
	};

	/**
	 * UNLOGIN only shows a toast. NET_BROKEN also leaves the room and closes the page. All other
	 * statuses are ignored.
	 */
	Observer<ChatRoomStatusChangeData> chatRoomStatusObserver = new Observer<ChatRoomStatusChangeData>() {
		@Override
		public void onEvent(ChatRoomStatusChangeData statusChangeData) {
			StatusCode status = statusChangeData.status;
			switch (status) {
			case UNLOGIN:
				ToastUtils.show(ConnectActivity.this, "已断开");
				break;
			case NET_BROKEN:
				ToastUtils.show(ConnectActivity.this, "网络已断开,请检查网络设置");
				exitRoom();

				break;
			default:
				break;
			}
		}
	};
	/**
	 * CHAT_ROOM_INVALID gets its own message, and every other kick reason shows the kicked
	 * message. Either way the member cache is cleared and the page closes.
	 */
	Observer<ChatRoomKickOutEvent> kickOutObserver = new Observer<ChatRoomKickOutEvent>() {
		@Override
		public void onEvent(ChatRoomKickOutEvent chatRoomKickOutEvent) {
			String alert = "";
			switch (chatRoomKickOutEvent.getReason()) {
			case CHAT_ROOM_INVALID:
				alert = "聊天室已失效";
				break;
			default:
				alert = "你已被踢";
				break;
			}
			ToastUtils.show(ConnectActivity.this, alert);
			exitAndFinish();
		}
	};

	/**
	 * Cached members for this roomId are dropped before finishing, so a later visit does not start
	 * from stale entries.
	 */
	public void exitAndFinish() {
		ChatRoomMemberCache.getInstance().clearRoom(roomId);
		finish();
	}

	/**
	 * 加入聊天室
	 * 
	 * @param roomId
	 *            聊天室roomId
	 */
	public void joinChatRoom(String roomId) {
		// A second entry path that stores no future. After 100 ms it records the online count,
		// clears the message cache and registers observers, but it does not look up the chat
		// fragment or redraw the counts.
		EnterChatRoomData data = new EnterChatRoomData(roomId);

		RequestCallback<EnterChatRoomResultData> callback = new RequestCallback<EnterChatRoomResultData>() {
			@Override
			public void onSuccess(final EnterChatRoomResultData enterChatRoomResultData) {
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {

						onlineCount = enterChatRoomResultData.getRoomInfo().getOnlineUserCount();
						refreshMessages();

						// 注册相关消息监听
						registerObservers(true);
					}
				}, 100);

			}

			@Override
			public void onFailed(int i) {
				ToastUtils.show(ConnectActivity.this, "进入课堂失败");
				finish();
			}

			@Override
			public void onException(Throwable throwable) {
				ToastUtils.show(ConnectActivity.this, "进入课堂失败");
				finish();
			}
		};
		NIMClient.getService(ChatRoomService.class).enterChatRoom(data).setCallback(callback);
	}

	/**
	 * 注册/注销聊天室状态、踢出及在线状态监听
	 * 
	 * @param register
	 */

	private void registerObservers(boolean register) {
		// One flag registers or unregisters all three observers together. It is true after entry
		// succeeds and false in onDestroy.
		NIMClient.getService(ChatRoomServiceObserver.class).observeOnlineStatus(chatRoomStatusObserver, register);
		NIMClient.getService(ChatRoomServiceObserver.class).observeKickOutEvent(kickOutObserver, register);
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, register);
	}

	private void handleError(String action, String msg) {
	}

	private BaseRequestTask roomTask;

	public void loadRoomInfo() {
		// roomId always parses here because initData built it from a long.
		roomTask = new MemberListTask(this, Long.parseLong(roomId));
		roomTask.execute();
	}

	private BaseRequestTask forumTask;
	public void loadForumInfo() {
		// The dialog can be cancelled with Back, which closes the page. Touching outside it does
		// not dismiss it.
		DialogMaker.showProgressDialog(this, null, "", true, new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}

		}).setCanceledOnTouchOutside(false);

		forumTask = new ForumInfoTask(
						this, forumId);
		forumTask.execute();
	}

	/**
	 * This is the last step of a successful entry: the login future reference is dropped and the
	 * loading dialog closes.
	 */
	final void clearLoginFuture() {
		loginFuture = null;
		DialogMaker.dismissProgressDialog();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Teardown cancels both tasks, stops EventBus delivery, aborts a pending room entry, drops
		// queued runnables and unregisters observers.
		if (roomTask != null) {
			roomTask.cancel();
		}
		if (forumTask != null) {
			forumTask.cancel();
		}
		EventBus.getDefault().unregister(this);
		// The count is static, so it is reset rather than left for the next instance.
		onlineCount = 0;
		if (enterRoomFuture != null) {
			enterRoomFuture.abort();
		}
		// Passing null removes every queued runnable, including findChatFragment polling and the
		// delayed entry steps, so none runs after destruction.
		handler.removeCallbacksAndMessages(null);
		registerObservers(false);
	}

	private List<String> memberIds = new ArrayList<String>();

	/**
	 * A linear scan that returns the stored id equal to userId, or "" when there is none. An empty
	 * list always gives "".
	 */
	public String findMemberId(String userId) {
		for (int i = 0; i < memberIds.size(); i++) {
			if (memberIds.get(i).equals(userId)) {
				return memberIds.get(i);
			}
		}
		return "";
	}

	private HeaderView headerView;

	public TextView enrollCountView;
	public TextView onlineCountView;
	private EditText inputEdit;
	private Button sendButton;
	private Button confirmButton;
	private AbortableFuture<LoginInfo> loginFuture;
	private AbortableFuture<EnterChatRoomResultData> enterRoomFuture;
	private FrameLayout fragmentContainer;
	private TextView statusText;
	/**
	 * Banner modes handled by setBannerState: hidden, voice banned and voice normal.
	 */
	public static final int STATE_HIDDEN = 0;
	public static final int STATE_VOICE_BANNED = 1;
	public static final int STATE_VOICE_NORMAL = 2;
	/**
	 * Gag state strings used by toggleAllGag and sendGagRequest. isMemberGagged checks a member's
	 * state against the same "-2" literal.
	 */
	public static final String ALL_GAG_STATE = "-2";
	public static final String FREE_SPEECH_STATE = "2";
	/**
	 * A static view, so the static banner helpers can reach it. It is assigned in initViews.
	 */
	private static ImageView bannerImage;
	public static int onlineCount;
	public static int enrollCount;
	public static String roomId = "187642";
	private static String accountId = "10000000000";
	private static String defaultPassword = "YOUR_PASSWORD";

	ChatRoomInfo chatRoomInfo;
	Handler handler = new Handler();
	ChatRoomMessageFragment messageFragment;
	public boolean allGag;

	public static final String STATE_EXTRA = "state";
	public static final String ROOM_ID_EXTRA = "roomId";
	/**
	 * Filled by member events and read by the static lookups. Helpers that iterate it, such as
	 * getMemberName, setBannerState and allMembersJoined, need a successful member event first.
	 */
	public static List<GroupMember> members;
	public static String gagState;
	public TextView countDownView;
	public long startTime;
	public long startTimeMillis;
	public static boolean enabled;
	public static ConnectActivity instance;
	public boolean isFirstLoad = true;
	public long forumId;
	public String roomName;

	public static ConnectActivity getInstance() {
		return instance;
	}

	/**
	 * Requests the opposite of the current state: any value other than "-2" asks for "-2", and
	 * "-2" asks for "2". The request targets all patients of this room and does not change
	 * gagState locally.
	 */
	public void sendGagRequest() {
		String gag = FREE_SPEECH_STATE;
		if (!ALL_GAG_STATE.equals(ConnectActivity.gagState)) {
			gag = ALL_GAG_STATE;
		}

		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("roomid", roomId);
		params.put("state", gag);
		params.put("patientid", "all");
		GagRequestTask task = new GagRequestTask(this, params);
		task.execute();
	}

	public void onEventMainThread(RequestBanndVoiceModel model) {
	}

	/**
	 * A linear scan that returns the first matching member's name, or "" when the id is absent.
	 */
	public static String getMemberName(String userId) {
		for (int i = 0; i < members.size(); i++) {
			if (members.get(i).getUserId().equals(userId)) {
				return members.get(i).getName();
			}
		}
		return "";
	}

	/**
	 * Calls userId.equals, so a null userId throws, while members with null ids are skipped.
	 * Returns the member's state or "".
	 */
	public static String findValueByUserId(List<GroupMember> members, String userId) {
		for (int i = 0; i < members.size(); i++) {
			if (userId.equals(members.get(i).getUserId())) {
				return members.get(i).getState();
			}
		}
		return "";
	}

	/**
	 * A member is allowed only with state "0" or "1". An absent member gives "" and so is not
	 * allowed.
	 */
	public static boolean isMemberAllowed(List<GroupMember> members, String userId) {
		String state = findValueByUserId(members, userId);
		if (state.equals("0") || state.equals("1")) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * A member is gagged only when its state is exactly "-2". An absent member yields "" and so is
	 * not gagged.
	 */
	public static boolean isMemberGagged(String userId) {
		String state = findValueByUserId(members, userId);
		if (state.equals("-2")) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * HIDDEN hides the banner. Each voice mode shows it only when the current account is allowed,
	 * but sets its image either way. Any other int leaves the banner unchanged.
	 */
	public static void setBannerState(int state) {
		switch (state) {
		case STATE_HIDDEN:
			bannerImage.setVisibility(View.GONE);
			break;
		case STATE_VOICE_BANNED:
			if (isMemberAllowed(members, AccountHelper.getAccount())) {
				bannerImage.setVisibility(View.VISIBLE);
			}
			else {
				bannerImage.setVisibility(View.GONE);
			}
			bannerImage.setImageResource(R.drawable.bannd_voice_tube);
			break;
		case STATE_VOICE_NORMAL:
			if (isMemberAllowed(members, AccountHelper.getAccount())) {
				bannerImage.setVisibility(View.VISIBLE);
			}
			else {
				bannerImage.setVisibility(View.GONE);
			}
			bannerImage.setImageResource(R.drawable.voice_tube);
			break;

		}
	}

	public static void showBanner() {
		ConnectActivity.bannerImage.setVisibility(View.VISIBLE);
	}

	public static void showBannerNow() {
		ConnectActivity.bannerImage.setVisibility(View.VISIBLE);
	}

	public void startCountDown(long startTime, long currentTime, final TextView view) {
		// Each tick writes the formatted remaining time into the given view and shows
		// countDownView. On finish the countdown hides and the member list is reloaded.
		ConsultCountdownTimer countDownTimer = new ConsultCountdownTimer(startTimeMillis, currentTime);
		countDownTimer.setCountDownListener(new ConsultCountdownTimer.CountDownListener() {

			@Override
			public void onTick(long millisUntilFinished) {
				view.setText(formatDuration(millisUntilFinished));
				countDownView.setVisibility(View.VISIBLE);
			}

			@Override
			public void onFinish() {
				countDownView.setVisibility(View.GONE);
				ConnectActivity.this.loadRoomInfo();
			}
		});
		countDownTimer.start();
	}

	/**
	 * Splits a millisecond count into days, hours, minutes and seconds and emits only the nonzero
	 * parts, each as an orange number. Durations under one second, or negative ones, return only
	 * the prefix.
	 */
	public String formatDuration(Long duration) {
		int ONE_SECOND = 1000, ONE_MINUTE = ONE_SECOND * 60, ONE_HOUR = ONE_MINUTE * 60, ONE_DAY = ONE_HOUR * 24;
		// 如果是正值，就表示还距离还没到。只处理已有正数就好了。
		// 毫秒
		Long day = duration / ONE_DAY;
		// Example: 90061000 ms gives 1天1小时1分1秒.
		Long hour = (duration - day * ONE_DAY) / ONE_HOUR;
		// Example: 3661000 ms gives day 0 and hour 1. Minute is (3661000 - 3600000) / 60000 = 1,
		// and second is 1000 / 1000 = 1, so the text has no day part.
		Long minute = (duration - day * ONE_DAY - hour * ONE_HOUR) / ONE_MINUTE;
		Long second = (duration - day * ONE_DAY - hour * ONE_HOUR - minute * ONE_MINUTE) / ONE_SECOND;
		Long leftMs = (duration) - day * ONE_DAY - hour * ONE_HOUR - minute * ONE_MINUTE - second * ONE_SECOND;
		StringBuffer sb = new StringBuffer();
		sb.append("距离开始时间:&nbsp&nbsp&nbsp");
		if (day > 0)
			sb.append("<font color='#ff6500'>").append(day).append("</font>天");
		if (hour > 0)
			sb.append("<font color='#ff6500'>").append(hour).append("</font>小时");
		if (minute > 0)
			sb.append("<font color='#ff6500'>").append(minute).append("</font>分");
		if (second > 0)
			sb.append("<font color='#ff6500'>").append(second).append("</font>秒");
		return sb.toString();
	}

	public ImageView getBannerView() {
		return ConnectActivity.bannerImage;

	}

	/**
	 * super.onBackPressed already finishes the activity, and exitRoom then also leaves the IM room
	 * and clears the member cache.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exitRoom();
	}

	/**
	 * The IM room is left before the cache is cleared and the activity finishes.
	 */
	final void exitRoom() {
		// 退出房间
		NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);

		exitAndFinish();
	}

	/**
	 * Counts how many ids in temMembers appear in members and returns true only when all are
	 * found. An empty list returns true, and a repeated id is counted once per occurrence.
	 */
	public static boolean allMembersJoined(List<String> temMembers) {
		int count = 0;
		for (int n = 0; n < temMembers.size(); n++) {
			String userId = temMembers.get(n);
			for (int i = 0; i < members.size(); i++) {
				if (members.get(i).getUserId().equals(userId)) {
					count++;
					break;
				}
			}
		}
		if (count == temMembers.size())
			return true;
		else
			return false;
	}
}
