package com.evrovik.doctor.mode;

import java.io.File;
import java.util.Map;

/**
 * A custom chat message to send: a picture with an optional text and the extension fields the
 * receiving side reads.
 */
public class DefineSelfMsgModel extends BaseModel {

	private String content;
	private Map<String, Object> map;
	private File filel;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Map<String, Object> getMap() {
		return map;
	}

	public void setMap(Map<String, Object> map) {
		this.map = map;
	}

	public File getFilel() {
		return filel;
	}

	public void setFilel(File filel) {
		this.filel = filel;
	}
}
