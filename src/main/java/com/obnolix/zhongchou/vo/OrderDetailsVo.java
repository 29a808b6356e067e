/*
 * Holds the full detail of one order: ids, type and status, project, launcher, reward fields,
 * quantities, prices, recipient and address, delivery fields, OrderDetialHongBao data and lottery
 * data. The nested Launcher, LotteryCode and LotteryConf beans are Serializable, so the whole
 * detail can be serialized at once, provided Project is serializable too. Every value is a string
 * kept as received, so codes such as return_type must be compared as text; a check written
 * "2".equals(getReturn_type()) stays false on null.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailsVo implements Serializable {

	/**
	 * Fixed version id, so a serialized detail stays readable as long as the field set is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;
	private String orderID;
	/**
	 * orderType and orderStatus are codes stored as text; orderStatusDesc is the display text, set
	 * separately, and nothing here keeps the two in step.
	 */
	private String orderType;
	private String orderStatus;
	private String orderStatusDesc;
	/**
	 * A text flag, as in Order; compare it by value, so null gives false.
	 */
	private String canDelete;
	private String createTime;
	/**
	 * Project and Launcher stay null until set, and serializing the detail fails if the Project
	 * instance is not serializable.
	 */
	private Project project;
	/**
	 * 项目发起人
	 */
	private Launcher launcher;
	private String itemID;
	/**
	 * 回报状态，"1" 可以再次支持
	 */
	private String itemStatus;
	/**
	 * "2" 为虚拟回报
	 */
	private String return_type;
	/**
	 * 回报内容
	 */
	private String repay;
	/**
	 * 回报时间
	 */
	private String time;
	/**
	 * 支持份数
	 */
	private String num;
	/**
	 * support_count is stored apart from num; this class neither derives one from the other nor
	 * checks that they agree.
	 */
	private String support_count;
	/**
	 * Prices are strings taken as given and nothing here computes totalPrice, so with dealPrice
	 * "10", num "2" and deliveryFee "5" the total is whatever was set, not a sum of 25 worked out
	 * in this class.
	 */
	private String dealPrice;
	private String deliveryFee;
	private String totalPrice;
	/**
	 * Recipient name, phone, email and address parts are separate strings, with province and city
	 * kept apart from the street address in address.
	 */
	private String consignee;
	private String mobile;
	private String email;
	private String province;
	private String city;
	private String address;
	private String memo;
	/**
	 * OrderExpress has its own nu, com_name and delivery_time fields; this class holds its
	 * delivery fields separately and is not linked to that one.
	 */
	private String deliveryStatus;
	private String expressNum;
	private String expressCompany;
	private String deliveryTime;
	/**
	 * Null when the order carries no OrderDetialHongBao, so screens must check it before reading
	 * its fields.
	 */
	private OrderDetialHongBao hongbaoInfo;
	/**
	 * One LotteryCode per code; the field is declared as List, so serializing the detail also
	 * needs the list object itself to be serializable, as ArrayList is.
	 */
	private List<LotteryCode> lottery_codes;
	/**
	 * One object for the whole order, while lottery_codes holds one entry per code.
	 */
	private LotteryConf lottery_conf;

	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		this.orderID = orderID;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getOrderStatusDesc() {
		return orderStatusDesc;
	}

	public void setOrderStatusDesc(String orderStatusDesc) {
		this.orderStatusDesc = orderStatusDesc;
	}

	public String getCanDelete() {
		return canDelete;
	}

	public void setCanDelete(String canDelete) {
		this.canDelete = canDelete;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public Project getProject() {
		return project;
	}

	public void setProject(Project project) {
		this.project = project;
	}

	public Launcher getLauncher() {
		return launcher;
	}

	public void setLauncher(Launcher launcher) {
		this.launcher = launcher;
	}

	public String getItemID() {
		return itemID;
	}

	public void setItemID(String itemID) {
		this.itemID = itemID;
	}

	public String getItemStatus() {
		return itemStatus;
	}

	public void setItemStatus(String itemStatus) {
		this.itemStatus = itemStatus;
	}

	public String getReturn_type() {
		return return_type;
	}

	public void setReturn_type(String return_type) {
		this.return_type = return_type;
	}

	public String getRepay() {
		return repay;
	}

	public void setRepay(String repay) {
		this.repay = repay;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getSupport_count() {
		return support_count;
	}

	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}

	public String getDealPrice() {
		return dealPrice;
	}

	public void setDealPrice(String dealPrice) {
		this.dealPrice = dealPrice;
	}

	public String getDeliveryFee() {
		return deliveryFee;
	}

	public void setDeliveryFee(String deliveryFee) {
		this.deliveryFee = deliveryFee;
	}

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}

	public String getConsignee() {
		return consignee;
	}

	public void setConsignee(String consignee) {
		this.consignee = consignee;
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

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getDeliveryStatus() {
		return deliveryStatus;
	}

	public void setDeliveryStatus(String deliveryStatus) {
		this.deliveryStatus = deliveryStatus;
	}

	public String getExpressNum() {
		return expressNum;
	}

	public void setExpressNum(String expressNum) {
		this.expressNum = expressNum;
	}

	public String getExpressCompany() {
		return expressCompany;
	}

	public void setExpressCompany(String expressCompany) {
		this.expressCompany = expressCompany;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public OrderDetialHongBao getHongbaoInfo() {
		return hongbaoInfo;
	}

	public void setHongbaoInfo(OrderDetialHongBao hongbaoInfo) {
		this.hongbaoInfo = hongbaoInfo;
	}

	public List<LotteryCode> getLottery_codes() {
		return lottery_codes;
	}

	public void setLottery_codes(List<LotteryCode> lottery_codes) {
		this.lottery_codes = lottery_codes;
	}

	public LotteryConf getLottery_conf() {
		return lottery_conf;
	}

	public void setLottery_conf(LotteryConf lottery_conf) {
		this.lottery_conf = lottery_conf;
	}

	/**
	 * 项目发起人
	 */
	public static class Launcher implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Launcher keeps user id, name, avatar address and mobile as strings, each null until set,
		 * and has its own fixed version id so it serializes together with the order.
		 */
		private String userID;
		private String name;
		private String avatar;
		private String mobile;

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

		public String getAvatar() {
			return avatar;
		}

		public void setAvatar(String avatar) {
			this.avatar = avatar;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
	}

	/**
	 * 抽奖码
	 */
	public static class LotteryCode implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * Each code carries its own order_id, separate from the outer orderID; nothing here checks
		 * that the two match.
		 */
		private String order_id;
		private String lottery_code;
		/**
		 * "1" 中奖
		 */
		private String is_win;

		public String getOrder_id() {
			return order_id;
		}

		public void setOrder_id(String order_id) {
			this.order_id = order_id;
		}

		public String getLottery_code() {
			return lottery_code;
		}

		public void setLottery_code(String lottery_code) {
			this.lottery_code = lottery_code;
		}

		/**
		 * Read the win flag with "1".equals(getIs_win()), so a null value counts as not winning.
		 */
		public String getIs_win() {
			return is_win;
		}

		public void setIs_win(String is_win) {
			this.is_win = is_win;
		}
	}

	/**
	 * 抽奖设置
	 */
	public static class LotteryConf implements Serializable {

		private static final long serialVersionUID = 1L;
		/**
		 * "0" 未开奖
		 */
		private String status;

		/**
		 * Status is text; a check such as "0".equals(getStatus()) is also false for null.
		 */
		public String getStatus() {
			return status;
		}

		public void setStatus(String status) {
			this.status = status;
		}
	}
}
