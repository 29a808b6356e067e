package com.obnolix.zhongchou.vo;

/**
 * 渠道支付下单的返回数据: the page of the payment channel where the user pays.
 */
public class PayUrl {
	private String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
