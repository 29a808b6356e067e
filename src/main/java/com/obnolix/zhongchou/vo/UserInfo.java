/*
 * Holds a user's profile, account, social and counter data, and also keeps one shared UserInfo in
 * a static field. getInstance creates that shared object on its first call under a lock on the
 * class, then returns the same object on later calls. removeUserInfo clears it, so the next
 * getInstance builds a fresh, empty one. getUserinfo and setUserinfo read and replace the same
 * static reference from any instance, while the other members are plain fields with getters and
 * setters and no cross-checks.
 */
package com.obnolix.zhongchou.vo;

import android.graphics.Bitmap;

import java.io.Serializable;

public class UserInfo implements Serializable {

	/**
	 * Fixed at 1L, so serialized data keeps the same version id when fields change; the static
	 * userinfo field is never part of the serialized form.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Shared by all instances; it is null until getInstance or setUserinfo stores an object, and
	 * it is null again after removeUserInfo.
	 */
	private static UserInfo userinfo;
	/**
	 * Serializing a UserInfo also writes the value of each non-null object field, so each such
	 * value must be serializable for writeObject to succeed.
	 */
	private Location location;
	private BindInfo bindInfo;
	/**
	 * 用户手机号
	 */
	private String mobile;
	/**
	 * 用户登录密码
	 */
	private String password;
	/**
	 * 用户名称
	 */
	private String name;
	/**
	 * 登录验证码 用来啊登录验证的
	 */
	private String code;
	/**
	 * 时间戳 用来啊登录验证的
	 */
	private String timestamp;
	/**
	 * 余额
	 */
	private String yue;
	/**
	 * 邀请码
	 */
	private String inviteCode;
	private String inviteUrl;
	/**
	 * 绑定的银行卡信息
	 */
	private BankBindInfo ext_bank;
	/**
	 * 用户认证信息
	 */
	private UserAuthInfo authInfo;
	/**
	 * 用户头像地址
	 */
	private String headerUrl;
	/**
	 * 用户头像Bitmap
	 */
	private transient Bitmap avatar;
	/**
	 * 用户头像图片地址
	 */
	private UserHeadImagUrl userHeadImagUrl;
	/**
	 * 用户个人信息使用user_id，其他部分使用userID
	 */
	private String user_id;
	/**
	 * 用户id
	 */
	private String userID;
	/**
	 * 信誉分数
	 */
	private String creditsCount;
	/**
	 * 代金券数量
	 */
	private String voucherNum;
	/**
	 * Kept as a String like the other counters, so its default is null, not zero.
	 */
	private String hongbao_count;
	/**
	 * 被谢过的次数
	 */
	private String thankCount;
	/**
	 * 被点赞的次数
	 */
	private String likeCount;
	/**
	 * 支持过的次数
	 */
	private String supportCount;
	/**
	 * 发起项目的次数
	 */
	private String createCount;
	/**
	 * 还款过的次数
	 */
	private String repayCount;
	/**
	 * These flags and the email are stored as the given text; nothing here interprets their
	 * values.
	 */
	private String is_sina;
	private String is_tencent;
	private String email;
	/**
	 * 个人简介
	 */
	private String introduction;
	private Credits credits;
	private Level level;
	/**
	 * 用户与当前登录用户的关系
	 */
	private String relation;
	/**
	 * 当前用户是否关注别人
	 */
	private String iFollow;
	/**
	 * 别人是否关注当前用户
	 */
	private String followMe;
	/**
	 * 是否加为好友
	 */
	private String is_friend;
	/**
	 * 性别
	 */
	private String sex;

	public BankBindInfo getExt_bank() {
		return ext_bank;
	}

	public void setExt_bank(BankBindInfo ext_bank) {
		this.ext_bank = ext_bank;
	}

	public String getHongbao_count() {
		return hongbao_count;
	}

	public void setHongbao_count(String hongbao_count) {
		this.hongbao_count = hongbao_count;
	}

	public String getVoucherNum() {
		return voucherNum;
	}

	public void setVoucherNum(String voucherNum) {
		this.voucherNum = voucherNum;
	}

