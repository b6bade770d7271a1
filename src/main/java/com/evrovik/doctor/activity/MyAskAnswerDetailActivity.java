/*
 * Shows one question and its replies in MyAskAnswerDetailFragment. The question's owner also gets
 * a reply box and a delete button. The question comes from the askAnswer extra, or, when both year
 * and notiid extras are present, is rebuilt from notiid with the current user as owner. The
 * fragment reports reply taps through onItemClick, which stores refReplyId. sendReply sends that
 * id with the text, and the send button then resets it to 0. notifyUI makes the current fragment
 * reload.
 */
package com.evrovik.doctor.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evrovik.doctor.R;
import com.evrovik.doctor.activity.fragment.MyAskAnswerDetailFragment;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AskReplyNew;
import com.evrovik.doctor.dao.MyAskAnswer;
import com.evrovik.doctor.request.CircleAskAnswerSendReplyRequest;
import com.evrovik.doctor.request.CircleAskDeleteRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

public class MyAskAnswerDetailActivity extends BaseActivity implements MyAskAnswerDetailFragment.OnReplyItemClickListener {
    private HeaderView headerView;
    private MyAskAnswerDetailFragment askAnswerDoctorFragment;
    private FragmentManager fm;
    private CircleAskAnswerSendReplyRequest askAnswerSendReplyRequest;
    private CircleAskDeleteRequest askDeleteRequest;
    private LinearLayout sendreply_ll;
    private EditText reply_content_et;
    private Button send_btn;
    private View spliteline;
    private MyAskAnswer askAnswer;
    private String userId;
    /**
     * Id of the reply being answered. 0 means the reply goes to the question itself.
     */
    private long refReplyId;
    private int year;
    private long notiid;

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        askAnswerDoctorFragment = new MyAskAnswerDetailFragment();
        askAnswer = (MyAskAnswer) getIntent().getSerializableExtra("askAnswer");
        year = getIntent().getIntExtra("year", -1);
        notiid = getIntent().getLongExtra("notiid", -1);
        // Both extras present means the minimal question built here carries only the notiid as its
        // id and the current user as owner, which also turns the owner controls on.
        if (year != -1 && notiid != -1) {
            askAnswer = new MyAskAnswer();
            askAnswer.setUsercode(User.getUid());
            askAnswer.setId(notiid);
        }
        userId = User.getUid();
    }

    @Override
    protected int getActivityView() {
        return R.layout.activity_circle_askanswer_detail;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        // The user counts as owner only with a non-null uid equal to the question's usercode. The
        // delete button is shown and enabled only in that case.
        boolean isOwner = userId != null && userId.equals(askAnswer.getUsercode());
        headerView.setRightButtonVisiable(isOwner);
        headerView.setRightButtonEnable(isOwner);
        reply_content_et = (EditText) findViewById(R.id.reply_content_et);
        send_btn = (Button) findViewById(R.id.send_btn);
        sendreply_ll = (LinearLayout) findViewById(R.id.sendreply_ll);
        spliteline = findViewById(R.id.spliteline);

        // Non-owners get neither the reply box nor its divider line.
        if (userId == null || !userId.equals(askAnswer.getUsercode())) {
            sendreply_ll.setVisibility(View.GONE);
            spliteline.setVisibility(View.GONE);

        }

        Bundle b = new Bundle();
        b.putSerializable("askAnswer", askAnswer);
        askAnswerDoctorFragment.setArguments(b);

        // After a recreation the restored fragment is reused and stored in the field, so notifyUI
        // reaches the visible one. The freshly built fragment and its arguments are then dropped.
        // Otherwise the new fragment is added.
        if (fm.findFragmentById(R.id.publish_fl) instanceof MyAskAnswerDetailFragment) {
            askAnswerDoctorFragment = (MyAskAnswerDetailFragment) fm.findFragmentById(R.id.publish_fl);
        } else {
            FragmentTransaction ft = fm.beginTransaction();
            ft.add(R.id.publish_fl, askAnswerDoctorFragment);
            ft.commit();
        }
    }

    @Override
    protected void initEvent() {
        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(MyAskAnswerDetailActivity.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                MyAskAnswerDetailActivity.this.finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                DialogUtil.showConfirmDialog(MyAskAnswerDetailActivity.this, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
                    @Override
                    public void onPositiveButtonClick(Void t) {
                        // Passes -1 as the position because this screen has no list row. The
                        // activity finishes right after the request starts, without waiting for
                        // its result.
                        deleteAskAnswer(askAnswer, -1);
                        Util.hiddenSoftInput(MyAskAnswerDetailActivity.this);
                        MyAskAnswerDetailActivity.this.finish();
                    }
                });
            }
        });
        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = reply_content_et.getText().toString();
                // Empty text sends nothing and leaves refReplyId as it is.
                if (content != null && !"".equals(content)) {
                    sendReply(content);

                    // Clears the field and the reply target once the request has started, so the
                    // next message goes to the question unless another reply is tapped first.
                    reply_content_et.setText(null);
                    refReplyId=0;
                }
            }
        });
    }

    private void sendReply(String content) {
        // Sends the question id, the text and the current refReplyId, and keeps the request so
        // onDestroy can cancel it.
        askAnswerSendReplyRequest = new CircleAskAnswerSendReplyRequest(this, askAnswer.getId(), content, refReplyId);
        askAnswerSendReplyRequest.execute();
    }

    /**
     * Reloads the fragment's content. It is public so other classes can trigger the reload.
     */
    public void notifyUI() {
        askAnswerDoctorFragment.load();
    }

    @Override
    protected void onDestroy() {
        // Cancels a reply request that may still be running before the activity is torn down.
        if (askAnswerSendReplyRequest != null)
            askAnswerSendReplyRequest.cancel();
        super.onDestroy();
    }

    @Override
    public void onItemClick(AskReplyNew.DataEntity.ListEntity listEntity) {
        refReplyId = listEntity.id;
        System.out.println("回复id:"+refReplyId);
        // A row with id 0 clears the field and hides the keyboard. Any other id sets a hint naming
        // that user, moves the cursor to the end and opens the keyboard.
        if (refReplyId == 0) {
            reply_content_et.setText(null);
            Util.hiddenSoftInput(this);
        } else {
            reply_content_et.setHint("回复" + listEntity.username + "：");
            reply_content_et.setSelection(reply_content_et.length());
            Util.showSoftInput(this);
        }
    }

    /**
     * Sends the delete request for the question's id together with the given list position.
     */
    private void deleteAskAnswer(MyAskAnswer askAnswer, int position) {
        askDeleteRequest = new CircleAskDeleteRequest(this, askAnswer.getId(), position);
        askDeleteRequest.execute();
    }
}
