/*
 * Carries only a primitive boolean status, which is false unless set.
 */
package com.obnolix.zhongchou.vo;

/**
 * 取消点赞的结果
 */
public class DelLike {
	private boolean status;

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}
}
