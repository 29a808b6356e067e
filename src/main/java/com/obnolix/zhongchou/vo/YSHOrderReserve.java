/*
 * Serializable record of one reservation order on an equity project: order identifiers, project
 * name and cover, reserved and actual amounts, reservation time, finance status and the leader
 * flag. Two lists travel with it. The first holds ReserveStatus entries, each a code and message
 * pair defined here as a nested Serializable class. The second holds contact entries typed as
 * YSHOrderInvest.UserLeft, so this class depends on that type. All values, amounts and codes
 * included, are strings passed through the accessors unchanged.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 股权项目预约订单
 */
public class YSHOrderReserve implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * id, order_id and order_sn are three separate string identifiers; nothing here links them or
	 * checks them against each other.
	 */
	private String id;
	private String order_id;
	private String order_sn;
	private String deal_id;
	private String name;
	private String cover;
	/**
	 * 预约金额（万元）
	 */
	private String reserve_amount;
	/**
	 * 实付金额
	 */
	private String actual_amount;
	/**
	 * reserve_time and finance_status are kept as raw strings; no parsing or set of allowed values
	 * is applied here.
	 */
	private String reserve_time;
	private String finance_status;
	/**
	 * "0" 不是领投人
	 */
	private String is_leader;
	/**
	 * 联系人的称谓
	 */
	private String showleft;
	/**
	 * Has no default list, so it is null until set; callers that iterate it should check for null
	 * first.
	 */
	private List<ReserveStatus> reserveStatus;
	/**
	 * 联系人
	 */
	private List<YSHOrderInvest.UserLeft> userleft;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getReserve_amount() {
		return reserve_amount;
	}

	public void setReserve_amount(String reserve_amount) {
		this.reserve_amount = reserve_amount;
	}

	public String getActual_amount() {
		return actual_amount;
	}

	public void setActual_amount(String actual_amount) {
		this.actual_amount = actual_amount;
	}

	public String getReserve_time() {
		return reserve_time;
	}

	public void setReserve_time(String reserve_time) {
		this.reserve_time = reserve_time;
	}

	public String getFinance_status() {
		return finance_status;
	}

	public void setFinance_status(String finance_status) {
		this.finance_status = finance_status;
	}

	public String getIs_leader() {
		return is_leader;
	}

	public void setIs_leader(String is_leader) {
		this.is_leader = is_leader;
	}

	public String getShowleft() {
		return showleft;
	}

	public void setShowleft(String showleft) {
		this.showleft = showleft;
	}

	public List<ReserveStatus> getReserveStatus() {
		return reserveStatus;
	}

	public void setReserveStatus(List<ReserveStatus> reserveStatus) {
		this.reserveStatus = reserveStatus;
	}

	public List<YSHOrderInvest.UserLeft> getUserleft() {
		return userleft;
	}

	public void setUserleft(List<YSHOrderInvest.UserLeft> userleft) {
		this.userleft = userleft;
	}

	/**
	 * 预约状态
	 */
	public static class ReserveStatus implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * 状态码，如 "100"、"101"
		 */
		private String code;
		/**
		 * Text that goes with code; both are stored as given, with no lookup between them.
		 */
		private String msg;

		public String getCode() {
			return code;
		}

		public void setCode(String code) {
			this.code = code;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}
	}
}
