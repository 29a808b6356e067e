/*
 * One progress entry on a project page: a type code, title, text, icon, creation time, the person
 * who posted it and attached images. The type is a string and "0" marks entries posted by the
 * launcher, so compare it as text. A null type matches no value.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 项目进展
 */
public class ProductDetailProcess implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * "0" 为发起人发布的进展
	 */
	private String type;
	private String title;
	private String content;
	private String icon;
	private String createTime;
	/**
	 * Poster of the entry. Its is_self flag tells whether the signed-in user wrote this progress
	 * entry.
	 */
	private ProductDetailLauncher launcher;
	/**
	 * Uses the same ImageUnit list type as ProductDetailComment. The getter returns the stored
	 * list itself.
	 */
	private List<ImageUnit> imageUrlArray;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public ProductDetailLauncher getLauncher() {
		return launcher;
	}

	public void setLauncher(ProductDetailLauncher launcher) {
		this.launcher = launcher;
	}

	public List<ImageUnit> getImageUrlArray() {
		return imageUrlArray;
	}

	public void setImageUrlArray(List<ImageUnit> imageUrlArray) {
		this.imageUrlArray = imageUrlArray;
	}
}
