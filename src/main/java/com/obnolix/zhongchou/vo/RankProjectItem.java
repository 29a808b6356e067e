/*
 * One project ranking entry: id, name, image, support count and progress. The two numbers are
 * strings, so parse them before comparing, and rank comes from the entry's position in
 * RankProjectList.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 项目排行项
 */
public class RankProjectItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String projectID;
	private String name;
	private String imageUrl;
	private String supportCount;
	/**
	 * Progress kept as text, in whatever format it was received.
	 */
	private String progress;

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}
}
