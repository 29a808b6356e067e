/*
 * Holds one entry of the user's own topic list: ids, author info, type codes, title and contents,
 * city, creation time, comment and like counts, labels and an action. Counts and time are strings
 * kept as received, so code that shows or compares them must parse them and handle null. Unlike
 * NewTopicItem, this class is not Serializable, so it cannot travel as a Serializable extra
 * without conversion.
 */
package com.obnolix.zhongchou.vo;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的话题列表中的一项
 */
public class MineTopicItem {
	/**
	 * id and topic_id are separate fields; this class neither links them nor checks them against
	 * each other, so callers must use the one their request expects.
	 */
	private String id;
	private String topic_id;
	private SquareUserInfo user_info;
	private String type;
	private String topic_type;
	private String title;
	private String contents;
	private String city;
	private String create_time;
	private String comm_times;
	private String like_times;
	/**
	 * Each Label supplies the name and id that a LabelContentClick span takes; the list is null
	 * when no labels were set.
	 */
	private ArrayList<Label> label_list;
	private Action action;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public SquareUserInfo getUser_info() {
		return user_info;
	}

	public void setUser_info(SquareUserInfo user_info) {
		this.user_info = user_info;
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
