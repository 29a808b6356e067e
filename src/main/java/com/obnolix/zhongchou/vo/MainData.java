/*
 * Groups the home screen data: three lists of HomeGalleryProject entries (adv, special, news), one
 * list of Classify entries and a single yuanshihui string. Any list may be null when it was never
 * set, so callers must check before iterating. Java serialization also needs HomeGalleryProject,
 * Classify and the chosen List implementations to be serializable.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 首页数据：广告 adv、专题 special、分类 cate、公告 news
 */
public class MainData implements Serializable {
	private static final long serialVersionUID = 1L;

	private List<HomeGalleryProject> adv;
	private List<HomeGalleryProject> special;
	private List<Classify> cate;
	private List<HomeGalleryProject> news;
	private String yuanshihui;

	public List<HomeGalleryProject> getAdv() {
		return adv;
	}

	public void setAdv(List<HomeGalleryProject> adv) {
		this.adv = adv;
	}

	public List<HomeGalleryProject> getSpecial() {
		return special;
	}

	public void setSpecial(List<HomeGalleryProject> special) {
		this.special = special;
	}

	public List<Classify> getCate() {
		return cate;
	}

	public void setCate(List<Classify> cate) {
		this.cate = cate;
	}

	public List<HomeGalleryProject> getNews() {
		return news;
	}

	public void setNews(List<HomeGalleryProject> news) {
		this.news = news;
	}

	public String getYuanshihui() {
		return yuanshihui;
	}

	public void setYuanshihui(String yuanshihui) {
		this.yuanshihui = yuanshihui;
	}
}
