/*
 * Serializable bean for a boot image: six strings, each with a plain getter and setter and no
 * checks.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;

/**
 * 启动图。bootImgType: 0 福利列表，1 网页，2 项目详情，3 项目列表；bootImgStay 为停留秒数
 */
public class BootImgVo implements Serializable {
	/**
	 * A fixed id, so serialized instances stay readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	private String bootImg;
	private String bootImgID;
	/**
	 * The type is a string, so readers compare it as text against "0" to "3" rather than as a
	 * number.
	 */
	private String bootImgType;
	private String bootImgUrl;
	private String bootImgTitle;
	/**
	 * Held as a string, so a reader must parse it before using it as a delay and decide what to do
	 * when it is null or not a number.
	 */
	private String bootImgStay;

	public String getBootImg() {
		return bootImg;
	}

	public void setBootImg(String bootImg) {
		this.bootImg = bootImg;
	}

	public String getBootImgID() {
		return bootImgID;
	}

	public void setBootImgID(String bootImgID) {
		this.bootImgID = bootImgID;
	}

	public String getBootImgType() {
		return bootImgType;
	}

	public void setBootImgType(String bootImgType) {
		this.bootImgType = bootImgType;
	}

	public String getBootImgUrl() {
		return bootImgUrl;
	}

	public void setBootImgUrl(String bootImgUrl) {
		this.bootImgUrl = bootImgUrl;
	}

	public String getBootImgTitle() {
		return bootImgTitle;
	}

	public void setBootImgTitle(String bootImgTitle) {
		this.bootImgTitle = bootImgTitle;
	}

	public String getBootImgStay() {
		return bootImgStay;
	}

	public void setBootImgStay(String bootImgStay) {
		this.bootImgStay = bootImgStay;
	}
}
