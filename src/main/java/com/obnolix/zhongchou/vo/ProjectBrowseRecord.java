/*
 * Minimal record of a viewed project: id, title, description and image URL. getBrowseRecord builds
 * one from a DetailProductHeadContent by copying projectID to proId, name to proTitle, summary to
 * proDescription and imageUrl to proImageUrl. ProjectBrowseRecordUtils stores a list of these
 * records.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目浏览记录
 */
public class ProjectBrowseRecord implements Serializable {

	private static final long serialVersionUID = 1L;
	private String proId;
	private String proTitle;
	private String proDescription;
	private String proImageUrl;

	public String getProId() {
		return proId;
	}

	public void setProId(String proId) {
		this.proId = proId;
	}

	public String getProTitle() {
		return proTitle;
	}

	public void setProTitle(String proTitle) {
		this.proTitle = proTitle;
	}

	public String getProDescription() {
		return proDescription;
	}

	public void setProDescription(String proDescription) {
		this.proDescription = proDescription;
	}

	public String getProImageUrl() {
		return proImageUrl;
	}

	public void setProImageUrl(String proImageUrl) {
		this.proImageUrl = proImageUrl;
	}

	/**
	 * 由项目详情生成浏览记录；detail 为 null 时返回 null
	 */
	public static ProjectBrowseRecord getBrowseRecord(DetailProductHeadContent detail) {
		// A null detail gives null, so callers must check before using the result. historyRecord
		// already ignores a null record.
		if (detail == null)
			return null;
		// Copies references only. If projectID is null, the record is built but historyRecord will
		// skip it.
		ProjectBrowseRecord record = new ProjectBrowseRecord();
		record.setProId(detail.getProjectID());
		record.setProTitle(detail.getName());
		record.setProDescription(detail.getSummary());
		record.setProImageUrl(detail.getImageUrl());
		return record;
	}
}
