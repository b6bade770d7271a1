/*
 * Builds a vertical list of a post's comments as inflated TextViews, each showing a colored name
 * part followed by the comment text. initComments stores the list and the post's position and
 * rebuilds the children, so setIsOpens must be called first: the rebuild reads that position's
 * expansion flag from the shared SparseBooleanArray. Only the first ten comments are shown until
 * the "more" label is tapped, which records the expansion and appends the rest. For a logged-in
 * user, tapping a comment opens a delete sheet for the user's own comments and a reply sheet for
 * anyone else's.
 */
package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elveria.util.ColorPhrase;
import com.elveria.widget.alertdialog.AlertView;
import com.elveria.widget.alertdialog.OnItemClickListener;
import com.evrovik.doctor.R;
import com.evrovik.doctor.auth.Auth;
import com.evrovik.doctor.auth.User;
import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.request.CircleReplyDeleteRequest;
import com.evrovik.doctor.request.CircleReplyRequest;
import com.evrovik.doctor.util.DialogUtil;
import com.tencent.open.utils.Util;

import java.util.List;

public class CommentView extends LinearLayout {
    private List<CircleComment> comments;
    /**
     * Index of the owning post in its host list; it is the key into isOpens and is passed to both
     * requests.
     */
    private int position;
    /**
     * Expansion flags keyed by post position, supplied from outside so they outlive a rebind of
     * this view; true means all comments are shown.
     */
    private SparseBooleanArray isOpens;
    private Auth auth;
    private Context mContext;
    /**
     * Only the latest delete request is kept, for cancel.
     */
    private CircleReplyDeleteRequest deleteRequest;

    public CommentView(Context context,AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
        auth = new Auth(mContext);
    }

    /**
     * Removes and re-adds all child views on each call, so one instance can be rebound to another
     * post.
     */
    public void initComments(List<CircleComment> comments,int position) {
        this.comments = comments;
        this.position = position;
        initView();
    }

    public SparseBooleanArray getIsOpens() {
        return isOpens;
    }

