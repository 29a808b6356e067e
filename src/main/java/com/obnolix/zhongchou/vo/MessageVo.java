/*
 * Holds one message payload: a timestamp, an unread value, a block flag, and separate lists of
 * private messages and notifications, all stored through plain accessors.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

public class MessageVo implements Serializable{
	private static final long serialVersionUID = 1L;
	private String timestamp;
	private String unread;
	/**
	 * This is a primitive int, so an unset object reports 0, while every other field reports null.
	 */
	private int is_block;
	/**
	 * 私信列表
	 */
	private List<PrivateMessageVo> messagelist;
	/**
	 * 通知信息的列表
	 */
	private List<Notification> list;
	
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public int getIs_block() {
		return is_block;
	}
	public void setIs_block(int is_block) {
		this.is_block = is_block;
	}
	public List<PrivateMessageVo> getMessagelist() {
		return messagelist;
	}
	public void setMessagelist(List<PrivateMessageVo> messagelist) {
		this.messagelist = messagelist;
	}
	public String getUnread() {
		return unread;
	}
	
	public List<Notification> getList() {
		return list;
	}
	public void setList(List<Notification> list) {
		this.list = list;
	}
	public void setUnread(String unread) {
		this.unread = unread;
	}
	
}
