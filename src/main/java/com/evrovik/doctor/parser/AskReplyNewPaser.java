/*
 * Turns a JSON response string into an AskReplyNew with Gson, mapping JSON keys onto its fields by
 * name.
 */
package com.evrovik.doctor.parser;

import com.evrovik.doctor.dao.AskReplyNew;
import com.google.gson.Gson;

/**
 * 查询回复详情数据解析
 * 
 */
public class AskReplyNewPaser extends BaseParser<AskReplyNew> {
	@Override
	public AskReplyNew parseJSON(String responString) {
		Gson gson = new Gson();
		return gson.fromJson(responString, AskReplyNew.class);
	}

}
