/*
 * Serializable square topic as shown in a list: its text, time, images, like state, author info,
 * comment list and link action. The nested SquareUserInfo, SquareComment list and SquareAction are
 * held by reference. The expand flag is view state kept beside the data. Accessors only read or
 * write fields; nothing is split, parsed or derived here.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广场话题
 */
public class SquareItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String title;
	private String contents;
	private String create_time;
	/**
	 * 图片地址，多个用逗号分隔
	 */
	private String images;
	/**
	 * Thumbnail addresses are a separate string from images. Nothing here splits either string or
	 * checks that the two sets of addresses line up.
	 */
	private String images_thumb;
	/**
	 * like_times, like_status and like_id are all strings, so any counting or comparison on them
	 * needs parsing by the caller.
	 */
	private String like_times;
	private String like_status;
	private String like_id;
	private SquareUserInfo user_info;
	/**
	 * The comment list is stored and returned by reference, so changes made through getComm_list
	 * show up in this item.
	 */
	private ArrayList<SquareComment> comm_list;
	private SquareAction action;
	/**
	 * 评论已展开（界面用）
	 */
	private boolean expand;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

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

	public String getContents() {
		return contents;
	}

	public void setContents(String contents) {
		this.contents = contents;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getImages() {
		return images;
	}

	public void setImages(String images) {
		this.images = images;
	}

	public String getImages_thumb() {
		return images_thumb;
	}

	public void setImages_thumb(String images_thumb) {
		this.images_thumb = images_thumb;
	}

	public String getLike_times() {
		return like_times;
	}

	public void setLike_times(String like_times) {
		this.like_times = like_times;
	}

	public String getLike_status() {
		return like_status;
	}

	public void setLike_status(String like_status) {
		this.like_status = like_status;
	}

	public String getLike_id() {
		return like_id;
	}

	public void setLike_id(String like_id) {
		this.like_id = like_id;
	}

	public SquareUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(SquareUserInfo user_info) {
		this.user_info = user_info;
	}

	public ArrayList<SquareComment> getComm_list() {
		return comm_list;
	}

	public void setComm_list(ArrayList<SquareComment> comm_list) {
		this.comm_list = comm_list;
	}

	public SquareAction getAction() {
		return action;
	}

	public void setAction(SquareAction action) {
		this.action = action;
	}

	/**
	 * Returns false for a new item until setExpand(true) is called.
	 */
	public boolean isExpand() {
		return expand;
	}

	public void setExpand(boolean expand) {
		this.expand = expand;
	}
}
