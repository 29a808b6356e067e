/*
 * Page of equity project comments. total is the count as a string and comment holds the YSHComment
 * entries; nothing here ties the list size to total.
 */
package com.obnolix.zhongchou.vo;

import java.util.List;

/**
 * 股权项目咨询列表
 */
public class YSHCommentList {
	private String total;
	private List<YSHComment> comment;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public List<YSHComment> getComment() {
		return comment;
	}

	public void setComment(List<YSHComment> comment) {
		this.comment = comment;
	}
}
