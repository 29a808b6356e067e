package com.obnolix.zhongchou.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WeChat sign-in for the login screen. sendAuthRequest asks WeChat to sign the user in; WeChat
 * answers through the app's wxapi.WXEntryActivity, which hands the answer to onAuthResponse. The
 * code of a granted sign-in is exchanged at WeChat's OAuth API for the access token and openid,
 * and then for the user's nickname and head image; the login screen gets them as a third-party
 * sign-in, under the keys its other platforms use (onOauthComplete with SHARE_MEDIA.WEIXIN: uid,
 * openid, access_token, screen_name, profile_image_url), or null when the exchange fails. A
 * cancelled or denied sign-in only closes the loading dialog.
 */
public class WeixinAuthHelper {
	public static final String APP_ID = "YOUR_WEIXIN_APP_ID";
	private static final String APP_SECRET = "YOUR_WEIXIN_APP_SECRET";

	private static WeixinAuthHelper instance;

	private final IWXAPI api;
	private LoginNumberActivity activity;

	private WeixinAuthHelper(LoginNumberActivity activity) {
		api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), APP_ID);
		api.registerApp(APP_ID);
	}

	/** The helper, now answering to the given login screen. */
	public static synchronized WeixinAuthHelper getInstance(LoginNumberActivity activity) {
		if (instance == null) {
			instance = new WeixinAuthHelper(activity);
		}
		instance.activity = activity;
		return instance;
	}

	/** The helper of the last sign-in request, or null when none was made. */
	public static synchronized WeixinAuthHelper getCurrent() {
		return instance;
	}

	public void sendAuthRequest() {
		SendAuth.Req req = new SendAuth.Req();
		req.scope = "snsapi_userinfo";
		req.state = "zhongchou_login";
		if (!api.sendReq(req)) {
			activity.dismissLoading();
			activity.showToast(R.string.not_install_weixin);
		}
	}

	/** WeChat's answer to the sign-in request (from WXEntryActivity). */
	public void onAuthResponse(SendAuth.Resp resp) {
		final LoginNumberActivity target = activity;
		if (target == null) {
			return;
		}
		if (resp.errCode != BaseResp.ErrCode.ERR_OK || AppUtils.isBlank(resp.code)) {
			target.dismissLoading();
			if (resp.errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
				target.showToast(R.string.authorization_failure);
			}
			return;
		}
		target.showLoading();
		final String code = resp.code;
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final Map<String, Object> info = fetchUser(code);
				BaseActivity.getMainHandler().post(new Runnable() {
					@Override
					public void run() {
						target.onOauthComplete(SHARE_MEDIA.WEIXIN, info);
					}
				});
			}
		});
	}

	/** The signed-in user, or null when WeChat refuses the code or cannot be reached. */
	private static Map<String, Object> fetchUser(String code) {
		try {
			JSONObject token = getJson(AppConfig.weixinOauthUrl + "oauth2/access_token?appid=" + APP_ID + "&secret=" + APP_SECRET
					+ "&code=" + URLEncoder.encode(code, "UTF-8") + "&grant_type=authorization_code");
			if (token == null || AppUtils.isBlank(token.getString("access_token")) || AppUtils.isBlank(token.getString("openid"))) {
				return null;
			}
			String accessToken = token.getString("access_token");
			String openId = token.getString("openid");
			JSONObject user = getJson(AppConfig.weixinOauthUrl + "userinfo?access_token=" + URLEncoder.encode(accessToken, "UTF-8")
					+ "&openid=" + URLEncoder.encode(openId, "UTF-8"));
			if (user == null || user.containsKey("errcode")) {
				return null;
			}
			Map<String, Object> info = new HashMap<String, Object>();
			String unionId = user.getString("unionid");
			info.put("uid", AppUtils.isBlank(unionId) ? openId : unionId);
			info.put("openid", openId);
			info.put("access_token", accessToken);
			info.put("screen_name", user.getString("nickname") == null ? "" : user.getString("nickname"));
			info.put("profile_image_url", user.getString("headimgurl") == null ? "" : user.getString("headimgurl"));
			return info;
		} catch (Exception e) {
			Logger.logException(WeixinAuthHelper.class.getSimpleName(), e.getMessage(), e);
			return null;
		}
	}

	private static JSONObject getJson(String url) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(15000);
		try {
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			in.close();
			return JSON.parseObject(new String(out.toByteArray(), "UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
