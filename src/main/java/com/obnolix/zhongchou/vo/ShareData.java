/*
 * Keeps one shared, lazily created record of the item to share. getInstance creates it on the
 * first call and, when given a non-empty title, replaces all four fields. Later calls with a null
 * or empty title return the last saved values unchanged.
 */
package com.obnolix.zhongchou.vo;

/**
 * 最近一次要分享的项目（标题、描述、链接和图片），全局只有一份。
 */
public class ShareData {
	private static ShareData instance;
	private String title;
	private String desc;
	private String url;
	private String img;

	private ShareData() {
	}

	/**
	 * 取得分享内容。title 非空时先用这四项替换保存的内容；title 为空时只读取之前保存的内容。
	 */
	public static synchronized ShareData getInstance(String title, String desc,
			String url, String img) {
		if (instance == null) {
			instance = new ShareData();
		}
		if (title != null && title.length() > 0) {
			instance.title = title;
			instance.desc = desc;
			instance.url = url;
			instance.img = img;
		}
		return instance;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}
}
