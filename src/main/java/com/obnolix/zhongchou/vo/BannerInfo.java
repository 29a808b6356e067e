/*
 * Bean for a tab page banner: ten strings, each with a plain getter and setter, and no parsing or
 * checks.
 */
package com.obnolix.zhongchou.vo;

/**
 * 标签页的官方活动 banner。banner_img 与 banner_img_thumb 为逗号分隔的图片地址
 */
public class BannerInfo {
	private String topic_id;
	private String title;
	private String contents;
	/**
	 * A reader splits this on commas; nothing here checks that it has as many entries as
	 * banner_img_thumb.
	 */
	private String banner_img;
	private String banner_img_thumb;
	/**
	 * The enrolment count is a string, so a reader must parse it and allow for null or text that
	 * is not a number.
	 */
	private String enroll_cnt;
	/**
	 * The three time strings are stored unparsed; nothing here compares them or checks their
	 * order.
	 */
	private String begin_time;
	private String end_time;
	private String cur_time;
	/**
	 * Stored as given; any numeric use needs parsing first.
	 */
	private String sign_per;

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getBanner_img() {
		return banner_img;
	}

	public void setBanner_img(String banner_img) {
		this.banner_img = banner_img;
	}

	public String getBanner_img_thumb() {
		return banner_img_thumb;
	}

	public void setBanner_img_thumb(String banner_img_thumb) {
		this.banner_img_thumb = banner_img_thumb;
	}

	public String getEnroll_cnt() {
		return enroll_cnt;
	}

	public void setEnroll_cnt(String enroll_cnt) {
		this.enroll_cnt = enroll_cnt;
	}

	public String getBegin_time() {
		return begin_time;
	}

	public void setBegin_time(String begin_time) {
		this.begin_time = begin_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getCur_time() {
		return cur_time;
	}

	public void setCur_time(String cur_time) {
		this.cur_time = cur_time;
	}

	public String getSign_per() {
		return sign_per;
	}

	public void setSign_per(String sign_per) {
		this.sign_per = sign_per;
	}
}
