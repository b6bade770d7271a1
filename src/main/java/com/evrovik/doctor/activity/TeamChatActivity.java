/*
 * Runs the chat screen for one team session, keyed by the "account" extra, and hosts a
 * ChatFragment that shows and sends the messages. On every resume it loads the Team from
 * TeamDataManager, from its cache or by a fetch whose failure closes the screen. Later team
 * changes arrive through the two listeners that registerListeners adds in initData and removes in
 * onDestroy. Incoming messages for this team reach the fragment through the session listener.
 * EventBus events from other screens make it send text or image messages, or finish the activity.
 */
package com.evrovik.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.chat.ChatFragment;
import com.evrovik.doctor.activity.fragment.chat.helper.ChatObserverRegistry;
import com.evrovik.doctor.activity.fragment.chat.helper.TeamDataManager;
import com.evrovik.doctor.mode.DefineSelfMsgModel;
import com.evrovik.doctor.mode.DeleteTeamSuccessModel;
import com.evrovik.doctor.mode.TeachingMeterialModel;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.calendar.CalendarUtils;
import com.netease.nim.uikit.cache.SimpleCallback;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.session.SessionCustomization;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import de.greenrobot.event.EventBus;

public class TeamChatActivity extends BaseActivity {

    public static final String TEAM_TYPE = "team";
    public static HashMap<String, String> teamCache = new HashMap<String, String>();

    private HeaderView headerView;
    private FragmentManager fragmentManager;
    ChatFragment chatFragment;
    Team team;
    String teamAccount;

