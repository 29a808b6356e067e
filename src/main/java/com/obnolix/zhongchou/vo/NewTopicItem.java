/*
 * Holds one topic shown in the square feed: id, type codes, title, contents, city, creation time,
 * image strings, comment and like counts, author info, labels and an action. It is Serializable
 * with a fixed version id, so a topic can be handed to another screen whole, which works only if
 * SquareUserInfo, Label and Action serialize too. Counts and time stay strings as received and
 * must be parsed by the code that displays or compares them.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广场话题列表项
 */
public class NewTopicItem implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String type;
	private String topic_type;
	private String title;
	private String contents;
	private String city;
	private String create_time;
	/**
	 * images and images_thumb are each one string rather than a list, and this class does not
	 * split them into separate addresses.
	 */
	private String images;
	private String images_thumb;
	private String comm_times;
	private String like_times;
	private SquareUserInfo user_info;
	/**
	 * Each Label here holds the name and id that a LabelContentClick span needs; the list is null
	 * when unset.
	 */
	private ArrayList<Label> label_list;
	private Action action;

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

	public String getTopic_type() {
		return topic_type;
	}

	public void setTopic_type(String topic_type) {
		this.topic_type = topic_type;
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

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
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

	public String getComm_times() {
		return comm_times;
	}

	public void setComm_times(String comm_times) {
		this.comm_times = comm_times;
	}

	public String getLike_times() {
		return like_times;
	}

	public void setLike_times(String like_times) {
		this.like_times = like_times;
	}

	public SquareUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(SquareUserInfo user_info) {
		this.user_info = user_info;
	}

	public ArrayList<Label> getLabel_list() {
		return label_list;
	}

	public void setLabel_list(ArrayList<Label> label_list) {
		this.label_list = label_list;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}
}
