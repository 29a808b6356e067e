/*
 * Plain holder for one update on a friend-circle project: id, content text, a display creation
 * time and a list of image strings.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈项目的一条更新
 */
public class FriendUpdate {
	private String news_id;
	private String news_content;
	private String create_time_show;
	/**
	 * This ArrayList stays null until set, so callers check for null as well as emptiness before
	 * showing images.
	 */
	private ArrayList<String> news_images;

	public String getNews_id() {
		return news_id;
	}

	public void setNews_id(String news_id) {
		this.news_id = news_id;
	}

	public String getNews_content() {
		return news_content;
	}

	public void setNews_content(String news_content) {
		this.news_content = news_content;
	}

	public String getCreate_time_show() {
		return create_time_show;
	}

	public void setCreate_time_show(String create_time_show) {
		this.create_time_show = create_time_show;
	}

	public ArrayList<String> getNews_images() {
		return news_images;
	}

	public void setNews_images(ArrayList<String> news_images) {
		this.news_images = news_images;
	}
}
