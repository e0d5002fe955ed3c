/*
 * Plain holder for one customer-service chat message, with getters and setters. direction and flag
 * use the codes noted on those fields.
 */
package com.obmebex.sdkall.sdk.entity;

/**
 * 客服聊天消息
 */
public class ChatMessage {
	/** 0 收到，1 发出 */
	private int direction;
	private String userName, time, content;
	/** 3 正常，4 发送失败 */
	public int flag;

	public int getDirection() { return direction; }
	public void setDirection(int direction) { this.direction = direction; }
	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getTime() { return time; }
	public void setTime(String time) { this.time = time; }
	public String getContent() { return content; }
	public void setContent(String content) { this.content = content; }
	/**
	 * flag is also public, so code can read or set it without these accessors.
	 */
	public int getFlag() { return flag; }
	public void setFlag(int flag) { this.flag = flag; }
}
