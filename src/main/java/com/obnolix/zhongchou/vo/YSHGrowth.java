/*
 * Serializable holder for one equity project update, made of its text, its time string and a list
 * of image strings, each reached only through plain getters and setters.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 股权项目动态
 */
public class YSHGrowth implements Serializable {

	private static final long serialVersionUID = 1L;
	private String content;
	/**
	 * Kept as the raw string it arrives in; nothing here parses it.
	 */
	private String ctime;
	/**
	 * 动态的图片
	 */
	private List<String> cover;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCtime() {
		return ctime;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public List<String> getCover() {
		return cover;
	}

	public void setCover(List<String> cover) {
		this.cover = cover;
	}
}
