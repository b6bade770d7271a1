/*
 * Shows the outcome of an audit. initData registers on EventBus, initListener starts an
 * AuditStatusRequest, and onEventMainThread handles the MainMeModel that comes back. A pending
 * status shows the waiting text and tick image, an approved one opens MainActivity and closes this
 * screen, and a refused one shows the reason and error image. The reset row and button open
 * EditUserInfoActivity, back opens LoginActivity, and onDestroy unregisters and cancels the
 * request.
 */
package com.evrovik.doctor.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrovik.doctor.R;
import com.evrovik.doctor.mode.MainMeModel;
import com.evrovik.doctor.task.ApiTask;
import com.evrovik.doctor.task.request.AuditStatusRequest;
import com.evrovik.doctor.widget.HeaderView;

import de.greenrobot.event.EventBus;

/**
 * 审核结果
 */
public class AuditResultActivity extends BaseActivity {
    private HeaderView headerView;
    private ImageView statusImage;
    private TextView reasonText;
    private TextView resultText;
    private Button resetButton;

    /**
     * Kept as a field so onDestroy can cancel the request if the screen closes before the status
     * arrives.
     */
    private  ApiTask statusTask;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_audit_result;
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView() {
        headerView = (HeaderView)findViewById(R.id.hv_audit);
        statusImage = (ImageView)findViewById(R.id.iv_status);
        reasonText = (TextView)findViewById(R.id.tv_reason);
        resultText = (TextView)findViewById(R.id.tv_result);
    }

    @Override
    protected void initListener() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickAdapter(){
            @Override
            public void onBackClick() {
                finish();
            }
        });
        findViewById(R.id.ll_reset).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);

        // The request starts once the listeners are set. Its answer reaches this screen only
        // through onEventMainThread, so it relies on the bus registration made in initData.
        loadAuditStatus();
    }

    @Override
    public void onClick(View view){
        Intent intent = null;
        switch (view.getId()){
            case R.id.btn_reset:
            case R.id.ll_reset:
                intent = new Intent(this, EditUserInfoActivity.class);
                intent.putExtra("from","log");
                startActivity(intent);
                // Finishing removes this screen from the back stack, so leaving the edit screen
                // does not return to the old result.
                finish();
                break;
        }
    }

    private void loadAuditStatus(){
        statusTask = new AuditStatusRequest(this).build(null);
        statusTask.execute();
    }

    /**
     * The screen stays unchanged for a nonzero code, for isSuccess false, for authentication 0, or
     * for any value outside 1 to 3.
     */
    public void onEventMainThread(MainMeModel model){
        if(model.code!=0){
            return;
        }
        if(!model.isSuccess){
            return;
        }else{
            if(model.authentication==0){
                return;
            }else if(model.authentication==1){//待审核
                // For a pending audit, the reason line gets the commit-success text only when
                // refuseReasion is empty. A non-empty reason leaves the view's current text in
                // place.
                if(TextUtils.isEmpty(model.refuseReasion)){
                    reasonText.setText(getString(R.string.audit_commit_success));
                }
                resultText.setText(R.string.audit_wait);
                statusImage.setImageResource(R.drawable.audit_tcik);
            }else if(model.authentication==2){//通过
                Intent intent = new Intent(this,MainActivity.class);
                // NEW_TASK with CLEAR_TOP starts MainActivity and drops any activities above an
                // existing instance of it. finish then removes this screen too.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }else if(model.authentication==3){//拒绝
                // An empty refusal reason leaves reasonText untouched, but the refused text and
                // the error image are still set.
                if(!TextUtils.isEmpty(model.refuseReasion)){
                    reasonText.setText(getString(R.string.unPassReason, model.refuseReasion));
                }
                resultText.setText(R.string.audit_un_pass);
                statusImage.setImageResource(R.drawable.audit_error);
            }
        }
    }

    @Override
    public void onBackPressed(){
        // LoginActivity is started before the default handling finishes this screen, so back leads
        // to login rather than to the screen below.
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(statusTask!=null){
            statusTask.cancel();
        }
    }
}
