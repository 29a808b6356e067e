/*
 * Holds the shipping summary for an order plus its tracking records in data, an ArrayList of
 * OrderExpressData. The records keep the order in which the list was given; this class neither
 * sorts them by time nor removes duplicates. It is Serializable, so the whole history can be
 * passed along as one object.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 物流信息
 */
public class OrderExpress implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 快递公司
	 */
	private String com_name;
	/**
	 * 运单号
	 */
	private String nu;
	private String delivery_time;
	private ArrayList<OrderExpressData> data;

	public String getCom_name() {
		return com_name;
	}

	public void setCom_name(String com_name) {
		this.com_name = com_name;
	}

	public String getNu() {
		return nu;
	}

	public void setNu(String nu) {
		this.nu = nu;
	}

	public String getDelivery_time() {
		return delivery_time;
	}

	public void setDelivery_time(String delivery_time) {
		this.delivery_time = delivery_time;
	}

	public ArrayList<OrderExpressData> getData() {
		return data;
	}

	public void setData(ArrayList<OrderExpressData> data) {
		this.data = data;
	}
}
