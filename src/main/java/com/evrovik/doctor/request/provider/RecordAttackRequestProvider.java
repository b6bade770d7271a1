/*
 * Builds a RecordAttackRequest from the Context and the String stored under ATTACK_TIME.
 */
package com.evrovik.doctor.request.provider;

import android.content.Context;

import com.evrovik.doctor.request.RecordAttackRequest;
import com.evrovik.doctor.request.Request;

import java.util.HashMap;

public class RecordAttackRequestProvider extends RequestProvider{
	public static final String ATTACK_TIME = "attacktime";
	public RecordAttackRequestProvider(Context ctx) {
		super(ctx);
	}
	@Override
	public Request getRequest(HashMap<String, Object> params) {
		// The time must be put in the map as a String; any other type fails this cast.
		return new RecordAttackRequest(mContext,(String)params.get(ATTACK_TIME));
	}

}
