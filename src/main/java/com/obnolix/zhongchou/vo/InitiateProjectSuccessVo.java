/*
 * Holds the share address returned after a project launch; the field stays null until set.
 */
package com.obnolix.zhongchou.vo;

/**
 * 发起项目成功后返回的分享地址
 */
public class InitiateProjectSuccessVo {
	private String shareUrl;

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
}
