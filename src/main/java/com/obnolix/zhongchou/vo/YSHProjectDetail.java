/*
 * Groups a project's detail and attribute objects with its share and introduction links. Each part
 * is set and read through plain accessors, and any part never set stays null.
 */
package com.obnolix.zhongchou.vo;

public class YSHProjectDetail {
	private YSHDetail detail;
	private YSHAttr attr;
	/**
	 * Stored as given, with no check on its form.
	 */
	private String shareUrl;
	/** The page with the project's full introduction (FirstProjectActivity's "more" link). */
	private String introUrl;

	public YSHDetail getDetail() {
		return detail;
	}

	public void setDetail(YSHDetail detail) {
		this.detail = detail;
	}

	public YSHAttr getAttr() {
		return attr;
	}

	public void setAttr(YSHAttr attr) {
		this.attr = attr;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}
	public String getIntroUrl() {
		return introUrl;
	}
	public void setIntroUrl(String introUrl) {
		this.introUrl = introUrl;
	}
}
