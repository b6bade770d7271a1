// Stand-in for the NetEase IM SDK (a host IM service): a message of a P2P, team or chat room session.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;
import java.util.UUID;

public class IMMessage implements Serializable {

	private final String uuid = UUID.randomUUID().toString();
	private final long time = System.currentTimeMillis();
	private final String sessionId;
	private final SessionTypeEnum sessionType;
	private final MsgTypeEnum msgType;
	private final MsgDirectionEnum direct;
	private final String fromAccount;
	private String content;
	private String filePath;
	private Map<String, Object> remoteExtension;

	/**
	 * Stand-in only (the SDK builds messages itself): a run or test builds a received message with
	 * direction In and the sender's account.
	 */
	public IMMessage(String sessionId, SessionTypeEnum sessionType, MsgTypeEnum msgType, MsgDirectionEnum direct, String fromAccount) {
		this.sessionId = sessionId;
		this.sessionType = sessionType;
		this.msgType = msgType;
		this.direct = direct;
		this.fromAccount = fromAccount;
	}

	public String getUuid() {
		return uuid;
	}

	public long getTime() {
		return time;
	}

	public String getSessionId() {
		return sessionId;
	}

	public SessionTypeEnum getSessionType() {
		return sessionType;
	}

	public MsgTypeEnum getMsgType() {
		return msgType;
	}

	public MsgDirectionEnum getDirect() {
		return direct;
	}

	public String getFromAccount() {
		return fromAccount;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	/** Stand-in only: the local path of an image message's file (the SDK keeps it in an attachment). */
	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public Map<String, Object> getRemoteExtension() {
		return remoteExtension;
	}

	public void setRemoteExtension(Map<String, Object> remoteExtension) {
		this.remoteExtension = remoteExtension;
	}
}
