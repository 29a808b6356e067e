package com.obnolix.zhongchou.vo;

/**
 * 支付宝支付下单（order/pay, paymentID 1）的返回数据: the signed order text that the Alipay SDK pays.
 */
public class AliPayData {
	private String data;

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
