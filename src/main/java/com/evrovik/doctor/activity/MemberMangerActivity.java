/*
 * Shows the members of one chat room and lets a manager mute one member or the whole room.
 * initData reads the room id and manager flag from the Intent and starts MemberListTask, whose
 * result arrives as a MemberMangerModel event. refreshMemberList then puts managers first and
 * either shows that list or, in online-only mode, asks the NIM chat room service for online
 * members. Mute requests go through the static setMemberGag, and their result comes back as a
 * RequestBanndVoiceModel event that updates both roomModel and the adapter's rows. Room id, gag
 * target, gag state and the live instance are static, so they are shared across instances of this
 * screen.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.elveria.widget.pulltorefresh.PullToRefreshBase;
import com.elveria.widget.pulltorefresh.PullToRefreshListView;
import com.evrovik.doctor.R;
import com.evrovik.doctor.account.AccountHelper;
import com.evrovik.doctor.adapter.MemberAdapter;
import com.evrovik.doctor.task.GagRequestTask;
import com.evrovik.doctor.task.MemberListTask;
import com.evrovik.doctor.util.ToastUtils;
import com.evrovik.doctor.mode.GroupMember;
import com.evrovik.doctor.mode.MemberMangerModel;
import com.evrovik.doctor.mode.RequestBanndVoiceModel;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.LoadingView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.constant.MemberQueryType;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberMangerActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static so that the static setMemberGag can put it in the request without holding an
	 * instance.
	 */
	private static Long roomId; // 聊天室房间编号
	private static String roomName;

	public static final String ROOM_ID = "roomId";
	public static final String IS_MANAGER = "isManger";
	/**
	 * Starts from the Intent extra, and refreshMemberList overwrites it from the current user's
	 * own entry on each load. It decides whether the gag button is shown.
	 */
	public static boolean isManager = false;
	private LoadingView loadingView;
	/**
	 * Used by setMemberGag and loadRoomMembers as the context for their tasks. It is set in
	 * initData before the first load, and onDestroy clears it only if it still points at this
	 * screen.
	 */
	private static MemberMangerActivity instance;
	private EditText searchInput;
	String searchKeyword;
	PullToRefreshListView memberListView;
	private HeaderView headerView;
	MemberAdapter memberAdapter;
	private MemberListTask memberLoadTask;
	List<GroupMember> pendingMembers;
	List<GroupMember> fetchedMembers;
	List<GroupMember> displayMembers;
	boolean loaded;

	/**
	 * Holds the latest full member list and whole-room gag flag from the server. Search and cancel
	 * rebuild the display from it.
	 */
	private MemberMangerModel roomModel;
	private MemberMangerModel cachedModel;
	private Button gagButton; // 全体禁言的按钮
	// 静音的命令，和操作的用户

	private static String targetPatientId;
	/**
	 * "2" lifts a mute and any other value imposes one: members get "0" when unmuted and "-2" when
	 * muted.
	 */
	private static String gagState;
	private static GagRequestTask gagTask;

	private LinearLayout editLayout;
	private TextView cancelView;
	private String roomIdText;
	private RadioButton onlineRadio;
	private RadioButton allRadio;
	 /**
     * true 显示在线的用户，false 显示所有用户(包含离线用户)
     */
    private boolean showOnlineOnly = true;

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_main_member_manger;
	}

	@Override
	protected void initView() {
		searchInput = (EditText) findViewById(R.id.keyword_et);
		headerView = (HeaderView) findViewById(R.id.headerView);
		searchInput.setHint(R.string.search);
		loadingView = (LoadingView) findViewById(R.id.loadingView);
		memberListView = (PullToRefreshListView) findViewById(R.id.lv_chat_room);
		memberListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		memberListView.setAdapter(memberAdapter);
		gagButton = (Button) findViewById(R.id.btn_controlGag);
		gagButton.setOnClickListener(MemberMangerActivity.this);
		gagButton.setVisibility(View.GONE);
		editLayout = (LinearLayout) findViewById(R.id.ll_edit);
		cancelView = (TextView) findViewById(R.id.tv_cancle);
		onlineRadio = (RadioButton) findViewById(R.id.rb_online_member);
		allRadio = (RadioButton) findViewById(R.id.rb_all_member);
	}

	@Override
	protected void initData() {

		// Registered before the first load so the MemberMangerModel event from that load reaches
		// onEventMainThread.
		EventBus.getDefault().register(this);

		Intent intent = getIntent();
		roomIdText = intent.getStringExtra(ROOM_ID);
		// Without the extra, roomId keeps whatever value the static field already held.
		if (!TextUtils.isEmpty(roomIdText)) {
			roomId = Long.parseLong(roomIdText);
		}

		roomName = intent.getStringExtra("roomName");
		isManager = intent.getBooleanExtra(IS_MANAGER, false);
		memberAdapter = new MemberAdapter(this);
		fetchedMembers = new ArrayList<GroupMember>();
		// Must come before loadRoomMembers, which builds its task with instance.
		instance = this;
		loadRoomMembers();

	}

	@Override
	protected void initListener() {
		super.initListener();
		searchInput.setOnClickListener(MemberMangerActivity.this);
		searchInput
				.setOnEditorActionListener(new SearchEditorActionListener(this));
		memberListView.setOnRefreshListener(new MemberRefreshListener(this));
		headerView.setOnHeaderClickListener(new MemberHeaderClickListener(this));
		editLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		onlineRadio.setOnClickListener(this);
		allRadio.setOnClickListener(this);

	}

	/**
	 * Result of a mute request sent by setMemberGag. Failures toast the server message, or a
	 * generic error if there is none. Only code 0 changes member state.
	 */
	public void onEventMainThread(RequestBanndVoiceModel model) {
		if (!model.isSuccess) {
			if (!TextUtils.isEmpty(model.msg)) {
				ToastUtils.show(MemberMangerActivity.this, model.msg);
			} else {
				ToastUtils.show(MemberMangerActivity.this, R.string.error);
			}
		} else {
			if (model.code == 0) {
				// A patient id in the reply replaces the target stored by setMemberGag.
				if(model.info != null && model.info.getPatientId() != null){
					MemberMangerActivity.targetPatientId = model.info.getPatientId();
				}
				if (!TextUtils.isEmpty(gagState)
						&& !TextUtils.isEmpty(targetPatientId)) {
					// "all" marks a whole-room mute; any other id mutes a single member.
					if (targetPatientId.equals("all")) {
						applyAllGag();
					} else {
						applyMemberGag();
					}
				}

				memberAdapter.notifyDataSetChanged();
			}

		}

	}

	private void applyAllGag() {
		// Updates the room flag, then every member in both roomModel and the adapter's list, so
		// the rows and a later cancel-search rebuild agree. For example, gagState "-2" sets
		// isAllGag true and each member to "-2".
		if (gagState.equals("2")) {
			roomModel.isAllGag = false;
		} else {
			roomModel.isAllGag = true;
		}
		ConnectActivity.enabled = true;
		setResult(RESULT_FIRST_USER);
		for (GroupMember groupMember : roomModel.members) {
			if (gagState.equals("2")) {
				groupMember.setGagState("0");
			} else {
				groupMember.setGagState("-2");
			}
		}
		for (GroupMember groupMember : memberAdapter.getMembers()) {
			if (gagState.equals("2")) {
				groupMember.setGagState("0");
			} else {
				groupMember.setGagState("-2");
			}
		}
		updateGagButton();
	}

	private void applyMemberGag() {
		if (!TextUtils.isEmpty(targetPatientId)) {
			ConnectActivity.enabled = false;
			setResult(RESULT_FIRST_USER);
			for (GroupMember groupMember : roomModel.members) {

				// Only the first member whose user id matches is changed in each list.
				if (targetPatientId.equals(groupMember.getUserId())) {
					if (gagState.equals("2")) {
						groupMember.setGagState("0");
					} else {
						groupMember.setGagState("-2");
					}
					break;
				}
			}
			for (GroupMember groupMember : memberAdapter.getMembers()) {

				if (targetPatientId.equals(groupMember.getUserId())) {
					if (gagState.equals("2")) {
						groupMember.setGagState("0");
					} else {
						groupMember.setGagState("-2");
					}
					break;
				}
			}
			memberAdapter.notifyDataSetChanged();
		}

	}

	private void updateGagButton() {
		if (gagButton != null) {
			// The text offers the opposite action: "mute all" while the room is open, and "allow
			// all" while it is muted.
			if (!roomModel.isAllGag) {
				gagButton.setText(R.string.chatroom_all_gag);
			} else {
				gagButton.setText(R.string.chatroom_all_speak);
			}

		}
	}

	/**
	 * Result of MemberListTask, from either the first load, a pull-to-refresh or a radio switch.
	 */
	public void onEventMainThread(MemberMangerModel model) {
		loadingView.setVisibility(View.GONE);

		if (!model.isSuccess) {
			if (!TextUtils.isEmpty(model.msg)) {
				ToastUtils.show(MemberMangerActivity.this, model.msg);
			} else {
				ToastUtils.show(MemberMangerActivity.this, R.string.error);
			}
			return;
		} else {

			// Runs before isAllGag is copied because refreshMemberList creates roomModel on the
			// first load.
			refreshMemberList(model);

			roomModel.isAllGag = model.isAllGag;

			loadingView.setVisibility(View.GONE);

			memberListView.onRefreshComplete();

			updateGagButton();
			// The title shows the member count, after the room name when one was passed. With 12
			// members the count string receives 12.
			if (!model.members.isEmpty()) {
				if (TextUtils.isEmpty(roomName)) {
					headerView.setTitle(getString(
							R.string.self_manger_meber_count,
							model.members.size()));
				} else {
					headerView.setTitle(roomName
							+ getString(R.string.self_manger_meber_count,
									model.members.size()));
				}

			}
			// isManager may just have been updated by refreshMemberList from the user's own entry.
			if (!isManager) {
				gagButton.setVisibility(View.GONE);
			} else {
				gagButton.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 管理员排在前面；model 为 null 时使用已缓存的成员
	 */
	private void refreshMemberList(MemberMangerModel model) {
		// Managers are collected first and non-managers second, each group in server order. For
		// example, [A, B(manager), C] becomes [B, A, C].
		List<GroupMember> tmpMembers = new ArrayList<GroupMember>();
		if (model != null) {
			if(roomModel == null){
				roomModel = new MemberMangerModel();
			}
			roomModel.members.clear();
			for (GroupMember member : model.members) {
				if (AccountHelper.getUserId().equals(member.getUserId())) {
					isManager = member.isManager();
				}
				roomModel.members.add(member);
				if (member.isManager()) {
					tmpMembers.add(member);
				}
			}
			for (GroupMember member : model.members) {
				if (!member.isManager()) {
					tmpMembers.add(member);
				}
			}
		} else {
			// A null model rebuilds the list from roomModel, which is how cancelling a search
			// restores the full list.
			for (GroupMember member : roomModel.members) {
				if (AccountHelper.getUserId().equals(member.getUserId())) {
					isManager = member.isManager();
				}
				if (member.isManager()) {
					tmpMembers.add(member);
				}
			}

			for (GroupMember member : roomModel.members) {
				if (!member.isManager()) {
					tmpMembers.add(member);
				}
			}
		}

		 // In online-only mode the sorted list is kept in displayMembers and the adapter is not
		 // updated here. The online fetch's callback takes over from this point.
		 if (showOnlineOnly) {
	            displayMembers = tmpMembers;
	            fetchOnlineMembers();
	        } else {
	            memberAdapter.setMembers(tmpMembers);
	        }

	}

	/**
     * 搜索事件
     */
    final void searchMembers() {
        String keyword = searchInput.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.show(this, R.string.search_cheak_empty);
            return;
        } else {
            MemberMangerModel mode = new MemberMangerModel();
            mode.isSuccess = true;
            // Filters the adapter's current rows with a case-sensitive substring match on the
            // name, managers first. Because it reads the displayed rows, a second search narrows
            // the previous result. Members with an empty name never match.
            for (GroupMember member : memberAdapter.getMembers()) {
                String name = member.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains(keyword)) {
                        if (member.isManager()) {
                            mode.members.add(member);
                        }
                    }
                }
            }

            for (GroupMember member : memberAdapter.getMembers()) {
                String name = member.getName();
                if (!TextUtils.isEmpty(name)) {
                    if (name.contains(keyword)) {
                        if (!member.isManager()) {
                            mode.members.add(member);
                        }
                    }
                }
            }

            memberAdapter.setMembers(mode.members);

        }

    }

	final void loadRoomMembers() {
		memberLoadTask = new MemberListTask(instance, roomId);
		memberLoadTask.execute();
	}

	 /**
     * 获取在线用户信息
     */
    private void fetchOnlineMembers() {
        fetchedMembers.clear();

        // Asks for up to 200 online members of the room, starting from time 0, using the text form
        // of the room id. The result goes to OnlineMemberFetchCallback.
        NIMClient.getService(ChatRoomService.class)
                .fetchRoomMembers(roomIdText, MemberQueryType.ONLINE_NORMAL, 0L, 200)
                .setCallback(new OnlineMemberFetchCallback(this));
    }

	/**
	 * Stores the target and the state statically so the reply handler knows what to apply. It then
	 * sends roomid, state and patientid through GagRequestTask.
	 */
	public static void setMemberGag(String patientId, String gagState) {
		MemberMangerActivity.targetPatientId = patientId;
		MemberMangerActivity.gagState = gagState;
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("roomid", roomId);
		params.put("state", gagState);
		params.put("patientid", patientId);
		gagTask = new GagRequestTask(instance, params);
		gagTask.execute();

	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		if (memberLoadTask != null) {
			memberLoadTask.cancel();
		}

		if (gagTask != null) {
			gagTask.cancel();
		}

		// A newer instance may already have replaced instance, so it is cleared only when it still
		// points here.
		if (instance == this) {
			instance = null;
		}

		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_edit:
			searchInput.requestFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(searchInput, 0);
			break;
		case R.id.btn_controlGag:
			if (roomModel != null) {
				// Sends the opposite of the current room state: "-2" mutes all members and "2"
				// unmutes them.
				if (!roomModel.isAllGag) {

					MemberMangerActivity.this.setMemberGag("all",
							"-2");
				} else {

					MemberMangerActivity.this.setMemberGag("all",
							"2");
				}
			}
			break;

		case R.id.tv_cancle:
			if (roomModel != null) {
				// Restores the full manager-first list from roomModel and clears the search text.
				refreshMemberList(null);
			}
			searchInput.setText("");
			break;
		case R.id.rb_online_member:
		    showOnlineOnly = true;
		    loadRoomMembers();
		    break;
		case R.id.rb_all_member:
		    showOnlineOnly = false;
		    // Clears the rows before reloading, so online-only rows are not shown while the full
		    // list loads.
		    memberAdapter.clear();
            memberAdapter.notifyDataSetChanged();
		    loadRoomMembers();
			break;
		default:
			break;
		}
		
	}

}
