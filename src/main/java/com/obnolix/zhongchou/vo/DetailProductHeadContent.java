/*
 * Serializable holder for the header of a project detail page: identity, media, counts, state
 * flags and the nested Owner and AuthInfo objects. Most quantities are kept as strings as
 * received, so callers parse them before doing arithmetic. Only two fields are not strings or
 * lists: can_be_support is a nullable Integer and is_focus a primitive boolean. Because the class
 * is Serializable, Owner and AuthInfo must be Serializable too, or serializing an instance with
 * either set throws NotSerializableException.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 项目详情页头部信息
 */
public class DetailProductHeadContent implements Serializable {
	private static final long serialVersionUID = 1L;

	private String projectID;
	private String name;
	private String imageUrl;
	/**
	 * Concrete ArrayList type, which is Serializable, keeps these fields serializable; both stay
	 * null until set, so guard before iterating.
	 */
	private ArrayList<String> imageUrlArray;
	private ArrayList<String> imageDescArray;
	private String videoUrl;
	private String summary;
	private String descUrl;
	private String shareUrl;
	private String status;
	private String projectType;
	/**
	 * 0 表示不能支持
	 */
	private Integer can_be_support;
	/**
	 * Counts and amounts arrive as text, e.g. supportMoney "1200" and targetMoney "5000" must both
	 * be parsed before computing a ratio such as 1200 / 5000 = 24%; a zero or empty target needs
	 * guarding before dividing.
	 */
	private String supportCount;
	private String supportMoney;
	private String targetMoney;
	private String likeCount;
	/**
	 * Primitive boolean, so an unset value reads as false (not following); its getter uses the get
	 * prefix, getIs_focus.
	 */
	private boolean is_focus;
	/**
	 * Days left and progress are text and are not derived from the other fields here; setting the
	 * money fields does not update progress.
	 */
	private String dayLeft;
	private String progress;
	private String discountName;
	private String commentCount;
	private String newsCount;
	private Owner owner;
	/**
	 * Resolves to the AuthInfo type in this package, not CheckUserAuth's nested AuthInfo, which is
	 * only reachable here by its qualified name.
	 */
	private AuthInfo authInfo;

	public String getProjectID() {
		return projectID;
	}

	public void setProjectID(String projectID) {
		this.projectID = projectID;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public ArrayList<String> getImageUrlArray() {
		return imageUrlArray;
	}

	public void setImageUrlArray(ArrayList<String> imageUrlArray) {
		this.imageUrlArray = imageUrlArray;
	}

	public ArrayList<String> getImageDescArray() {
		return imageDescArray;
	}

	public void setImageDescArray(ArrayList<String> imageDescArray) {
		this.imageDescArray = imageDescArray;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getDescUrl() {
		return descUrl;
	}

	public void setDescUrl(String descUrl) {
		this.descUrl = descUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getProjectType() {
		return projectType;
	}

	public void setProjectType(String projectType) {
		this.projectType = projectType;
	}

	public Integer getCan_be_support() {
		return can_be_support;
	}

	public void setCan_be_support(Integer can_be_support) {
		this.can_be_support = can_be_support;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getSupportMoney() {
		return supportMoney;
	}

	public void setSupportMoney(String supportMoney) {
		this.supportMoney = supportMoney;
	}

	public String getTargetMoney() {
		return targetMoney;
	}

	public void setTargetMoney(String targetMoney) {
		this.targetMoney = targetMoney;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public boolean getIs_focus() {
		return is_focus;
	}

	public void setIs_focus(boolean is_focus) {
		this.is_focus = is_focus;
	}

	public String getDayLeft() {
		return dayLeft;
	}

	public void setDayLeft(String dayLeft) {
		this.dayLeft = dayLeft;
	}

	public String getProgress() {
		return progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getDiscountName() {
		return discountName;
	}

	public void setDiscountName(String discountName) {
		this.discountName = discountName;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(String commentCount) {
		this.commentCount = commentCount;
	}

	public String getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(String newsCount) {
		this.newsCount = newsCount;
	}

	public Owner getOwner() {
		return owner;
	}

	public void setOwner(Owner owner) {
		this.owner = owner;
	}

	public AuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(AuthInfo authInfo) {
		this.authInfo = authInfo;
	}
}
