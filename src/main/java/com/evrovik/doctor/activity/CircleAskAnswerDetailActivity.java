/*
 * Shows the detail of one question-and-answer thread through CircleAskAnswerDetailFragment, with a
 * reply bar under it. init reads the AskAnswer and its list position from the intent, along with
 * the signed-in user's code. initView gives the delete button only to the thread's creator and
 * checks whether the user may reply, using a background local load of the answering doctors. It
 * then reads the user's verification status from preferences and attaches the fragment with the
 * AskAnswer as its argument. Tapping a reply in the fragment sets refReplyId so the next send
 * quotes it; sending fires CircleAskAnswerSendReplyRequest and resets the box.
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
import com.evrovik.doctor.activity.fragment.CircleAskAnswerDetailFragment;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.AnswerDoctory;
import com.evrovik.doctor.dao.AskAnswer;
import com.evrovik.doctor.dao.AskReplyNew;
import com.evrovik.doctor.request.CircleAskAnswerDetailLocalRequest;
import com.evrovik.doctor.request.CircleAskAnswerSendReplyRequest;
import com.evrovik.doctor.request.CircleAskDeleteRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.evrovik.doctor.util.PUtil;
import com.evrovik.doctor.util.ThreadUtils;
import com.evrovik.doctor.util.Util;
import com.evrovik.doctor.widget.HeaderView;

import java.util.List;

/**
 * 主题回复详情页
 */
public class CircleAskAnswerDetailActivity extends BaseActivity implements CircleAskAnswerDetailFragment.OnReplyItemClickListener {

    private HeaderView headerView;
    private CircleAskAnswerDetailFragment askAnswerDetailFragment;
    private FragmentManager fm;
    private EditText reply_content_et;
    private Button send_btn;
    private CircleAskAnswerSendReplyRequest askAnswerSendReplyRequest;
    private AskAnswer askAnswer;
    /**
     * 0 means a plain reply; onItemClick sets it from the tapped reply and the send handler sets
     * it back to 0.
     */
    private long refReplyId;//回复引用ID
    private LinearLayout sendreply_ll;
    private View spliteline;
    /**
     * Read from preferences with a default of 0; only the value 2 counts as verified and lets the
     * user type or quote a reply.
     */
    private int authentication;
    private String userId;//当前登录用户usercode
    private CircleAskAnswerDetailLocalRequest askAnswerDetailLocalRequest;
    /**
     * -1 when the intent has no position; the delete confirmation then skips the delete request
     * but still closes the page.
     */
    private int position;//问答列表传过来的问答的列表位置
    private CircleAskDeleteRequest askDeleteRequest;

    @Override
    protected void init() {
        fm = getSupportFragmentManager();
        askAnswerDetailFragment = new CircleAskAnswerDetailFragment();
        // initView calls askAnswer.getUsercode() and getId() without a null check, so the intent
        // must carry this extra.
        askAnswer = (AskAnswer) this.getIntent().getSerializableExtra("askAnswer");
        position = this.getIntent().getIntExtra("position",-1);

        userId = User.getUid();//获取当前用户的usercode


    }

    @Override
    protected int getActivityView() {
        return R.layout.activity_circle_askanswer_detail;
    }

    @Override
    protected void initView() {
        headerView = (HeaderView) findViewById(R.id.headerView);
        reply_content_et = (EditText) findViewById(R.id.reply_content_et);
        send_btn = (Button) findViewById(R.id.send_btn);
        sendreply_ll = (LinearLayout) findViewById(R.id.sendreply_ll);
        spliteline = findViewById(R.id.spliteline);
        //判断当前用户是否为问答创建者
        if (userId == null || !userId.equals(askAnswer.getUsercode())) {
            sendreply_ll.setVisibility(View.GONE);
            spliteline.setVisibility(View.GONE);
            headerView.setRightButtonEnable(false);//设置标题栏删除按钮不可点击，false,不可点，true,可点
            headerView.setRightButtonVisiable(false);
        } else {
            headerView.setRightButtonEnable(true);
            headerView.setRightButtonVisiable(true);
        }
        authSendReply();//验证是否可以发布回复
        authenticationOrNot();//验证用户的认证状态

        Bundle b = new Bundle();
        b.putSerializable("askAnswer", askAnswer);
        askAnswerDetailFragment.setArguments(b);
        FragmentTransaction ft = fm.beginTransaction();
        ft.add(R.id.publish_fl, askAnswerDetailFragment);
        ft.commit();
    }


    /**
     * A user who is not verified gets the hint and a non-focusable input, so the keyboard cannot
     * open on it.
     */
    private void authenticationOrNot() {
        authentication = PUtil.getInstance(this).getInt("authentication", 0);
        if (authentication != 2) {
            reply_content_et.setHint("您还未通过认证");
            reply_content_et.setFocusable(false);
        }
    }

