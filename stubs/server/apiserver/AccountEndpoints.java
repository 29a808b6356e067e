package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

/**
 * Endpoints of the account screens: log in with a password or an SMS code, SMS codes, register,
 * reset the password, third-party accounts (log in with one, bind one to a user), log out.
 * verify/send makes a six-digit code and keeps it for the phone and the purpose it was asked for
 * ("verify_codes": action 0 register, 1 reset password, 2 quick login); register, quick login and
 * reset accept only that code, once. Third-party accounts bound to users are kept in
 * "third_accounts" (type 1 Sina, 2 QQ, 3 WeChat; id; userID).
 * Also WeChat's OAuth API (sns/, bare replies as WeChat gives them): the code of a WeChat sign-in
 * is exchanged for an access token and the openid of its WeChat user ("wx_" + the code: one code,
 * one user; a blank code is refused), kept in "weixin_tokens"; userinfo answers that token's user.
 */
public class AccountEndpoints {

	private static final Random RANDOM = new Random();

	public static void register(final ApiServer server) {
		final Store store = server.store;
		server.route("verify/send", r -> {
			String mobile = phone(r);
			String action = r.param("action", "0");
			JSONObject user = store.find("users", "mobile", mobile);
			// Registering (0) and binding a new phone (3) need a number no one uses; the others a
			// registered one.
			boolean forNewNumber = "0".equals(action) || "3".equals(action);
			if (forNewNumber && user != null) {
				throw new ApiError("1012", "该手机号已注册");
			}
			if (!forNewNumber && user == null) {
				throw new ApiError("1013", "该手机号未注册");
			}
			JSONObject code = new JSONObject(true);
			code.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
			code.put("action", action);
			store.object("verify_codes").put(mobile, code);
			JSONObject out = new JSONObject(true);
			out.put("mobile", mobile);
			return out;
		});
		server.route("user/login", r -> {
			String identity = r.required("identity").trim();
			JSONObject user = store.find("users", "mobile", identity);
			if (user == null) {
				user = store.find("users", "email", identity);
			}
			if (user == null || !r.required("password").equals(user.getString("password"))) {
				throw new ApiError("1010", "账号或密码错误");
			}
			return login(store, user);
		});
		server.route("user/shortcutlogin", r -> {
			String mobile = phone(r);
			JSONObject user = store.find("users", "mobile", mobile);
			if (user == null) {
				throw new ApiError("1013", "该手机号未注册");
			}
			useCode(store, mobile, r.param("code"), "2");
			return login(store, user);
		});
		server.route("user/register", r -> {
			String mobile = phone(r);
			String password = password(r);
			if (store.find("users", "mobile", mobile) != null) {
				throw new ApiError("1012", "该手机号已注册");
			}
			useCode(store, mobile, r.param("code"), "0");
			String id = store.newId();
			JSONObject user = new JSONObject(true);
			user.put("userID", id);
			user.put("user_id", id);
			user.put("name", mobile.substring(0, 3) + "****" + mobile.substring(7));
			user.put("mobile", mobile);
			user.put("email", "");
			user.put("password", password);
			user.put("userSource", r.param("userSource", ""));
			user.put("headerUrl", "$BASE/img/u" + id + ".png");
			user.put("sex", "-1");
			user.put("introduction", "");
			JSONObject location = new JSONObject(true);
			location.put("province", "");
			location.put("city", "");
			user.put("location", location);
			user.put("credits", counter("0", "$BASE/h5/credits.html"));
			user.put("level", counter("1", "$BASE/h5/level.html"));
			user.put("yue", "0.00");
			for (String key : new String[] {"voucherNum", "hongbao_count", "likeCount", "supportCount", "createCount", "repayCount"}) {
				user.put(key, "0");
			}
			user.put("inviteCode", "ZC" + id);
			user.put("inviteUrl", "$BASE/h5/invite.html?code=ZC" + id);
			store.list("users").add(user);
			return login(store, user);
		});
		server.route("user/forgetpassword", r -> {
			String mobile = phone(r);
			String password = password(r);
			JSONObject user = store.find("users", "mobile", mobile);
			if (user == null) {
				throw new ApiError("1013", "该手机号未注册");
			}
			useCode(store, mobile, r.param("code"), "1");
			user.put("password", password);
			JSONObject out = new JSONObject(true);
			out.put("mobile", mobile);
			return out;
		});
		server.route("user/thirdlogin", r -> {
			JSONObject account = thirdAccount(store, r.required("type"), r.required("id"));
			if (account == null) {
				// Bound to nobody yet: no token, the app offers to bind or register.
				return new JSONObject(true);
			}
			account.put("token", r.param("token", ""));
			return login(store, store.find("users", "userID", account.getString("userID")));
		});
		server.route("user/thirdbind", r -> {
			JSONObject user = r.requireUser();
			String type = r.required("type");
			String id = r.required("id");
			JSONObject account = thirdAccount(store, type, id);
			if (account != null && !user.getString("userID").equals(account.getString("userID"))) {
				throw new ApiError("1014", "该账号已绑定其他用户");
			}
			if (account == null) {
				// One account of a platform per user: a new one replaces the old.
				for (JSONObject old : store.where("third_accounts", "userID", user.getString("userID"))) {
					if (type.equals(old.getString("type"))) {
						store.list("third_accounts").remove(old);
					}
				}
				account = new JSONObject(true);
				account.put("type", type);
				account.put("id", id);
				account.put("userID", user.getString("userID"));
				store.list("third_accounts").add(account);
			}
			account.put("token", r.param("token", ""));
			return Store.pick(account, "type", "id", "userID");
		});
		server.route("sns/oauth2/access_token", r -> {
			String code = r.param("code", "").trim();
			JSONObject out = new JSONObject(true);
			if (code.isEmpty()) {
				out.put("errcode", 40029);
				out.put("errmsg", "invalid code");
				return new ApiServer.Bare(out);
			}
			out.put("access_token", "wxtoken" + store.newId());
			out.put("expires_in", 7200);
			out.put("openid", "wx_" + code);
			out.put("scope", "snsapi_userinfo");
			store.object("weixin_tokens").put(out.getString("access_token"), code);
			return new ApiServer.Bare(out);
		});
		server.route("sns/userinfo", r -> {
			String code = store.object("weixin_tokens").getString(r.param("access_token", ""));
			JSONObject out = new JSONObject(true);
			if (code == null || !("wx_" + code).equals(r.param("openid"))) {
				out.put("errcode", 40001);
				out.put("errmsg", "invalid credential");
				return new ApiServer.Bare(out);
			}
			out.put("openid", "wx_" + code);
			out.put("nickname", "微信用户" + code);
			out.put("headimgurl", "$BASE/img/wx_" + code + ".png");
			return new ApiServer.Bare(out);
		});
		server.route("user/logout", r -> {
			if (r.token != null) {
				store.logout(r.token);
			}
			return new JSONArray();
		});
	}

