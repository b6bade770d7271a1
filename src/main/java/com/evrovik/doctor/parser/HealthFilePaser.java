/*
 * Turns a JSON response string into a HealthFileModel with Gson, mapping JSON keys onto its fields
 * by name.
 */
package com.evrovik.doctor.parser;

import com.evrovik.doctor.mode.HealthFileModel;
import com.google.gson.Gson;

/**
 * 健康档案解析
 * 
 */
public class HealthFilePaser extends BaseParser<HealthFileModel> {
	@Override
	public HealthFileModel parseJSON(String responString) {
		Gson gson = new Gson();
		return gson.fromJson(responString, HealthFileModel.class);
	}

}
