/*
 * Serializable voucher with a type, amount, description, validity window, status and a selection
 * flag for lists. Voucher.parse builds one from an OrderPayView.Coupon by copying its fields and
 * mapping its invalid marker onto this class's status codes.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 抵用券
 */
public class Voucher implements Serializable {

	private static final long serialVersionUID = 1L;
	private String voucherID;
	/**
	 * "1" 现金抵用券，"2" 折扣抵用券
	 */
	private String type;
	private String amount;
	private String desc;
	private String startTime;
	private String expireTime;
	/**
	 * "0" 未使用，"1" 已使用，"2" 已失效
	 */
	private String status;
	/**
	 * 列表中已选中（界面用）
	 */
	private boolean hasSelect;

	public String getVoucherID() {
		return voucherID;
	}

	public void setVoucherID(String voucherID) {
		this.voucherID = voucherID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getExpireTime() {
		return expireTime;
	}

	public void setExpireTime(String expireTime) {
		this.expireTime = expireTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isHasSelect() {
		return hasSelect;
	}

	public void setHasSelect(boolean hasSelect) {
		this.hasSelect = hasSelect;
	}

	/**
	 * 由支付页的优惠券信息生成抵用券；coupon 为 null 时返回 null
	 */
	public static Voucher parse(OrderPayView.Coupon coupon) {
		if (coupon == null)
			return null;
		// The coupon supplies no type here, so the result's type stays null and hasSelect stays
		// false.
		Voucher voucher = new Voucher();
		voucher.setVoucherID(coupon.getCoupon_id());
		voucher.setAmount(coupon.getAmount());
		voucher.setDesc(coupon.getDesc());
		voucher.setStartTime(coupon.getStart_time());
		voucher.setExpireTime(coupon.getExpire_time());
		// A coupon invalid marker of "1" maps to status "2". Any other value, including null, maps
		// to "0", so a parsed voucher never gets status "1".
		voucher.setStatus("1".equals(coupon.getInvaild()) ? "2" : "0");
		return voucher;
	}
}
