/*
 * Plain holder for one red packet: status code, amount text, total and claimed counts, begin and
 * end time strings, and ShareInfo for sharing.
 */
package com.obnolix.zhongchou.vo;

/**
 * 红包。status 为 1 时可分享；sum 为总个数，getCount 为已领取个数
 */
public class Hongbao {
	/**
	 * Primitive int, so an unset status reads as 0, which is not the shareable value 1.
	 */
	private int status;
	private String amount;
	/**
	 * Remaining count is derived as sum minus getCount, e.g. sum 10 and getCount 4 leave 6;
	 * nothing here stops getCount exceeding sum, so guard against a negative result.
	 */
	private int sum;
	private int getCount;
	private String beginTime;
	private String endTime;
	private ShareInfo shareInfo;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public int getGetCount() {
		return getCount;
	}

	public void setGetCount(int getCount) {
		this.getCount = getCount;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public ShareInfo getShareInfo() {
		return shareInfo;
	}

	public void setShareInfo(ShareInfo shareInfo) {
		this.shareInfo = shareInfo;
	}
}
