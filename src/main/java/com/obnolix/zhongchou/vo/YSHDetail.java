/*
 * Serializable detail of one equity project: its names and texts, images, location, team size and
 * labels; its financing state and amounts; reservation and subscription figures; owner contact
 * data; the current user's relation to the project; and nested comments and growth entries.
 * Several facts appear twice under camel-case and underscore names, such as dealId and deal_id,
 * financeStatus and finance_status, and confirmFund and confirm_fund. Each pair is two independent
 * fields, and no accessor copies or converts one into the other. Accessors store and return values
 * and lists by reference.
 */
package com.obnolix.zhongchou.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 股权项目详情
 */
public class YSHDetail implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * dealId and deal_id are separate, so reading the one that was not set gives null even when
	 * the other holds the id.
	 */
	private String dealId;
	private String deal_id;
	/**
	 * dealName and name are likewise independent fields.
	 */
	private String dealName;
	private String name;
	private String light_title;
	private String brief;
	private String intro;
	private String cover;
	/**
	 * images is a list with one address per element, unlike the single comma-joined images string
	 * in SquareItem.
	 */
	private List<String> images;
	private String dealUrl;
	/**
	 * dealUrl and wapurl are two separate address fields; nothing here picks one as a fallback for
	 * the other.
	 */
	private String wapurl;
	private String stage;
	private String province;
	private String city;
	private String teamSize;
	private List<YSHLabel> labels;
	/**
	 * 0 未开始，1 融资中，2 已结束
	 */
	private int financeStatus;
	/**
	 * 融资状态："0" 成功，"1" 融资中，"2" 未融到，"3" 筹备中
	 */
	private String finance_status;
	private String publishStatus;
	private String round_result;
	/**
	 * confirmFund and targetFund are longs defaulting to 0, while confirm_fund and target_fund
	 * hold string forms. progress is not computed from them here: for example, confirmFund 50 and
	 * targetFund 200 leave progress at whatever was set, not 25.
	 */
	private long confirmFund;
	private long targetFund;
	/**
	 * dayLeft and progress are ints that read as 0 when never set.
	 */
	private int dayLeft;
	private int progress;
	private String confirm_fund;
	private String target_fund;
	/**
	 * limit_price, sub_amount and stakes are strings, so any arithmetic on them needs parsing by
	 * the caller.
	 */
	private String limit_price;
	private String sub_amount;
	private String stakes;
	/**
	 * reserveRate and subsribeRate, spelled as they stand, are strings, as are reserveFull,
	 * reserveNum and orderNum. Any flag or count among them must be parsed before use.
	 */
	private String reserveRate;
	private String subsribeRate;
	private String reserveFull;
	private String reserveNum;
	private String orderNum;
	/**
	 * The owner's identity and contact fields, userID through tel, are all strings passed through
	 * unchanged.
	 */
	private String userID;
	private String user_name;
	private String real_name;
	private String owner_avatar;
	private String tel;
	/**
	 * "1" 已关注
	 */
	private String isFocus;
	/**
	 * isFriend is a string flag like isFocus; its values are not defined in this class.
	 */
	private String isFriend;
	/**
	 * Reserve and subscribe status are nested objects of their own types and stay null when not
	 * set.
	 */
	private YSHUserReserveStatus userReserveStatus;
	private YSHUserSubscribeStatus userSubscribeStatus;
	/**
	 * commentNum and growthNum are string counts kept apart from the comment and growth lists. A
	 * count may differ from its list's size, and nothing here reconciles them.
	 */
	private String commentNum;
	private List<YSHComment> comment;
	private String growthNum;
	private List<YSHGrowth> growth;

	public String getDealId() {
		return dealId;
	}

	public void setDealId(String dealId) {
		this.dealId = dealId;
	}

	public String getDeal_id() {
		return deal_id;
	}

	public void setDeal_id(String deal_id) {
		this.deal_id = deal_id;
	}

	public String getDealName() {
		return dealName;
	}

	public void setDealName(String dealName) {
		this.dealName = dealName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLight_title() {
		return light_title;
	}

	public void setLight_title(String light_title) {
		this.light_title = light_title;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public List<String> getImages() {
		return images;
	}

	public void setImages(List<String> images) {
		this.images = images;
	}

	public String getDealUrl() {
		return dealUrl;
	}

	public void setDealUrl(String dealUrl) {
		this.dealUrl = dealUrl;
	}

	public String getWapurl() {
		return wapurl;
	}

	public void setWapurl(String wapurl) {
		this.wapurl = wapurl;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getTeamSize() {
		return teamSize;
	}

	public void setTeamSize(String teamSize) {
		this.teamSize = teamSize;
	}

	public List<YSHLabel> getLabels() {
		return labels;
	}

	public void setLabels(List<YSHLabel> labels) {
		this.labels = labels;
	}

	/**
	 * These int codes (0 not started, 1 financing, 2 ended) do not line up with the string codes
	 * in finance_status, where "0" means success and "1" financing. Convert between them by
	 * meaning, not by number: int 0 is not the same state as string "0".
	 */
	public int getFinanceStatus() {
		return financeStatus;
	}

	public void setFinanceStatus(int financeStatus) {
		this.financeStatus = financeStatus;
	}

	public String getFinance_status() {
		return finance_status;
	}

	public void setFinance_status(String finance_status) {
		this.finance_status = finance_status;
	}

	public String getPublishStatus() {
		return publishStatus;
	}

	public void setPublishStatus(String publishStatus) {
		this.publishStatus = publishStatus;
	}

	public String getRound_result() {
		return round_result;
	}

	public void setRound_result(String round_result) {
		this.round_result = round_result;
	}

	public long getConfirmFund() {
		return confirmFund;
	}

	public void setConfirmFund(long confirmFund) {
		this.confirmFund = confirmFund;
	}

	public long getTargetFund() {
		return targetFund;
	}

	public void setTargetFund(long targetFund) {
		this.targetFund = targetFund;
	}

	public int getDayLeft() {
		return dayLeft;
	}

	public void setDayLeft(int dayLeft) {
		this.dayLeft = dayLeft;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getConfirm_fund() {
		return confirm_fund;
	}

	public void setConfirm_fund(String confirm_fund) {
		this.confirm_fund = confirm_fund;
	}

	public String getTarget_fund() {
		return target_fund;
	}

	public void setTarget_fund(String target_fund) {
		this.target_fund = target_fund;
	}

	public String getLimit_price() {
		return limit_price;
	}

	public void setLimit_price(String limit_price) {
		this.limit_price = limit_price;
	}

	public String getSub_amount() {
		return sub_amount;
	}

	public void setSub_amount(String sub_amount) {
		this.sub_amount = sub_amount;
	}

	public String getStakes() {
		return stakes;
	}

	public void setStakes(String stakes) {
		this.stakes = stakes;
	}

	public String getReserveRate() {
		return reserveRate;
	}

	public void setReserveRate(String reserveRate) {
		this.reserveRate = reserveRate;
	}

	public String getSubsribeRate() {
		return subsribeRate;
	}

	public void setSubsribeRate(String subsribeRate) {
		this.subsribeRate = subsribeRate;
	}

	public String getReserveFull() {
		return reserveFull;
	}

	public void setReserveFull(String reserveFull) {
		this.reserveFull = reserveFull;
	}

	public String getReserveNum() {
		return reserveNum;
	}

	public void setReserveNum(String reserveNum) {
		this.reserveNum = reserveNum;
	}

	public String getOrderNum() {
		return orderNum;
	}

	public void setOrderNum(String orderNum) {
		this.orderNum = orderNum;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getReal_name() {
		return real_name;
	}

	public void setReal_name(String real_name) {
		this.real_name = real_name;
	}

	public String getOwner_avatar() {
		return owner_avatar;
	}

	public void setOwner_avatar(String owner_avatar) {
		this.owner_avatar = owner_avatar;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getIsFocus() {
		return isFocus;
	}

	public void setIsFocus(String isFocus) {
		this.isFocus = isFocus;
	}

	public String getIsFriend() {
		return isFriend;
	}

	public void setIsFriend(String isFriend) {
		this.isFriend = isFriend;
	}

	public YSHUserReserveStatus getUserReserveStatus() {
		return userReserveStatus;
	}

	public void setUserReserveStatus(YSHUserReserveStatus userReserveStatus) {
		this.userReserveStatus = userReserveStatus;
	}

	public YSHUserSubscribeStatus getUserSubscribeStatus() {
		return userSubscribeStatus;
	}

	public void setUserSubscribeStatus(YSHUserSubscribeStatus userSubscribeStatus) {
		this.userSubscribeStatus = userSubscribeStatus;
	}

	public String getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(String commentNum) {
		this.commentNum = commentNum;
	}

	/**
	 * Returns the stored list itself, so changes made through it change this detail.
	 */
	public List<YSHComment> getComment() {
		return comment;
	}

	public void setComment(List<YSHComment> comment) {
		this.comment = comment;
	}

	public String getGrowthNum() {
		return growthNum;
	}

	public void setGrowthNum(String growthNum) {
		this.growthNum = growthNum;
	}

	public List<YSHGrowth> getGrowth() {
		return growth;
	}

	public void setGrowth(List<YSHGrowth> growth) {
		this.growth = growth;
	}
}
