/*
 * Holds five strings attached to an order detail: amount, title, desc, img and url. It is
 * Serializable so it can travel inside OrderDetailsVo; amount is text and must be parsed before
 * any arithmetic.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 订单的红包信息
 */
public class OrderDetialHongBao implements Serializable {

	private static final long serialVersionUID = 1L;
	private String amount;
	private String title;
	private String desc;
	private String img;
	private String url;

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
