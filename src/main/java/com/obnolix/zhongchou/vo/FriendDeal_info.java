/*
 * Plain holder for the project section of a friend-circle project detail: id, name, description,
 * cover, image list, share url, support and target amounts, follower count and a follow flag.
 * Every scalar is kept as a string, so totals and flags need parsing or text comparison by the
 * caller.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 朋友圈项目详情：项目信息。deal_images 为介绍图片
 */
public class FriendDeal_info {
	private String deal_id;
	private String deal_name;
	private String deal_desc;
	private String deal_cover;
	/**
	 * Held as an ArrayList that stays null, not empty, until set, so guard before iterating.
	 */
	private ArrayList<String> deal_images;
	private String share_url;
	/**
	 * Progress must be derived by parsing, e.g. support_amount "300" over target_amount "1000"
	 * gives 30%; a zero or empty target needs guarding before dividing.
	 */
	private String support_amount;
	private String support_count;
	private String target_amount;
	private String focus_count;
	/**
	 * Text here, unlike the boolean is_focus in DetailProductHeadContent, so the two cannot be
	 * copied across without conversion.
	 */
	private String is_focus;

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getDeal_name() {
		return deal_name;
	}

	public void setDeal_name(String deal_name) {
		this.deal_name = deal_name;
	}

	public String getDeal_desc() {
		return deal_desc;
	}

	public void setDeal_desc(String deal_desc) {
		this.deal_desc = deal_desc;
	}

	public String getDeal_cover() {
		return deal_cover;
	}

	public void setDeal_cover(String deal_cover) {
		this.deal_cover = deal_cover;
	}

	public ArrayList<String> getDeal_images() {
		return deal_images;
	}

	public void setDeal_images(ArrayList<String> deal_images) {
		this.deal_images = deal_images;
	}

	public String getShare_url() {
		return share_url;
	}

	public void setShare_url(String share_url) {
		this.share_url = share_url;
	}

	public String getSupport_amount() {
		return support_amount;
	}

	public void setSupport_amount(String support_amount) {
		this.support_amount = support_amount;
	}

	public String getSupport_count() {
		return support_count;
	}

	public void setSupport_count(String support_count) {
		this.support_count = support_count;
	}

	public String getTarget_amount() {
		return target_amount;
	}

	public void setTarget_amount(String target_amount) {
		this.target_amount = target_amount;
	}

	public String getFocus_count() {
		return focus_count;
	}

	public void setFocus_count(String focus_count) {
		this.focus_count = focus_count;
	}

	public String getIs_focus() {
		return is_focus;
	}

	public void setIs_focus(String is_focus) {
		this.is_focus = is_focus;
	}
}
