/*
 * Serializable attachment to a project detail. It records whether the current user owns or has
 * reserved the project, plus the current, begin and end times as longs. Because currentTime is
 * held beside the window, begin and end can be compared against that value rather than the device
 * clock.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目详情附带的当前用户状态和融资时间
 */
public class YSHAttach implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * 当前用户是项目发起人
	 */
	private boolean isOwner;
	/**
	 * 当前用户已预约
	 */
	private boolean isReserved;
	/**
	 * The three times are longs defaulting to 0; their unit is not fixed by this class.
	 */
	private long currentTime;
	private long beginTime;
	private long endTime;

	/**
	 * getIsOwner and getIsReserved use get plus the field name, not is, for these booleans.
	 */
	public boolean getIsOwner() {
		return isOwner;
	}

	public void setIsOwner(boolean isOwner) {
		this.isOwner = isOwner;
	}

	public boolean getIsReserved() {
		return isReserved;
	}

	public void setIsReserved(boolean isReserved) {
		this.isReserved = isReserved;
	}

	public long getCurrentTime() {
		return currentTime;
	}

	public void setCurrentTime(long currentTime) {
		this.currentTime = currentTime;
	}

	public long getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(long beginTime) {
		this.beginTime = beginTime;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}
}
