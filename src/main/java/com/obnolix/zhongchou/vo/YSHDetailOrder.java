/*
 * Holds one record of a leader flag, real name, sub_amount, subscribe_time and user id, all as
 * strings with plain accessors and no checks.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

public class YSHDetailOrder implements Serializable {

	/**
	 * An explicit serial version id, so the serialized form stays readable across builds as long
	 * as this number is left unchanged.
	 */
	private static final long serialVersionUID = 6956162979033010155L;
	private String is_leader;
	private String real_name;
	private String sub_amount;
	private String subscribe_time;
	private String user_id;
	public String getIs_leader() {
		return is_leader;
	}
	public void setIs_leader(String is_leader) {
		this.is_leader = is_leader;
	}
	public String getReal_name() {
		return real_name;
	}
	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}
	public String getSub_amount() {
		return sub_amount;
	}
	public void setSub_amount(String sub_amount) {
		this.sub_amount = sub_amount;
	}
	public String getSubscribe_time() {
		return subscribe_time;
	}
	public void setSubscribe_time(String subscribe_time) {
		this.subscribe_time = subscribe_time;
	}
	public String getUser_id() {
		return user_id;
	}
	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}
}
