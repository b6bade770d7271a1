/*
 * Screen where the user names and creates a team. The header's right button is shown and labelled,
 * and its clicks go to TeamHeaderListener. createTeam sends the name with fixed team settings
 * through TeamCreateTask. A successful CreateTeamSuccessModel delivered over EventBus shows a
 * toast, opens the team's info screen and closes this one.
 */
package com.evrovik.doctor.activity;

import android.widget.EditText;
import android.widget.Toast;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.chat.team.activity.TeamInfoActivity;
import com.evrovik.doctor.task.TeamCreateTask;
import com.evrovik.doctor.task.TeamListTask;
import com.evrovik.doctor.mode.CreateTeamSuccessModel;
import com.evrovik.doctor.widget.HeaderView;
import com.evrovik.doctor.widget.WaitDialog;

import java.util.HashMap;

public class CreateTeamActivity extends BaseActivity {
    private int maxNameLength = 200;
    public HeaderView header;
    public WaitDialog teamDialog;
    EditText teamNameInput;
    private int state;
    private TeamCreateTask teamCreateTask;
    private TeamListTask teamListTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_team;
    }

    @Override
    protected void initData() {
        super.initData();
        // The EventBus registration here is paired with the unregister call in onDestroy.
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        this.header = (HeaderView)this.findViewById(R.id.headerView);
        this.header.setRightButtonText("创建");
        this.header.setRightButtonVisiable(true);
        this.teamNameInput = (EditText)this.findViewById(R.id.create_group_et);
    }

    @Override
    protected void initListener() {
        this.header.setOnHeaderClickListener(new TeamHeaderListener(this));
    }

    /**
     * Only successful results act; a failure leaves the screen open with no message.
     */
    public void onEventMainThread(CreateTeamSuccessModel model) {
        if (model.isSuccess) {
            this.openTeamInfo(model.getTeamid());
        }
    }

    /**
     * Sends the given name as "tname" together with four fixed string settings for the new team.
     */
    void createTeam(String teamName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("tname", teamName);
        params.put("magree", "0");
        params.put("joinmode", "1");
        params.put("beinvitemode", "1");
        params.put("teamtype", "0");
        this.teamCreateTask = new TeamCreateTask(this, params);
        this.teamCreateTask.request();
    }

    private void openTeamInfo(String teamId) {
        Toast.makeText(this, R.string.create_team_success, Toast.LENGTH_SHORT).show();
        TeamInfoActivity.start(this, teamId);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a pending create request before unregistering, so a late result is not processed
        // for a destroyed screen.
        if (this.teamCreateTask != null) {
            this.teamCreateTask.cancel();
        }

        de.greenrobot.event.EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
