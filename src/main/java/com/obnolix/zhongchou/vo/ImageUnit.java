/*
 * Wraps one image address in a Serializable bean; the fixed serialVersionUID keeps serialized
 * forms readable as long as the field layout stays the same.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 一张图片的地址
 */
public class ImageUnit implements Serializable {
	private static final long serialVersionUID = 1L;

	private String imageUrl;

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
}
