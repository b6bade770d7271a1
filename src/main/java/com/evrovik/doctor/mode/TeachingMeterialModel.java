package com.evrovik.doctor.mode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Teaching material to send in a chat: a text (msg, may be empty) and pictures, each sent as its
 * own message in list order.
 */
public class TeachingMeterialModel extends BaseModel {

	public List<File> files = new ArrayList<File>();

	public String getMsg() {
		return msg;
	}
}
