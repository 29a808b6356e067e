/*
 * Groups what an order payment view holds: order and price text at the top level, a list of
 * payment options, and three nested records for a voucher, the reward item and the full order row.
 * Every value, including prices, counts, flags and times, is a String, so parsing and null checks
 * fall to the caller. The nested types are static and Serializable, each with its own fixed
 * serialVersionUID, so the whole tree serializes together. The accessors store and return values
 * without validation or copying.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

public class OrderPayView implements Serializable {

	/**
	 * Fixing the id keeps the serialized form readable after recompiling; changing it makes
	 * objects serialized under the old value fail to deserialize with InvalidClassException. Each
	 * nested class carries its own id for the same reason.
	 */
	private static final long serialVersionUID = -5337734639428582120L;
	private Coupon coupon;
	private String deal_name;
	/**
	 * is_coupon and is_residue are flags held as text, so test them with the expected literal on
	 * the left of equals, which yields false instead of throwing when the field is null.
	 */
	private String is_coupon;
	private String is_residue;
	private String last_payway;
	private String order_id;
	/**
	 * residue is kept apart from is_residue; setting one never updates the other, so a caller must
	 * set both.
	 */
	private String residue;
	/**
	 * total_price is text, and summing or comparing it needs parsing because string order differs
	 * from numeric order: "100".compareTo("20") is negative.
	 */
	private String total_price;
	private String wap_weixin;
	/**
	 * Declared as List, so any implementation is accepted, but serializing this view throws
	 * NotSerializableException if the list given to the setter is of a non-serializable class;
	 * ArrayList is serializable.
	 */
	private List<PayWay> payway_list;
	private ItemInfo item_info;
	private OrderInfo order_info;

	/**
	 * Returns the stored Coupon itself, so changes made through the result show up in this view;
	 * every object getter here likewise returns the field directly.
	 */
	public Coupon getCoupon() {
		return coupon;
	}

	public void setCoupon(Coupon coupon) {
		this.coupon = coupon;
	}

	public String getDeal_name() {
		return deal_name;
	}

	public void setDeal_name(String deal_name) {
		this.deal_name = deal_name;
	}

	public String getIs_coupon() {
		return is_coupon;
	}

	public void setIs_coupon(String is_coupon) {
		this.is_coupon = is_coupon;
	}

	public String getIs_residue() {
		return is_residue;
	}

	public void setIs_residue(String is_residue) {
		this.is_residue = is_residue;
	}

	public String getLast_payway() {
		return last_payway;
	}

	public void setLast_payway(String last_payway) {
		this.last_payway = last_payway;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getResidue() {
		return residue;
	}

	public void setResidue(String residue) {
		this.residue = residue;
	}

	public String getTotal_price() {
		return total_price;
	}

	public void setTotal_price(String total_price) {
		this.total_price = total_price;
	}

	public String getWap_weixin() {
		return wap_weixin;
	}

	public void setWap_weixin(String wap_weixin) {
		this.wap_weixin = wap_weixin;
	}

	public List<PayWay> getPayway_list() {
		return payway_list;
	}

	/**
	 * Stores the caller's list itself, so later changes to that list show through getPayway_list.
	 */
	public void setPayway_list(List<PayWay> payway_list) {
		this.payway_list = payway_list;
	}

	public ItemInfo getItem_info() {
		return item_info;
	}

	public void setItem_info(ItemInfo item_info) {
		this.item_info = item_info;
	}

	public OrderInfo getOrder_info() {
		return order_info;
	}

	public void setOrder_info(OrderInfo order_info) {
		this.order_info = order_info;
	}

	/**
	 * @description 代金券信息
	 */
	public static class Coupon implements Serializable {
		/**
		 * Coupon is static nested, so it exists without an OrderPayView and serializes on its own;
		 * all eight fields are text and default to null.
		 */
		private static final long serialVersionUID = 6791845730841208457L;
		/**
		 * 可用的代金券金额
		 */
		private String amount;
		/**
		 * 代金券编号
		 */
		private String coupon_id;
		/**
		 * 代金券的描述
		 */
		private String desc;
		/**
		 * 过期日期
		 */
		private String expire_time;
		/**
		 * 是否无效
		 */
		private String invaild;
		/**
		 * 最低使用价格
		 */
		private String price_limit;
		/**
		 * 开始使用日期
		 */
		private String start_time;
		/**
		 * 限制使用次数
		 */
		private String total_limit;
		/**
		 * amount and price_limit must both be parsed before an order is checked against the
		 * minimum; nothing here does that check or rejects non-numeric text.
		 */
		public String getAmount() {
			return amount;
		}
		public void setAmount(String amount) {
			this.amount = amount;
		}
		public String getCoupon_id() {
			return coupon_id;
		}
		public void setCoupon_id(String coupon_id) {
			this.coupon_id = coupon_id;
		}
		public String getDesc() {
			return desc;
		}
		public void setDesc(String desc) {
			this.desc = desc;
		}
		/**
		 * expire_time and start_time are unparsed text with no format fixed here, so any date
		 * comparison must parse them first.
		 */
		public String getExpire_time() {
			return expire_time;
		}
		public void setExpire_time(String expire_time) {
			this.expire_time = expire_time;
		}
		/**
		 * invaild is a text flag like the others; the accessor names keep its spelling, so
		 * renaming the field means renaming both methods and every caller.
		 */
		public String getInvaild() {
			return invaild;
		}
		public void setInvaild(String invaild) {
			this.invaild = invaild;
		}
		public String getPrice_limit() {
			return price_limit;
		}
		public void setPrice_limit(String price_limit) {
			this.price_limit = price_limit;
		}
		public String getStart_time() {
			return start_time;
		}
		public void setStart_time(String start_time) {
			this.start_time = start_time;
		}
		/**
		 * total_limit is text, and nothing here counts uses against it.
		 */
		public String getTotal_limit() {
			return total_limit;
		}
		public void setTotal_limit(String total_limit) {
			this.total_limit = total_limit;
		}
		
	}
	
	/**
	 * @description 众筹回报信息
	 */
	public static class ItemInfo implements Serializable{
		/**
		 * ItemInfo is static nested and Serializable with its own id; its fourteen fields are all
		 * text.
		 */
		private static final long serialVersionUID = 1228282449565083257L;
		/**
		 * 众筹项目的id
		 */
		private String deal_id;
		/**
		 * 运费
		 */
		private String delivery_fee;
		/**
		 * 回报说明
		 */
		private String description;
		/**
		 * 回报id
		 */
		private String id;
		/**
		 * 回报是否需要配送,1为需要配送
		 */
		private String is_delivery;
		/**
		 * 是否设置有限额
		 */
		private String is_limit_user;
		/**
		 * 回报项目类型，0代表实物回报，1代表条目回报
		 */
		private String item_type;
		/**
		 * 回报的最大份数
		 */
		private String limit_user;
		/**
		 * 回报价格
		 */
		private String price;
		/**
		 * 天
		 */
		private String repaid_day;
		/**
		 * 回报形式，0为项目的回报，1为物子的回报
		 */
		private String return_type;
		/**
		 * 回报已支持的金额
		 */
		private String support_amount;
		/**
		 * 回报已支持份数
		 */
		private String support_count;
		/**
		 * 回报标题
		 */
		private String title;
		/**
		 * This deal_id and OrderInfo's deal_id are separate fields, and nothing keeps them equal.
		 */
		public String getDeal_id() {
			return deal_id;
		}
		public void setDeal_id(String deal_id) {
			this.deal_id = deal_id;
		}
		/**
		 * delivery_fee also appears in OrderInfo; each copy is set on its own.
		 */
		public String getDelivery_fee() {
			return delivery_fee;
		}
		public void setDelivery_fee(String delivery_fee) {
			this.delivery_fee = delivery_fee;
		}
		public String getDescription() {
			return description;
		}
		public void setDescription(String description) {
			this.description = description;
		}
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		/**
		 * Compare with "1".equals(getIs_delivery()) so that a null field reads as false rather
		 * than throwing.
		 */
		public String getIs_delivery() {
			return is_delivery;
		}
		public void setIs_delivery(String is_delivery) {
			this.is_delivery = is_delivery;
		}
		public String getIs_limit_user() {
			return is_limit_user;
		}
		public void setIs_limit_user(String is_limit_user) {
			this.is_limit_user = is_limit_user;
		}
		/**
		 * Only "0" and "1" have documented meanings; null or any other text matches neither, so a
		 * branch on this value needs a default path.
		 */
		public String getItem_type() {
			return item_type;
		}
		public void setItem_type(String item_type) {
			this.item_type = item_type;
		}
		/**
		 * limit_user is independent of is_limit_user; setting one leaves the other unchanged, so a
		 * caller reading the cap should also check the flag.
		 */
		public String getLimit_user() {
			return limit_user;
		}
		public void setLimit_user(String limit_user) {
			this.limit_user = limit_user;
		}
		public String getPrice() {
			return price;
		}
		public void setPrice(String price) {
			this.price = price;
		}
		public String getRepaid_day() {
			return repaid_day;
		}
		public void setRepaid_day(String repaid_day) {
			this.repaid_day = repaid_day;
		}
		/**
		 * The return_type fields in ItemInfo and in OrderInfo are separate copies.
		 */
		public String getReturn_type() {
			return return_type;
		}
		public void setReturn_type(String return_type) {
			this.return_type = return_type;
		}
		/**
		 * Nothing derives support_amount from price and support_count: with price "50" and
		 * support_count "3", support_amount keeps whatever value was set, not "150".
		 */
		public String getSupport_amount() {
			return support_amount;
		}
		public void setSupport_amount(String support_amount) {
			this.support_amount = support_amount;
		}
		public String getSupport_count() {
			return support_count;
		}
		public void setSupport_count(String support_count) {
			this.support_count = support_count;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		
		
	}
	
	/**
	 * Holds one order row as flat text fields, each with one getter and one setter. No field is
	 * computed from or checked against another, and the class shares no state with the other
	 * nested types.
	 */
	public static class OrderInfo implements Serializable{
		private static final long serialVersionUID = 2686760176883399859L;
		/**
		 * 活动状态
		 */
		private String active_status;
		/**
		 * 收货地址
		 */
		private String address;
		private String app;
		/**
		 * 银行编号
		 */
		private String bank_id;
		/**
		 * 支付渠道
		 */
		private String channel;
		/**
		 * 城市
		 */
		private String city;
		private String code;
		private String confirm_delivery_time;
		private String confirm_repay_time;
		private String consignee;
		private String cooperation_id;
		/**
		 * 优惠券id
		 */
		private String coupon_id;
		/**
		 * 创建时间
		 */
		private String create_time;
		private String credit;
		private String credit_pay;
		
		/**
		 * deal_id and deal_name share names with fields elsewhere in this view (ItemInfo.deal_id,
		 * OrderPayView.deal_name); the copies are never synchronized.
		 */
		private String deal_id;
		/**
		 * 项目详细id
		 */
		private String deal_item_id;
		/**
		 * 项目名称
		 */
		private String deal_name;
		/**
		 * 支持份数
		 */
		private String deal_num;
		/**
		 * 支持总计
		 */
		private String deal_price;
		
		private String delivery_express_id;
		/**
		 * Separate from ItemInfo.delivery_fee.
		 */
		private String delivery_fee;
		private String delivery_modified;
		private String delivery_status;
		private String delivery_time;
		private String email;
		/**
		 * This expire_time and the one in Coupon are separate fields.
		 */
		private String expire_time;
		private String from_id;
		private String hongbao;
		/**
		 * 订单编号
		 */
		private String id;
		private String incoming_time;
		
		/**
		 * Each is_* flag is text; put the literal first in equals so that a null field gives
		 * false.
		 */
		private String is_auto_confirm;
		private String is_delete;
		private String is_free;
		private String is_refund;
		private String is_remind;
		private String is_success;
		private String mobile;
		private String offline_crowdfunding;
		private String online;
		/**
		 * 在线支付
		 */
		private String online_pay;
		/**
		 * 回报选项
		 */
		private String options;
		/**
		 * 订单号
		 */
		private String order_number;
		/**
		 * order_status, pay_status, delivery_status and refund_status are independent strings; no
		 * setter here enforces an order of status changes or keeps them consistent with each
		 * other.
		 */
		private String order_status;
		/**
		 * 订单类型
		 */
		private String order_type;
		private String originator_share_price;
		/**
		 * 支付状态
		 */
		private String pay_status;
		private String pay_time;
		/**
		 * 支付方式
		 */
		private String payment_id;
		/**
		 * originator_share_price and platform_share_price are text, and nothing here checks that
		 * they add up to any total.
		 */
		private String platform_share_price;
		private String prm_id;
		private String prm_origin_price;
		/**
		 * 省份
		 */
		private String province;
		private String refund_reason_type;
		private String refund_status;
		private String refund_type;
		private String repay_memo;
		/**
		 * 回报时间
		 */
		private String repay_time;
		private String return_type;
		/**
		 * 自己应该支付的价格
		 */
		private String source_pay_price;
		/**
		 * 客户留言
		 */
		private String support_memo;
		/**
		 * 共计支付的价格
		 */
		private String total_price;
		private String user_id;
		private String user_name;
		private String virtual_delivery;
		private String voucher;
		private String zip;
		public String getActive_status() {
			return active_status;
		}
		public void setActive_status(String active_status) {
			this.active_status = active_status;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getApp() {
			return app;
		}
		public void setApp(String app) {
			this.app = app;
		}
		public String getBank_id() {
			return bank_id;
		}
		public void setBank_id(String bank_id) {
			this.bank_id = bank_id;
		}
		public String getChannel() {
			return channel;
		}
		public void setChannel(String channel) {
			this.channel = channel;
		}
		public String getCity() {
			return city;
		}
		public void setCity(String city) {
			this.city = city;
		}
		public String getCode() {
			return code;
		}
		public void setCode(String code) {
			this.code = code;
		}
		public String getConfirm_delivery_time() {
			return confirm_delivery_time;
		}
		public void setConfirm_delivery_time(String confirm_delivery_time) {
			this.confirm_delivery_time = confirm_delivery_time;
		}
		public String getConfirm_repay_time() {
			return confirm_repay_time;
		}
		public void setConfirm_repay_time(String confirm_repay_time) {
			this.confirm_repay_time = confirm_repay_time;
		}
		public String getConsignee() {
			return consignee;
		}
		public void setConsignee(String consignee) {
			this.consignee = consignee;
		}
		public String getCooperation_id() {
			return cooperation_id;
		}
		public void setCooperation_id(String cooperation_id) {
			this.cooperation_id = cooperation_id;
		}
		public String getCoupon_id() {
			return coupon_id;
		}
		public void setCoupon_id(String coupon_id) {
			this.coupon_id = coupon_id;
		}
		public String getCreate_time() {
			return create_time;
		}
		public void setCreate_time(String create_time) {
			this.create_time = create_time;
		}
		public String getCredit() {
			return credit;
		}
		public void setCredit(String credit) {
			this.credit = credit;
		}
		public String getCredit_pay() {
			return credit_pay;
		}
		public void setCredit_pay(String credit_pay) {
			this.credit_pay = credit_pay;
		}
		public String getDeal_id() {
			return deal_id;
		}
		public void setDeal_id(String deal_id) {
			this.deal_id = deal_id;
		}
		public String getDeal_item_id() {
			return deal_item_id;
		}
		public void setDeal_item_id(String deal_item_id) {
			this.deal_item_id = deal_item_id;
		}
		public String getDeal_name() {
			return deal_name;
		}
		public void setDeal_name(String deal_name) {
			this.deal_name = deal_name;
		}
		/**
		 * Changing deal_num leaves deal_price, total_price and source_pay_price as they were; for
		 * example, setting it from "1" to "2" doubles no price, so the caller must set each one.
		 */
		public String getDeal_num() {
			return deal_num;
		}
		public void setDeal_num(String deal_num) {
			this.deal_num = deal_num;
		}
		public String getDeal_price() {
			return deal_price;
		}
		public void setDeal_price(String deal_price) {
			this.deal_price = deal_price;
		}
		public String getDelivery_express_id() {
			return delivery_express_id;
		}
		public void setDelivery_express_id(String delivery_express_id) {
			this.delivery_express_id = delivery_express_id;
		}
		public String getDelivery_fee() {
			return delivery_fee;
		}
		public void setDelivery_fee(String delivery_fee) {
			this.delivery_fee = delivery_fee;
		}
		public String getDelivery_modified() {
			return delivery_modified;
		}
		public void setDelivery_modified(String delivery_modified) {
			this.delivery_modified = delivery_modified;
		}
		public String getDelivery_status() {
			return delivery_status;
		}
		public void setDelivery_status(String delivery_status) {
			this.delivery_status = delivery_status;
		}
		public String getDelivery_time() {
			return delivery_time;
		}
		public void setDelivery_time(String delivery_time) {
			this.delivery_time = delivery_time;
		}
		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}
		public String getExpire_time() {
			return expire_time;
		}
		public void setExpire_time(String expire_time) {
			this.expire_time = expire_time;
		}
		public String getFrom_id() {
			return from_id;
		}
		public void setFrom_id(String from_id) {
			this.from_id = from_id;
		}
		public String getHongbao() {
			return hongbao;
		}
		public void setHongbao(String hongbao) {
			this.hongbao = hongbao;
		}
		/**
		 * This view holds three order identifiers: this id, order_number, and the outer order_id.
		 * The code keeps no link between them, so updating one leaves the others as they were.
		 */
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getIncoming_time() {
			return incoming_time;
		}
		public void setIncoming_time(String incoming_time) {
			this.incoming_time = incoming_time;
		}
		public String getIs_auto_confirm() {
			return is_auto_confirm;
		}
		public void setIs_auto_confirm(String is_auto_confirm) {
			this.is_auto_confirm = is_auto_confirm;
		}
		public String getIs_delete() {
			return is_delete;
		}
		public void setIs_delete(String is_delete) {
			this.is_delete = is_delete;
		}
		public String getIs_free() {
			return is_free;
		}
		public void setIs_free(String is_free) {
			this.is_free = is_free;
		}
		public String getIs_refund() {
			return is_refund;
		}
		public void setIs_refund(String is_refund) {
			this.is_refund = is_refund;
		}
		public String getIs_remind() {
			return is_remind;
		}
		public void setIs_remind(String is_remind) {
			this.is_remind = is_remind;
		}
		public String getIs_success() {
			return is_success;
		}
		public void setIs_success(String is_success) {
			this.is_success = is_success;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getOffline_crowdfunding() {
			return offline_crowdfunding;
		}
		public void setOffline_crowdfunding(String offline_crowdfunding) {
			this.offline_crowdfunding = offline_crowdfunding;
		}
		public String getOnline() {
			return online;
		}
		public void setOnline(String online) {
			this.online = online;
		}
		/**
		 * online_pay, credit_pay, hongbao and voucher are each stored alone; nothing here sums
		 * them or checks them against total_price.
		 */
		public String getOnline_pay() {
			return online_pay;
		}
		public void setOnline_pay(String online_pay) {
			this.online_pay = online_pay;
		}
		public String getOptions() {
			return options;
		}
		public void setOptions(String options) {
			this.options = options;
		}
		public String getOrder_number() {
			return order_number;
		}
		public void setOrder_number(String order_number) {
			this.order_number = order_number;
		}
		public String getOrder_status() {
			return order_status;
		}
		public void setOrder_status(String order_status) {
			this.order_status = order_status;
		}
		public String getOrder_type() {
			return order_type;
		}
		public void setOrder_type(String order_type) {
			this.order_type = order_type;
		}
		public String getOriginator_share_price() {
			return originator_share_price;
		}
		public void setOriginator_share_price(String originator_share_price) {
			this.originator_share_price = originator_share_price;
		}
		public String getPay_status() {
			return pay_status;
		}
		public void setPay_status(String pay_status) {
			this.pay_status = pay_status;
		}
		public String getPay_time() {
			return pay_time;
		}
		public void setPay_time(String pay_time) {
			this.pay_time = pay_time;
		}
		/**
		 * This value is not checked against the PayWay.PAY_ID_* constants; any text, including
		 * null, is stored.
		 */
		public String getPayment_id() {
			return payment_id;
		}
		public void setPayment_id(String payment_id) {
			this.payment_id = payment_id;
		}
		public String getPlatform_share_price() {
			return platform_share_price;
		}
		public void setPlatform_share_price(String platform_share_price) {
			this.platform_share_price = platform_share_price;
		}
		public String getPrm_id() {
			return prm_id;
		}
		public void setPrm_id(String prm_id) {
			this.prm_id = prm_id;
		}
		public String getPrm_origin_price() {
			return prm_origin_price;
		}
		public void setPrm_origin_price(String prm_origin_price) {
			this.prm_origin_price = prm_origin_price;
		}
		public String getProvince() {
			return province;
		}
		public void setProvince(String province) {
			this.province = province;
		}
		public String getRefund_reason_type() {
			return refund_reason_type;
		}
		public void setRefund_reason_type(String refund_reason_type) {
			this.refund_reason_type = refund_reason_type;
		}
		public String getRefund_status() {
			return refund_status;
		}
		public void setRefund_status(String refund_status) {
			this.refund_status = refund_status;
		}
		public String getRefund_type() {
			return refund_type;
		}
		public void setRefund_type(String refund_type) {
			this.refund_type = refund_type;
		}
		public String getRepay_memo() {
			return repay_memo;
		}
		public void setRepay_memo(String repay_memo) {
			this.repay_memo = repay_memo;
		}
		public String getRepay_time() {
			return repay_time;
		}
		public void setRepay_time(String repay_time) {
			this.repay_time = repay_time;
		}
		public String getReturn_type() {
			return return_type;
		}
		public void setReturn_type(String return_type) {
			this.return_type = return_type;
		}
		/**
		 * source_pay_price and total_price are set independently, and no difference between them
		 * is computed here.
		 */
		public String getSource_pay_price() {
			return source_pay_price;
		}
		public void setSource_pay_price(String source_pay_price) {
			this.source_pay_price = source_pay_price;
		}
		/**
		 * Free text stored as given, with no length or content limit applied here.
		 */
		public String getSupport_memo() {
			return support_memo;
		}
		public void setSupport_memo(String support_memo) {
			this.support_memo = support_memo;
		}
		public String getTotal_price() {
			return total_price;
		}
		public void setTotal_price(String total_price) {
			this.total_price = total_price;
		}
		public String getUser_id() {
			return user_id;
		}
		public void setUser_id(String user_id) {
			this.user_id = user_id;
		}
		public String getUser_name() {
			return user_name;
		}
		public void setUser_name(String user_name) {
			this.user_name = user_name;
		}
		public String getVirtual_delivery() {
			return virtual_delivery;
		}
		public void setVirtual_delivery(String virtual_delivery) {
			this.virtual_delivery = virtual_delivery;
		}
		public String getVoucher() {
			return voucher;
		}
		public void setVoucher(String voucher) {
			this.voucher = voucher;
		}
		public String getZip() {
			return zip;
		}
		public void setZip(String zip) {
			this.zip = zip;
		}
		
		
	}
	
	/**
	 * @description 可用支付方式信息
	 */
	public static class PayWay implements Serializable{
		/**
		 * PayWay is static nested and Serializable with its own id; its seven instance fields are
		 * text, while the constants below are static and so are not serialized.
		 */
		private static final long serialVersionUID = -2254938318322699237L;
		
		/**
		 * All eleven ids are distinct strings, and PAY_ID_NONE's "-10000" is the only negative
		 * one, so it equals no other constant. Because these are static final compile-time
		 * constants, their values are copied into calling classes, so changing one requires
		 * recompiling those callers.
		 */
		public final static String PAY_ID_NONE = "-10000";
		//账户余额
		public final static String PAY_ID_BALANCE = "40";
		//银联手机
		public final static String PAY_ID_UNION_PAY = "63";
		//支付宝网页支付
		public final static String PAY_ID_ALIPAY_WEB = "2";
		//支付宝手机支付
		public final static String PAY_ID_ALIPAY_APP = "27";
		//易宝支付
		public final static String PAY_ID_YI_PAY = "36";
		//微信支付
		public final static String PAY_ID_WEI_XIN = "60";
		//微信WAP支付
		public final static String PAY_ID_WEI_XIN_WAP = "55";
		//易宝选择银行信息
		public final static String PAY_ID_YI_BAO = "1111";
		//信用卡支付
		public final static String PAY_ID_CARD_PAY = "45";
		//银联网页支付
		public final static String PAY_ID_UNION_WEB = "61";
		/**
		 * 是否可用
		 */
		private String is_available;
		/**
		 * 可用限制
		 */
		private String limit;
		private String logo;
		private String pay_name;
		/**
		 * 支付编号
		 */
		private String payment_id;
		private String pid;
		/**
		 * 支付描述
		 */
		private String slogan;
		/**
		 * is_available and limit are text; nothing here stops a caller from choosing an entry
		 * whose is_available marks it unusable.
		 */
		public String getIs_available() {
			return is_available;
		}
		public void setIs_available(String is_available) {
			this.is_available = is_available;
		}
		public String getLimit() {
			return limit;
		}
		public void setLimit(String limit) {
			this.limit = limit;
		}
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public String getPay_name() {
			return pay_name;
		}
		public void setPay_name(String pay_name) {
			this.pay_name = pay_name;
		}
		/**
		 * Ids are strings, and == compares references, so match with the constant first, as in
		 * PAY_ID_BALANCE.equals(getPayment_id()), which returns false rather than throwing on
		 * null.
		 */
		public String getPayment_id() {
			return payment_id;
		}
		public void setPayment_id(String payment_id) {
			this.payment_id = payment_id;
		}
		public String getPid() {
			return pid;
		}
		public void setPid(String pid) {
			this.pid = pid;
		}
		public String getSlogan() {
			return slogan;
		}
		public void setSlogan(String slogan) {
			this.slogan = slogan;
		}
		
		
	}
}
