/*
 * Single-field holder for the share url, read and written through one getter/setter pair.
 */
package com.obnolix.zhongchou.vo;

/**
 * 发起项目成功后返回的数据
 */
public class CreatedProject {
	private String share_url;

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}
}
