package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 话题的跳转动作：key 为类型（"1" 项目详情，"2" YSH 详情，"3" 网页），val 为对应的 id 或地址
 */
public class Action implements Serializable {
	private String key;
	private String val;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getVal() {
		return val;
	}

	public void setVal(String val) {
		this.val = val;
	}
}