	/** The reply of a login (vo.MyString): the user and a new session token. */
	static JSONObject login(Store store, JSONObject user) {
		JSONObject out = Store.pick(user, "userID", "user_id", "name", "headerUrl");
		out.put("token", store.login(user));
		return out;
	}

	private static String phone(Request r) throws ApiError {
		String mobile = r.required("mobile").trim();
		if (!mobile.matches("1\\d{10}")) {
			throw new ApiError("1002", "手机号格式不正确");
		}
		return mobile;
	}

	private static String password(Request r) throws ApiError {
		String password = r.required("password");
		if (password.length() < 6) {
			throw new ApiError("1002", "密码不能少于6位");
		}
		return password;
	}

	/** Accepts only the code verify/send made last for this phone and purpose, and only once. */
	private static void useCode(Store store, String mobile, String code, String action) throws ApiError {
		JSONObject sent = store.object("verify_codes").getJSONObject(mobile);
		if (sent == null || code == null || !code.equals(sent.getString("code")) || !action.equals(sent.getString("action"))) {
			throw new ApiError("1011", "验证码错误");
		}
		store.object("verify_codes").remove(mobile);
	}

	private static JSONObject thirdAccount(Store store, String type, String id) {
		for (JSONObject account : store.where("third_accounts", "type", type)) {
			if (id.equals(account.getString("id"))) {
				return account;
			}
		}
		return null;
	}

	private static JSONObject counter(String count, String url) {
		JSONObject out = new JSONObject(true);
		out.put("count", count);
		out.put("url", url);
		return out;
	}
}
