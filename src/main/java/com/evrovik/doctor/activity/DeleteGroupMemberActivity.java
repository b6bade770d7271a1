/*
 * Lets the user pick members of a patient group, which arrives as the "patientGroup" extra, and
 * removes them with one request. A DeleteGroupMemberFragment added under the tag "ADD" holds the
 * selection in its newPatients list. The header's right button finds that fragment again by tag,
 * joins the chosen patient user ids and starts DeleteGroupMemberRequest with the group id. The
 * request is kept in a field so onDestroy can cancel it.
 */
package com.evrovik.doctor.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.DeleteGroupMemberFragment;
import com.evrovik.doctor.dao.PatientGroup;
import com.evrovik.doctor.request.DeleteGroupMemberRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

public class DeleteGroupMemberActivity extends BaseActivity {
    private HeaderView headerView;
    public DeleteGroupMemberFragment deleteGroupMemberFragment;
    private FragmentManager fm;
    private PatientGroup patientGroup;
    private DeleteGroupMemberRequest deleteGroupMemberRequest;

    @Override
    protected int getActivityView() {
        return R.layout.activity_delete_group_member;
    }

    @Override
    protected void init() {
        // The group has to be present, because the right-button handler calls getGroupId on it
        // when it builds the request.
        patientGroup = (PatientGroup) getIntent().getSerializableExtra("patientGroup");
        fm = getSupportFragmentManager();
        deleteGroupMemberFragment = new DeleteGroupMemberFragment();
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        headerView.setRightButtonText("确定");
        headerView.setRightButtonVisiable(true);

        FragmentTransaction ft = fm.beginTransaction();
        // The "ADD" tag is the key the right-button handler later passes to findFragmentByTag; the
        // two strings must stay equal.
        ft.add(R.id.my_msg_fl,deleteGroupMemberFragment,"ADD");
        ft.commit();

    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                Util.hiddenSoftInput(DeleteGroupMemberActivity.this);
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                DeleteGroupMemberFragment frg= (DeleteGroupMemberFragment) fm.findFragmentByTag("ADD");
                StringBuffer sb= new StringBuffer();
                // An empty selection only shows a toast, and no request is sent.
                if (frg.newPatients.size()!=0){
                    for (int i = 0; i <frg.newPatients.size(); i++) {

                        // Ids are separated by commas with none after the last one, so patient
                        // user ids 5, 8 and 13 become "5,8,13".
                        if(i!=frg.newPatients.size()-1){
                            sb.append(frg.newPatients.get(i).getPatientuserid()).append(",");
                        }else {
                            sb.append(frg.newPatients.get(i).getPatientuserid());
                        }
                    }
                    // Each press builds a new request and overwrites this field, so onDestroy
                    // cancels only the most recent one.
                    deleteGroupMemberRequest=new DeleteGroupMemberRequest(DeleteGroupMemberActivity.this,patientGroup.getGroupId(),sb.toString());
                    deleteGroupMemberRequest.execute();

                }else {
                    DialogUtil.showToast(DeleteGroupMemberActivity.this,"您还未选择要删除的患者");

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // A pending request is cancelled and its reference dropped before the activity is
        // destroyed.
        if(deleteGroupMemberRequest !=null){
            deleteGroupMemberRequest.cancel();
            deleteGroupMemberRequest =null;
        }
        super.onDestroy();
    }
}