    /**
     * If no one is signed in, the bar stays hidden. Otherwise the thread is reloaded locally and
     * the bar is shown when the user is one of its display answer doctors, or when that list is
     * null or empty. Example: doctors [A, B] with user B shows the bar, user C hides it, and no
     * doctors shows it.
     */
    private void authSendReply(){
        if (Util.UString.isEmptyOrNull(userId)) {
            sendreply_ll.setVisibility(View.GONE);
            spliteline.setVisibility(View.GONE);
        } else {
            askAnswerDetailLocalRequest = new CircleAskAnswerDetailLocalRequest(askAnswer.getId());
            askAnswerDetailLocalRequest.setOnAskAnswerLoadedListener(new CircleAskAnswerDetailLocalRequest.OnAskAnswerLoadedListener() {
                @Override
                public void onLoaded(AskAnswer result) {
                    // Falls back to the AskAnswer from the intent when the local load returns
                    // null.
                    List<AnswerDoctory> doctors = (result != null ? result : askAnswer).getDisplayAnswerDoctoryList();
                    boolean f = false;
                    if (doctors != null && doctors.size() > 0) {

                        for (AnswerDoctory d : doctors) {
                            if (d.getUsercode().equals(userId)) {//当前用户在回答专家之中，可以回复
                                f = true;
                                break;
                            }
                        }
                    } else {
                        f = true;
                    }
                    if(f){
                        sendreply_ll.setVisibility(View.VISIBLE);
                        spliteline.setVisibility(View.VISIBLE);
                    }else {
                        sendreply_ll.setVisibility(View.GONE);
                        spliteline.setVisibility(View.GONE);
                    }
                }
            });
            // The load runs on ThreadUtils.THREAD_POOL_EXECUTOR, so initView continues and
            // attaches the fragment without waiting for it.
            askAnswerDetailLocalRequest.executeOnExecutor(ThreadUtils.THREAD_POOL_EXECUTOR, new Void[0]);
        }
    }
    @Override
    protected void initEvent() {

        headerView.setOnHeaderClickListener(new HeaderView.OnHeaderClickEvent() {
            @Override
            public void onLeftButtonClick(View v) {
                // Closes the soft keyboard before finishing so it does not stay on screen over the
                // previous page.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                finish();
            }

            @Override
            public void onRightButtonClick(View v) {
                //删除主题
                DialogUtil.showConfirmDialog(CircleAskAnswerDetailActivity.this, "提示信息", "确定要删除吗？", new DialogUtil.OnDialogEvent<Void>() {
                    @Override
                    public void onPositiveButtonClick(Void t) {
                        //点击确定，则删除当前主题，并返回
                        if (position!=-1){
                            deleteAskAnswer(askAnswer,position);
                        }
                        Util.hiddenSoftInput(CircleAskAnswerDetailActivity.this);
                        CircleAskAnswerDetailActivity.this.finish();
                    }
                });

            }
        });


        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = reply_content_et.getText().toString();
                // getText().toString() does not return null here, so the real guard is the empty
                // check; sendReply runs before refReplyId is reset, which lets the quoted id reach
                // the request.
                if (content!=null && !("").equals(content)) {
                    sendReply(content);
                    reply_content_et.setText(null);
                    refReplyId = 0;
                }
            }
        });
    }

    /**
     * Refreshes the thread by asking the attached fragment to load again.
     */
    public void notifyUI() {
        askAnswerDetailFragment.load();
    }

    private void sendReply(String content) {
        // Takes the current refReplyId, so a reply quotes whichever item was last tapped, or none
        // when it is 0.
        askAnswerSendReplyRequest = new CircleAskAnswerSendReplyRequest(this, askAnswer.getId(), content, refReplyId);
        askAnswerSendReplyRequest.execute();
    }

    @Override
    protected void onDestroy() {
        if (askAnswerSendReplyRequest != null) {
            askAnswerSendReplyRequest.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onItemClick(AskReplyNew.DataEntity.ListEntity listEntity) {
        if (authentication != 2) {
            reply_content_et.setHint("您还未通过认证");
            reply_content_et.setClickable(false);
            Util.hiddenSoftInput(this);
        } else {
            refReplyId = listEntity.id;

            if (refReplyId == 0) {
                reply_content_et.setText(null);
                Util.hiddenSoftInput(this);
            } else {
                reply_content_et.setHint("回复" + listEntity.username + "：");
                reply_content_et.setSelection(reply_content_et.length());
                Util.showSoftInput(this);
            }
        }
    }
    /**
     * Sends the list position along with the thread id to the delete request.
     */
    private void deleteAskAnswer(AskAnswer askAnswer,int position){
        askDeleteRequest=new CircleAskDeleteRequest(this,askAnswer.getId(),position);
        askDeleteRequest.execute();
    }
}
