/*
 * Groups the two people lists of an equity project: investors who placed orders (YSHInvestor) and
 * people who only reserved (YSHReserver). Both nested types are Serializable and carry the same
 * identity fields: user ID, user name, avatar and leader flag. They differ only in the amount they
 * hold: a subscribed amount for investors and a reserved amount for reservers. The outer holder
 * itself does not implement Serializable.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 股权项目的投资人和预约人
 */
public class YSHInvestorList {
	/**
	 * 投资人
	 */
	private List<YSHInvestor> orderList;
	/**
	 * 预约人
	 */
	private List<YSHReserver> reserveList;

	public List<YSHInvestor> getOrderList() {
		return orderList;
	}

	public void setOrderList(List<YSHInvestor> orderList) {
		this.orderList = orderList;
	}

	public List<YSHReserver> getReserveList() {
		return reserveList;
	}

	public void setReserveList(List<YSHReserver> reserveList) {
		this.reserveList = reserveList;
	}

	/**
	 * 投资人
	 */
	public static class YSHInvestor implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Every field, IDs and amounts included, is a String, so a caller must parse sub_amount
		 * itself before doing arithmetic on it.
		 */
		private String userID;
		private String user_name;
		private String avatar;
		/**
		 * "1" 领投人
		 */
		private String is_leader;
		/**
		 * 认购金额（万元）
		 */
		private String sub_amount;

		public String getUserID() {
			return userID;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getIs_leader() {
			return is_leader;
		}

		public void setIs_leader(String is_leader) {
			this.is_leader = is_leader;
		}

		public String getSub_amount() {
			return sub_amount;
		}

		public void setSub_amount(String sub_amount) {
			this.sub_amount = sub_amount;
		}
	}

	/**
	 * 预约人
	 */
	public static class YSHReserver implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Same field set as YSHInvestor except for the amount; the two classes share no base type,
		 * so a change to one is not carried over to the other.
		 */
		private String userID;
		private String user_name;
		private String avatar;
		/**
		 * "1" 领投人
		 */
		private String is_leader;
		/**
		 * 预约金额（万元）
		 */
		private String insure_amount;

		public String getUserID() {
			return userID;
		}

		public void setUserID(String userID) {
			this.userID = userID;
		}

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getIs_leader() {
			return is_leader;
		}

		public void setIs_leader(String is_leader) {
			this.is_leader = is_leader;
		}

		public String getInsure_amount() {
			return insure_amount;
		}

		public void setInsure_amount(String insure_amount) {
			this.insure_amount = insure_amount;
		}
	}
}
