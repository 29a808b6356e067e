/*
 * Holds the result of placing an order for a reward: the deal id, the order object if one exists,
 * and which buyer details a virtual reward requires. VirtualItemNeed marks each required detail
 * with the string "1", and isEmpty lets callers skip asking for details when none is required.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 支持回报下单的结果。orderObj 不为 null 表示订单已存在
 */
public class MakeOrderview {
	private String dealID;
	private MakeOrder orderObj;
	private VirtualItemNeed virtual_item_need;

	public String getDealID() {
		return dealID;
	}

	public void setDealID(String dealID) {
		this.dealID = dealID;
	}

	public MakeOrder getOrderObj() {
		return orderObj;
	}

	public void setOrderObj(MakeOrder orderObj) {
		this.orderObj = orderObj;
	}

	public VirtualItemNeed getVirtual_item_need() {
		return virtual_item_need;
	}

	public void setVirtual_item_need(VirtualItemNeed virtual_item_need) {
		this.virtual_item_need = virtual_item_need;
	}

	/**
	 * 虚拟回报需要填写的收货信息，值为 "1" 表示必填
	 */
	public static class VirtualItemNeed implements Serializable {
		private static final long serialVersionUID = 1L;

		private String user_name;
		private String mobile;
		private String email;

		public String getUser_name() {
			return user_name;
		}

		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getEmail() {
			return email;
		}

		public void setEmail(String email) {
			this.email = email;
		}

		/**
		 * 三项都不必填时返回 true
		 */
		public boolean isEmpty() {
			// Any value other than "1", null included, counts as not required; for user_name "1",
			// mobile "0" and email null the result is false, because one detail is still needed.
			return !"1".equals(user_name) && !"1".equals(mobile)
					&& !"1".equals(email);
		}
	}
}
