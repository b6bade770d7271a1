/*
 * Response model holding an initially empty list of MyAskReply items and a position defaulting to
 * -1.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.MyAskReply;

import java.util.ArrayList;

public class MyAskAnswerReplyModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public ArrayList<MyAskReply> replies = new ArrayList<MyAskReply>();
	public int position = -1;
}