    /**
     * Puts only "account" and "customization" into the intent, not "patientTeam", so on this path
     * team starts null until refreshTeamInfo sets it. FLAG_ACTIVITY_SINGLE_TOP sends a repeat
     * start to onNewIntent when this screen is already on top, instead of stacking a second copy.
     */
    public static void start(Context context, String contactId, SessionCustomization customization) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", customization);
        intent.setClass(context, TeamChatActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * TeamDataManager calls this when team info is refreshed; a null team is ignored, so the
     * current header and fragment team stay as they are.
     */
    TeamDataManager.TeamInfoListener memberListener = new TeamDataManager.TeamInfoListener() {
        @Override
        public void refresh(Team team) {
            if (team != null) {
                refreshTeamInfo(team);
            }
        }
    };

    /**
     * changeTeam passes its team straight on, and refreshTeamInfo drops a null one. removeTeam
     * only shows a toast saying the user is no longer in the group; it does not close the screen.
     */
    TeamDataManager.TeamChangeListener teamListener = new TeamDataManager.TeamChangeListener() {
        @Override
        public void changeTeam(Team team) {
            refreshTeamInfo(team);
        }

        @Override
        public void removeTeam(Team team) {
            if (team != null) {
                Toast.makeText(TeamChatActivity.this, "您已不在群中", Toast.LENGTH_SHORT).show();
            }
        }
    };


    // 接收消息监听器
    ChatObserverRegistry.SessionListener sessionListener = new ChatObserverRegistry.SessionListener() {
        // The registry delivers messages from every session, so the listener keeps only those
        // whose session id equals teamAccount. Each message is wrapped in a one-element list
        // because onMessageIncoming takes a batch.
        @Override
        public void onEvent(IMMessage message) {
            if (!message.getSessionId().equals(teamAccount)) {
                return;
            }

            List<IMMessage> messages = new ArrayList<>();
            messages.add(message);

            chatFragment.onMessageIncoming(messages);
        }
    };

    /**
     * Registers with EventBus and the listeners before reading the intent, so events can arrive
     * while teamAccount is still null; the session listener then returns early for every message.
     * The chatFragment created here is the instance that setListeners attaches and that every
     * handler below uses.
     */
    @Override
    protected void initData() {
        super.initData();
        EventBus.getDefault().register(this);

        // 注册监听
        registerListeners(true);

        Intent requestIntent = getIntent();
        // Null unless the caller put a serialized Team under "patientTeam"; loadTeam replaces it
        // on resume either way.
        team = (Team) requestIntent.getSerializableExtra("patientTeam");
        teamAccount = requestIntent.getStringExtra("account");

        fragmentManager = getSupportFragmentManager();
        chatFragment = new ChatFragment();

        // Skipped when there is no account. The callback body is empty, so nothing here waits for
        // or reads the member list.
        if (!TextUtils.isEmpty(teamAccount)) {
            TeamDataCache.getInstance().fetchTeamMemberList(teamAccount, new SimpleCallback<List<TeamMember>>() {
                @Override
                public void onResult(boolean success, List<TeamMember> result) {
                }
            });
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_team_chat;
    }

    @Override
    protected void findViews() {
        headerView = (HeaderView) findViewById(R.id.headerView);

    }

    /**
     * Needs initData to have run first, since it uses fragmentManager and chatFragment. Each call
     * adds the fragment to rl_container without checking whether one is already there.
     */
    @Override
    protected void setListeners() {
        super.setListeners();
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderActionListener() {
            @Override
            public void onLeftClick(ImageView leftImage) {
                finish();
            }
        });
        headerView.setRightButtonVisiable(true);
        headerView.setRightNextButtonVisiable(true);
        headerView.setRightNextButtonEnable(true);
        headerView.setRightButtonDrawable(R.drawable.nim_ic_message_actionbar_team);
        headerView.setRightNextButtonDrawable(R.drawable.nim_ic_messge_history,0);


        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //聊天fragment创建
        Bundle bundle = new Bundle();
        // The fragment gets the raw intent "account" and a Team session type, so it addresses the
        // same session that teamAccount filters on.
        bundle.putSerializable("account", getIntent().getStringExtra("account"));
        bundle.putSerializable("type", SessionTypeEnum.Team);
        chatFragment.setArguments(bundle);

        transaction.add(R.id.rl_container, chatFragment);
        transaction.commit();
    }

    /**
     * Closes the chat only when the delete event reports success.
     */
    public void onEventMainThread(DeleteTeamSuccessModel model) {
        if (model.isSuccess) {
            finish();
        }
    }

    /**
     * Sends the text first, when it is non-empty, then one image message per file in list order,
     * all to teamAccount. model.files must be non-null, because size() is called on it directly.
     */
    public void onEventMainThread(TeachingMeterialModel model) {
        if (!CalendarUtils.isEmpty(model.getMsg())) {
            String msg = model.getMsg();
            IMMessage message = MessageBuilder.createTextMessage(teamAccount, SessionTypeEnum.Team, msg);
            chatFragment.sendMessage(message);
        }

        if (model.files.size() > 0) {
            for (int i = 0; i < model.files.size(); i++) {
                IMMessage message = MessageBuilder.createImageMessage(teamAccount, SessionTypeEnum.Team, model.files.get(i));
                chatFragment.sendMessage(message);
            }
        }
    }

    /**
     * Builds an image message from the model's file and adds the content and the remote extension
     * map only when each is present, so an empty content leaves the builder's default.
     */
    public void onEventMainThread(DefineSelfMsgModel model) {
        if (model != null) {
            IMMessage message = MessageBuilder.createImageMessage(teamAccount, SessionTypeEnum.Team, model.getFilel());

            if (!TextUtils.isEmpty(model.getContent()))
                message.setContent(model.getContent());
            if (model.getMap() != null)
                message.setRemoteExtension(model.getMap());
            chatFragment.sendMessage(message);
        }

    }

    /**
     * Results for pickers that the fragment started arrive at the activity, so they are passed on
     * to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (chatFragment != null) {
            chatFragment.handleActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Reloads team info on every resume, so name and member count changes made on other screens
     * show up when the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadTeam();
    }

    /**
     * When the repeat start carries the same account, nothing happens and the current chat and its
     * fragment stay as they are.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A different team cannot reuse this screen, so it is replaced by a fresh instance.
        if (!TextUtils.equals(intent.getStringExtra("account"), teamAccount)) {
            finish();
            startActivity(intent);
        }
    }

    /**
     * Undoes both registrations from initData, using the same listener instances so that the
     * unregister calls match.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerListeners(false);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tries TeamDataManager's cached team first and falls back to a network fetch only on a cache
     * miss.
     */
    private void loadTeam() {
        Team team = TeamDataManager.getInstance().getTeamById(teamAccount);
        if (team != null) {
            refreshTeamInfo(team);
        } else {
            TeamDataManager.getInstance().fetchTeamById(teamAccount, new RequestCallbackWrapper<Team>() {
                @Override
                public void onResult(int code, Team t, Throwable exception) {
                    // Any code other than 200 counts as failure, and so does a success with a null
                    // team; both close the screen through showLoadError.
                    if (code != 200) {
                        showLoadError();
                        return;
                    }
                    if (t == null) {
                        showLoadError();
                    } else {
                        refreshTeamInfo(t);
                    }
                }
            });
        }
    }

    /**
     * Shows a toast saying the team info could not be loaded, then finishes, so the user never
     * stays on a chat without team data.
     */
    final void showLoadError() {
        Toast.makeText(this, "获取群组信息失败!", Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Stores the team, hands it to the fragment and sets a title of name plus member count,
     * passing 6 as the limit to the header. For example, a team named "Cardio" with 12 members
     * gives "Cardio(12人)". A null team changes nothing.
     */
    private void refreshTeamInfo(Team team) {
        if (team != null) {
            this.team = team;
            chatFragment.setTeam(this.team);
            headerView.setTitleWithLimit(this.team.getName() + "(" + this.team.getMemberCount() + "人)", 6);
        }
    }

    /**
     * A single switch both adds and removes all three listeners, so initData and onDestroy stay
     * symmetric. The session registry takes the flag directly, while TeamDataManager needs
     * separate register and unregister calls.
     */
    private void registerListeners(boolean register) {
        if (register) {
            TeamDataManager.getInstance().registerTeamInfoListener(memberListener);
            TeamDataManager.getInstance().registerTeamChangeListener(teamListener);
        } else {
            TeamDataManager.getInstance().unregisterTeamInfoListener(memberListener);
            TeamDataManager.getInstance().unregisterTeamChangeListener(teamListener);
        }

        // 监听消息接收
        ChatObserverRegistry.getInstance().registerSessionListener(sessionListener, register);
    }


}
