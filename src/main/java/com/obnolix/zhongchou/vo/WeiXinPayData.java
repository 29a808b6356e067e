/*
 * Holds the fields of a WeChat Pay prepay order: partner id, prepay id, package value, nonce,
 * timestamp and sign. All are kept as strings exactly as set. Nothing here builds, recomputes or
 * checks the signature.
 */
package com.obnolix.zhongchou.vo;

/**
 * 微信支付下单的返回数据: the prepaid WeChat Pay order that the app hands to WeChat.
 */
public class WeiXinPayData {
	private String partnerid;
	private String prepayid;
	/**
	 * Named packageValue because package is a reserved word in Java.
	 */
	private String packageValue;
	private String nonceStr;
	private String timeStamp;
	private String sign;

	public String getPartnerid() {
		return partnerid;
	}

	public void setPartnerid(String partnerid) {
		this.partnerid = partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public void setPrepayid(String prepayid) {
		this.prepayid = prepayid;
	}

	public String getPackageValue() {
		return packageValue;
	}

	public void setPackageValue(String packageValue) {
		this.packageValue = packageValue;
	}

	public String getNonceStr() {
		return nonceStr;
	}

	public void setNonceStr(String nonceStr) {
		this.nonceStr = nonceStr;
	}

	public String getTimeStamp() {
		return timeStamp;
	}

	public void setTimeStamp(String timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
