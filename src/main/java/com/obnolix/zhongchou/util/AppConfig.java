package com.obnolix.zhongchou.util;

/**
 * Run-time settings: the API hosts (EnvironmentalSettingActivity changes apiUrl at run time;
 * fallbackApiUrl is the same reference as apiUrl until then, which NetRequest compares), WeChat's
 * OAuth host (WeixinAuthHelper), the image cache folder (MobileApplication sets it), whether
 * logging is on, and a few fields that screens use to carry values between them.
 */
public class AppConfig {

	public static String apiUrl = "http://api.crowdfund.example/";

	public static String fallbackApiUrl = apiUrl;

	public static String zcApiUrl = "http://zc.crowdfund.example/";

	public static String weixinOauthUrl = "https://api.weixin.qq.com/sns/";

	public static String imageCacheDir = "";

	public static boolean loggingEnabled = false;

	public static String accountId;

	public static String sessionToken;

	public static String nickName;

	public static String avatarUrl;

	public static boolean loggedIn;
}
