package com.evrovik.doctor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;

import com.evrovik.doctor.dao.CircleComment;
import com.evrovik.doctor.dao.MyPublishedComment;

import java.util.ArrayList;
import java.util.List;

/**
 * The comments under one of my published posts. My posts are circle posts, so this shows them
 * with CommentView (same rows, expand, reply and delete): each MyPublishedComment is copied into
 * a CircleComment.
 */
public class MyPublishedCommentView extends LinearLayout {

	private CommentView commentView;

	public MyPublishedCommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		commentView = new CommentView(context, null);
		addView(commentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setIsOpens(SparseBooleanArray isOpens) {
		commentView.setIsOpens(isOpens);
	}

	/**
	 * Call setIsOpens first, as for CommentView.
	 */
	public void initComments(List<MyPublishedComment> comments, int position) {
		List<CircleComment> circleComments = null;
		if (comments != null) {
			circleComments = new ArrayList<CircleComment>();
			for (MyPublishedComment comment : comments) {
				CircleComment cc = new CircleComment();
				cc.setId(comment.getId());
				cc.setPublishId(comment.getPublishId());
				cc.setContent(comment.getContent());
				cc.setDateTime(comment.getDateTime());
				cc.setToUsername(comment.getToUsername());
				cc.setType(comment.getType());
				cc.setUserId(comment.getUserId());
				cc.setUserName(comment.getUserName());
				cc.setUserPhotoUrl(comment.getUserPhotoUrl());
				circleComments.add(cc);
			}
		}
		commentView.initComments(circleComments, position);
	}
}
