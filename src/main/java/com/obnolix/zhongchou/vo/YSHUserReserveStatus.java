/*
 * Carries four String status values with plain getters and setters, plus public String constants
 * holding code values; it is Serializable and has no logic of its own.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 预约按钮的状态信息
 */
public class YSHUserReserveStatus implements Serializable {
	private static final long serialVersionUID = -7461544205201033551L;
	
	/**
	 * The constants are text, so a check must use equals. RESERVE_1, IS_PAY_1 and IS_LEADER_1 all
	 * hold "1" and match the same value once compared.
	 */
	public static String IS_LEADER_0 = "0";
	public static String IS_LEADER_2 = "2";
	public static String IS_LEADER_1 = "1";
	public static String IS_LEADER_4 = "4";
	public static String RESERVE_1 = "1";
	public static String RESERVE_BTN_NO = "no";
	public static String IS_PAY_1 = "1";
	
	
	private String is_leader;
	private String isPay;
	private String reserve;
	private String reserve_btn;
	
	public String getIs_leader() {
		return is_leader;
	}
	public void setIs_leader(String is_leader) {
		this.is_leader = is_leader;
	}
	public String getIsPay() {
		return isPay;
	}
	public void setIsPay(String isPay) {
		this.isPay = isPay;
	}
	public String getReserve() {
		return reserve;
	}
	public void setReserve(String reserve) {
		this.reserve = reserve;
	}
	public String getReserve_btn() {
		return reserve_btn;
	}
	public void setReserve_btn(String reserve_btn) {
		this.reserve_btn = reserve_btn;
	}
	
	
	
	
}
