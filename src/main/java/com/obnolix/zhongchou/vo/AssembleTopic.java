/*
 * Flat bean for one row of the topic detail list, with a plain getter and setter for each field.
 * Nothing here checks which fields suit a given type; any field not set stays null, and type stays
 * 0.
 */
package com.obnolix.zhongchou.vo;

/**
 * 话题详情列表中的一项，由话题详情拼装而成。
 * type: 0 标题项，1 图片项，2 赞，3 评论。
 * userId 与 userID 是两个独立的字段。
 */
public class AssembleTopic {
	/**
	 * A primitive int, so an instance whose type is never set reads as 0, the same value the list
	 * uses for a title row.
	 */
	private int type;
	private String contents;
	private String city;
	private String topic_Type;
	/**
	 * getUserId and getUserID differ only in letter case, so calling the wrong one compiles and
	 * silently returns the other field.
	 */
	private String userId;
	private String userName;
	private String userID;
	/**
	 * Count and status are held as strings; a reader must parse them and allow for null.
	 */
	private String like_times;
	private String like_status;
	private String like_id;
	private String label;
	private String labelId;
	private String create_time;
	private String avaterImg;
	/**
	 * A nested Action, null unless set, so readers check it before reading its key and val.
	 */
	private Action action;
	private String title;
	private String topicId;
	/**
	 * The thumbnail and the full image address are separate strings; nothing here ties one to the
	 * other.
	 */
	private String images_thumb;
	private String imageUrl;
	/**
	 * The reply user's id and name are set independently; nothing keeps the pair consistent.
	 */
	private String reply_user_id;
	private String reply_user_name;
	/**
	 * Nested SquareUserInfo, null unless set; the setter keeps the given object itself.
	 */
	private SquareUserInfo userInfo;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getTopic_Type() {
		return topic_Type;
	}

	public void setTopic_Type(String topic_Type) {
		this.topic_Type = topic_Type;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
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

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getLabelId() {
		return labelId;
	}

	public void setLabelId(String labelId) {
		this.labelId = labelId;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public String getAvaterImg() {
		return avaterImg;
	}

	public void setAvaterImg(String avaterImg) {
		this.avaterImg = avaterImg;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public String getImages_thumb() {
		return images_thumb;
	}

	public void setImages_thumb(String images_thumb) {
		this.images_thumb = images_thumb;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getReply_user_id() {
		return reply_user_id;
	}

	public void setReply_user_id(String reply_user_id) {
		this.reply_user_id = reply_user_id;
	}

	public String getReply_user_name() {
		return reply_user_name;
	}

	public void setReply_user_name(String reply_user_name) {
		this.reply_user_name = reply_user_name;
	}

	public SquareUserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(SquareUserInfo userInfo) {
		this.userInfo = userInfo;
	}
}
