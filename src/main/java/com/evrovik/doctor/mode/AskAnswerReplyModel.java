/*
 * Response model holding an initially empty list of AskReply items and a position defaulting to
 * -1.
 */
package com.evrovik.doctor.mode;

import com.evrovik.doctor.dao.AskReply;

import java.util.ArrayList;

public class AskAnswerReplyModel extends BaseModel {
	private static final long serialVersionUID = 1L;
	public ArrayList<AskReply> replies = new ArrayList<AskReply>();
	public int position = -1;
}