    public void setIsOpens(SparseBooleanArray isOpens) {
        this.isOpens = isOpens;
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        if(comments!=null){
            removeAllViews();
            int i = 0;
            // SparseBooleanArray.get returns false for a position never stored, so a post starts
            // collapsed until its "more" label has been tapped.
            Boolean open = isOpens.get(position);
            boolean isOpened;
            if(open==null){
                isOpened = false;
            }else{
                isOpened = open;
            }
            // One listener is shared by every row; it reads the comment from the row's tag at
            // click time and compares its author id with the current user id, so a null current id
            // always leads to the reply sheet.
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CircleComment comment = (CircleComment) v.getTag();
                    String userId = User.getUid();
                    if(userId!=null&&userId.equals(comment.getUserId())){
                        showDialog(comment);
                    }else{
                        showReplyDialog(comment);
                    }
                }
            };
            // Without expansion the loop breaks at the eleventh comment: with 12 comments, rows 0
            // to 9 are added.
            for(CircleComment comment : comments){
                if(i<10 || isOpened){
                    TextView view = (TextView) View.inflate(mContext,R.layout.widget_comment_view, null);
                    String content;
                    if(!Util.isEmpty(comment.getToUsername())){
                        // Braces mark the spans that format colors; a reply from A to B saying ok
                        // becomes {A}回复{B: }ok, so both names get the inner color and the text
                        // keeps the outer one.
                        content = "{"+comment.getUserName()+"}回复"+"{"+comment.getToUsername()+": }"+comment.getContent();
                    }else{
                        content = "{"+comment.getUserName()+": }"+comment.getContent();
                    }
                    view.setText(format(content));
                    addView(view);
                    view.setTag(comment);
                    // The login check runs when rows are built, not at click time; rows built for
                    // a user who is not logged in get no listener and open no sheet.
                    if(auth.isLogined()){
                        view.setOnClickListener(onClickListener);
                    }else{
                        view.setOnClickListener(null);
                    }
                    i++;
                }else{
                    break;
                }
            }
            // The label appears only with more than ten comments; exactly ten shows all of them
            // and no label.
            if(comments.size()>10&&!isOpened){
                TextView more_tv = new TextView(mContext);
                more_tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
                more_tv.setText("查看更多");
                more_tv.setTextColor(mContext.getResources().getColor(R.color.common_light_grey));
                more_tv.setBackgroundResource(R.drawable.selector_item_bg);
                addView(more_tv);
                more_tv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing true first keeps this post expanded on the next initComments for
                        // the same position; the label is hidden, not removed, so it stays between
                        // row ten and the appended rows.
                        isOpens.put(position, true);
                        v.setVisibility(View.GONE);
                        // Starts at index 10 because the first ten rows are already present.
                        generateMoreComment(10);
                    }
                });
            }
        }
    }

    /**
     * Action sheet with a single item, so position 0 is the only choice that deletes; cancelling
     * sends nothing.
     */
    private void showDialog(CircleComment comment) {
        new AlertView(null, null, "取消", null, new String[]{"删除"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int pos) {
                if (pos==0){
                    // Overwrites any earlier request, so cancel reaches only the most recent
                    // delete.
                    deleteRequest = new CircleReplyDeleteRequest(mContext, comment.getId(), position);
                    deleteRequest.execute();
                }
            }
        }).setCancelable(true).show();
    }
    private void showReplyDialog(CircleComment comment) {
        new AlertView(null, null, "取消", null, new String[]{"回复"}, mContext, AlertView.Style.ActionSheet, new OnItemClickListener() {
            @Override
            public void onItemClick(Object o, int pos) {
                if (pos==0){
                    DialogUtil.showEditTextDialog(mContext, "回复"+comment.getUserName()+":"
                            , null, new DialogUtil.OnDialogEvent<String>() {
                        @Override
                        public void onPositiveButtonClick(String t) {
                            // Null or empty input only shows a toast; whitespace-only text is not
                            // caught here and is sent.
                            if (null==t||"".equals(t)){
                                DialogUtil.showToast(mContext, "请填写回复内容");
                            }else {
                                // The reply targets the tapped comment's id within its post and
                                // carries this view's position and the tapped author's name.
                                CircleReplyRequest replyRequest = new CircleReplyRequest(mContext, comment.getPublishId(), t,
                                        null, comment.getId(), position, comment.getUserName());
                                replyRequest.execute();
                            }
                        }
                    });
                }
            }
        }).setCancelable(true).show();
    }

    /**
     * Appends rows for comments from current to the end, built like initView's rows but with no
     * ten-row cap, using its own copy of the row listener.
     */
    private void generateMoreComment(int current) {
        OnClickListener onClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleComment comment = (CircleComment) v.getTag();
                String userId = User.getUid();
                if(userId!=null&&userId.equals(comment.getUserId())){
                    showDialog(comment);
                }else{
                    showReplyDialog(comment);
                }
            }
        };
        for(int i = current;i<comments.size();i++){
            CircleComment comment = comments.get(i);
            TextView view = (TextView) View.inflate(mContext,R.layout.widget_comment_view, null);
            String content;
            if(!Util.isEmpty(comment.getToUsername())){
                content = "{"+comment.getUserName()+"}回复"+"{"+comment.getToUsername()+": }"+comment.getContent();
            }else{
                content = "{"+comment.getUserName()+": }"+comment.getContent();
            }
            view.setText(format(content));
            addView(view);
            if(auth.isLogined()){
                view.setOnClickListener(onClickListener);
            }else{
                view.setOnClickListener(null);
            }
            // Setting the tag after the listener is fine, since the listener reads it only when
            // tapped.
            view.setTag(comment);
        }
    }

    /**
     * Hands the brace-marked string to ColorPhrase with {} as separator, green as inner color and
     * light black as outer color, both read from resources on each call.
     */
    private CharSequence format(String content) {
       return ColorPhrase.from(content).withSeparator("{}")
                .innerColor(mContext.getResources().getColor(R.color.green))
                .outerColor(mContext.getResources().getColor(R.color.common_light_black_color))
                .format();
    }

    /**
     * Cancels only the stored delete request; reply requests are not kept and are not touched.
     */
    public void cancel(){
        if(deleteRequest!=null){
            deleteRequest.cancel();
        }
    }
}
