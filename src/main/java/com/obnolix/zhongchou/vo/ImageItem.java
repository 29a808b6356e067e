/*
 * Carries the identifier and address of an uploaded image through plain getters and setters; both
 * fields stay null until set.
 */
package com.obnolix.zhongchou.vo;

/**
 * 上传图片后返回的图片
 */
public class ImageItem {
	private String imageID;
	private String imageUrl;

	public String getImageID() {
		return imageID;
	}

	public void setImageID(String imageID) {
		this.imageID = imageID;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