	public Credits getCredits() {
		return credits;
	}

	public void setCredits(Credits credits) {
		this.credits = credits;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getIs_friend() {
		return is_friend;
	}

	public void setIs_friend(String is_friend) {
		this.is_friend = is_friend;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public UserHeadImagUrl getUserHeadImagUrl() {
		return userHeadImagUrl;
	}

	public void setUserHeadImagUrl(UserHeadImagUrl userHeadImagUrl) {
		this.userHeadImagUrl = userHeadImagUrl;
	}

	/**
	 * The avatar is transient, so an object restored from serialization returns null here until
	 * setAvatar runs again.
	 */
	public Bitmap getAvatar() {
		return avatar;
	}

	public void setAvatar(Bitmap avatar) {
		this.avatar = avatar;
	}

	/**
	 * An instance method that still returns the static shared object, not this object's own data.
	 */
	public UserInfo getUserinfo() {
		return userinfo;
	}

	/**
	 * The parameter shadows the static field, so the assignment names UserInfo.userinfo; without
	 * the class prefix it would only assign the parameter to itself.
	 */
	public void setUserinfo(UserInfo userinfo) {
		UserInfo.userinfo = userinfo;
	}

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public BindInfo getBindInfo() {
		return bindInfo;
	}

	public void setBindInfo(BindInfo bindInfo) {
		this.bindInfo = bindInfo;
	}

	/**
	 * Clears only the static reference; any caller still holding the old object keeps using it
	 * with its data intact.
	 */
	public void removeUserInfo() {
		userinfo = null;
	}

	public String getHeaderUrl() {
		return headerUrl;
	}

	public void setHeaderUrl(String headerUrl) {
		this.headerUrl = headerUrl;
	}

	public String getCreditsCount() {
		return creditsCount;
	}

	public void setCreditsCount(String creditsCount) {
		this.creditsCount = creditsCount;
	}

	public String getThankCount() {
		return thankCount;
	}

	public void setThankCount(String thankCount) {
		this.thankCount = thankCount;
	}

	public String getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(String likeCount) {
		this.likeCount = likeCount;
	}

	public String getSupportCount() {
		return supportCount;
	}

	public void setSupportCount(String supportCount) {
		this.supportCount = supportCount;
	}

	public String getCreateCount() {
		return createCount;
	}

	public void setCreateCount(String createCount) {
		this.createCount = createCount;
	}

	public String getRepayCount() {
		return repayCount;
	}

	public void setRepayCount(String repayCount) {
		this.repayCount = repayCount;
	}

	public String getIs_sina() {
		return is_sina;
	}

	public void setIs_sina(String is_sina) {
		this.is_sina = is_sina;
	}

	public String getIs_tencent() {
		return is_tencent;
	}

	public void setIs_tencent(String is_tencent) {
		this.is_tencent = is_tencent;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	/**
	 * The check and the creation both run inside a block synchronized on the class, so two threads
	 * calling at the same time cannot each create their own object on first use.
	 */
	public static UserInfo getInstance() {
		synchronized (UserInfo.class) {
			if (userinfo == null) {
				userinfo = new UserInfo();
			}
		}
		return userinfo;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public String getYue() {
		return yue;
	}

	public void setYue(String yue) {
		this.yue = yue;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public UserAuthInfo getAuthInfo() {
		return authInfo;
	}

	public void setAuthInfo(UserAuthInfo authInfo) {
		this.authInfo = authInfo;
	}

	public String getInviteUrl() {
		return inviteUrl;
	}

	public void setInviteUrl(String inviteUrl) {
		this.inviteUrl = inviteUrl;
	}

	public String getRelation() {
		return relation;
	}

	public void setRelation(String relation) {
		this.relation = relation;
	}

	/**
	 * The accessor names capitalize the field's leading i, giving getIFollow and setIFollow for
	 * iFollow.
	 */
	public String getIFollow() {
		return iFollow;
	}

	public void setIFollow(String iFollow) {
		this.iFollow = iFollow;
	}

	public String getFollowMe() {
		return followMe;
	}

	public void setFollowMe(String followMe) {
		this.followMe = followMe;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

}
