/*
 * Serializable contact row for friends and address-book entries: identity, avatar, contact name
 * and info, a raw contact id, a sort key, a cached pinyin initial, an accept status and two UI
 * selection flags. All setters write only their own field, so derived values such as fristPY must
 * be kept in step by whoever changes the name.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 好友/通讯录联系人。checked、selected 为界面上的勾选状态，fristPY 缓存名字首字的拼音
 */
public class FriendVo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userID;
	private String name;
	private String headerUrl;
	private String contact_name;
	private String contact_info;
	private String rawContactId;
	private String sort;
	/**
	 * Not recomputed when setName changes the name, so update both together or the cached value
	 * goes stale.
	 */
	private String fristPY;
	/**
	 * Accept status is text, so any check on it is a string comparison.
	 */
	private String accept_status;
	/**
	 * Two independent primitive flags, both false by default and serialized with the object;
	 * neither setter affects the other.
	 */
	private boolean checked;
	private boolean selected;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public String getContact_name() {
		return contact_name;
	}

	public void setContact_name(String contact_name) {
		this.contact_name = contact_name;
	}

	public String getContact_info() {
		return contact_info;
	}

	public void setContact_info(String contact_info) {
		this.contact_info = contact_info;
	}

	public String getRawContactId() {
		return rawContactId;
	}

	public void setRawContactId(String rawContactId) {
		this.rawContactId = rawContactId;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getFristPY() {
		return fristPY;
	}

	public void setFristPY(String fristPY) {
		this.fristPY = fristPY;
	}

	public String getAccept_status() {
		return accept_status;
	}

	public void setAccept_status(String accept_status) {
		this.accept_status = accept_status;
	}

	public boolean getChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}
}
