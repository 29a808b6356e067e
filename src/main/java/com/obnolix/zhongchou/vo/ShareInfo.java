/*
 * Serializable holder of a share's title, description, link and image, set and read through plain
 * accessors. Unlike ShareData, each ShareInfo is an ordinary instance with no shared state, so
 * every share can carry its own values.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 分享内容
 */
public class ShareInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private String title;
	private String desc;
	private String url;
	private String img;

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

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
