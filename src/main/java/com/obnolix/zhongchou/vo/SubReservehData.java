/*
 * Pairs one Subscribe and one Reserve in a single object, each reached through its own getter and
 * setter with no checks between them.
 */
package com.obnolix.zhongchou.vo;

/**
 * 订阅预约数据
 */
public class SubReservehData {
	private Subscribe subscribe;
	private Reserve reserve;
	public Subscribe getSubscribe() {
		return subscribe;
	}
	public void setSubscribe(Subscribe subscribe) {
		this.subscribe = subscribe;
	}
	public Reserve getReserve() {
		return reserve;
	}
	public void setReserve(Reserve reserve) {
		this.reserve = reserve;
	}
}
