package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Endpoints of the Me tab: edit the profile and the avatar, change the bound phone (with a code
 * verify/send issued for action 3), the real-name check ("user_auths": a mainland ID card passes
 * at once when its check digit is right, a Hong Kong/Macao/Taiwan pass with its photo waits for
 * review), red packets, the balance and its records ("balance_records"), the bank
 * card for withdrawals (banks, provinces with their cities, branches; one card a user in
 * "bank_cards"), withdrawing (lowers the user's "yue" and adds a record) and the collected
 * projects ("focus").
 */
public class MeEndpoints {

	public static void register(final ApiServer server) {
		final Store store = server.store;
		server.route("user/modinfo", r -> {
			JSONObject user = r.requireUser();
			String nickname = r.param("nickname");
			if (nickname != null) {
				nickname = nickname.trim();
				if (nickname.isEmpty() || nickname.length() > 20) {
					throw new ApiError("1031", "昵称须为1到20个字");
				}
				for (Object o : store.list("users")) {
					JSONObject other = (JSONObject) o;
					if (other != user && nickname.equals(other.getString("name"))) {
						throw new ApiError("1032", "该昵称已被使用");
					}
				}
			}
			if (r.param("intro") != null && r.param("intro").length() > 50) {
				throw new ApiError("1033", "个人签名不能超过50个字");
			}
			String sex = r.param("sex");
			if (sex != null && !"0".equals(sex) && !"1".equals(sex) && !"-1".equals(sex)) {
				throw ApiError.badParam("sex");
			}
			// only the fields sent change
			if (nickname != null) {
				user.put("name", nickname);
			}
			if (r.param("province") != null || r.param("city") != null) {
				JSONObject location = new JSONObject(true);
				location.put("province", r.param("province", ""));
				location.put("city", r.param("city", ""));
				user.put("location", location);
			}
			if (r.param("intro") != null) {
				user.put("introduction", r.param("intro"));
			}
			if (sex != null) {
				user.put("sex", sex);
			}
			return StartEndpoints.profile(user);
		});
		server.route("user/modavatar", r -> {
			JSONObject user = r.requireUser();
			Multipart.Part file = r.files.get("avatar");
			if (file == null || file.bytes.length == 0) {
				throw ApiError.badParam("avatar");
			}
			String url = store.keepFile("$BASE/img/avatar" + store.newId() + ".png", file.bytes);
			user.put("headerUrl", url);
			JSONObject out = new JSONObject(true);
			out.put("headerUrl", url);
			return out;
		});
		server.route("user/changemobile", r -> {
			JSONObject user = r.requireUser();
			String bound = user.getString("mobile");
			boolean hasBound = bound != null && bound.length() == 11;
			String oldMobile = r.param("oldMobile");
			String newMobile = r.param("newMobile");
			if (hasBound && !bound.equals(oldMobile == null ? null : oldMobile.trim())) {
				throw new ApiError("1034", "原手机号不正确");
			}
			JSONObject out = new JSONObject(true);
			if (newMobile == null) {
				// the first step only checks the bound number
				r.required("oldMobile");
				out.put("mobile", bound);
				return out;
			}
			newMobile = newMobile.trim();
			if (!newMobile.matches("1\\d{10}")) {
				throw new ApiError("1002", "手机号格式不正确");
			}
			JSONObject owner = store.find("users", "mobile", newMobile);
			if (owner != null) {
				throw new ApiError("1035", owner == user ? "新手机号不能与原手机号相同" : "该手机号已被绑定");
			}
			JSONObject sent = store.object("verify_codes").getJSONObject(newMobile);
			String code = r.required("code");
			if (sent == null || !code.equals(sent.getString("code")) || !"3".equals(sent.getString("action"))) {
				throw new ApiError("1011", "验证码错误");
			}
			store.object("verify_codes").remove(newMobile);
			user.put("mobile", newMobile);
			out.put("mobile", newMobile);
			return out;
		});
		server.route("user/authuser", r -> {
			JSONObject user = r.requireUser();
			JSONObject old = auth(store, user);
			if (old != null && ("1".equals(old.getString("status")) || "3".equals(old.getString("status")))) {
				throw new ApiError("1042", "1".equals(old.getString("status")) ? "已通过实名认证" : "实名认证审核中");
			}
			String type = r.required("type");
			String realName = r.required("realName").trim();
			if (!realName.matches("[\\u4e00-\\u9fa5·]{2,20}|[A-Za-z][A-Za-z .]{1,39}")) {
				throw new ApiError("1043", "姓名不正确");
			}
			JSONObject auth = new JSONObject(true);
			auth.put("authID", store.newId());
			auth.put("userID", user.getString("userID"));
			auth.put("type", type);
			auth.put("realName", realName);
			if ("0".equals(type)) {
				// a mainland ID card is checked at once
				String idCard = r.required("idCard").trim().toUpperCase();
				if (!validIdCard(idCard)) {
					throw new ApiError("1044", "身份证号码不正确");
				}
				for (JSONObject other : store.where("user_auths", "idCard", idCard)) {
					if (!user.getString("userID").equals(other.getString("userID")) && "1".equals(other.getString("status"))) {
						throw new ApiError("1045", "该身份证已被认证");
					}
				}
				auth.put("idCard", idCard);
				auth.put("status", "1");
			} else if ("1".equals(type)) {
				// a Hong Kong, Macao or Taiwan pass goes to a manual review of its photo
				for (String field : new String[] {"pass", "hmt", "sex", "birthday", "start", "end", "hmt_img"}) {
					auth.put(field, r.required(field));
				}
				if (!auth.getString("hmt").matches("[123]")) {
					throw ApiError.badParam("hmt");
				}
				if (auth.getString("end").compareTo(auth.getString("start")) < 0) {
					throw new ApiError("1046", "证件有效期不正确");
				}
				auth.put("status", "3");
			} else {
				throw ApiError.badParam("type");
			}
			store.list("user_auths").add(auth);
			return checkUserAuth(auth);
		});
		server.route("user/checkuserauth", r -> checkUserAuth(auth(store, r.requireUser())));
		server.route("user/checkIdCard", r -> {
			JSONObject auth = auth(store, r.requireUser());
			JSONObject out = new JSONObject(true);
			// 0 not verified, 1 verified, 2 refused (verify again), 4 under review
			String status = auth == null ? "0" : auth.getString("status");
			out.put("status", "3".equals(status) ? "4" : status);
			out.put("true_name", auth == null ? "" : auth.getString("realName"));
			return out;
		});
		server.route("user/gethongbao", r -> {
			JSONObject user = r.requireUser();
			JSONArray list = new JSONArray();
			for (JSONObject h : store.where("hongbao", "userID", user.getString("userID"))) {
				list.add(Store.pick(h, "status", "amount", "sum", "getCount", "beginTime", "endTime", "shareInfo"));
			}
			return list;
		});
		server.route("user/balance", r -> {
			JSONObject user = r.requireUser();
			List<JSONObject> records = store.where("balance_records", "userID", user.getString("userID"));
			JSONArray list = new JSONArray();
			for (int i = records.size() - 1; i >= 0; i--) {
				list.add(Store.pick(records.get(i), "status", "money", "create_time", "type", "description", "reason"));
			}
			JSONObject out = new JSONObject(true);
			out.put("yue", user.getString("yue"));
			out.put("list", list);
			return out;
		});
		server.route("bank/BankList", r -> {
			JSONArray list = new JSONArray();
			for (Object o : store.list("banks")) {
				list.add(Store.pick((JSONObject) o, "bank_name"));
			}
			return list;
		});
		server.route("bank/provinceList", r -> store.list("bank_provinces"));
		server.route("bank/bankBranchList", r -> {
			String bank = r.required("bank_name");
			String province = r.required("province");
			String city = r.required("city");
			JSONArray list = new JSONArray();
			for (JSONObject b : store.where("bank_branches", "bank_name", bank)) {
				if (province.equals(b.getString("province")) && city.equals(b.getString("city"))) {
					list.add(Store.pick(b, "branch"));
				}
			}
			return list;
		});
		server.route("bank/getBankInfo", r -> {
			JSONObject card = store.find("bank_cards", "userID", r.requireUser().getString("userID"));
			return card == null ? new JSONObject() : Store.pick(card, "bank", "card_no");
		});
		server.route("bank/saveBankInfo", r -> {
			JSONObject user = r.requireUser();
			JSONObject out = new JSONObject(true);
			JSONObject auth = auth(store, user);
			if (auth == null || !"1".equals(auth.getString("status"))) {
				out.put("result", "noauth");
				return out;
			}
			if (!r.required("account_name").equals(auth.getString("realName"))) {
				throw new ApiError("1036", "开户名须与实名认证姓名一致");
			}
			String cardNo = r.required("card_no").trim();
			if (!cardNo.matches("\\d{16,19}")) {
				throw new ApiError("1037", "银行卡号不正确");
			}
			String bank = r.required("bank");
			if (store.find("banks", "bank_name", bank) == null) {
				throw ApiError.notFound("银行");
			}
			JSONObject province = store.find("bank_provinces", "id", r.required("province"));
			JSONObject city = null;
			if (province != null) {
				for (Object o : province.getJSONArray("cityList")) {
					if (((JSONObject) o).getString("id").equals(r.required("bank_address"))) {
						city = (JSONObject) o;
					}
				}
			}
			if (city == null) {
				throw new ApiError("1038", "开户行所在地不正确");
			}
			JSONObject card = store.find("bank_cards", "userID", user.getString("userID"));
			if (card == null) {
				card = new JSONObject(true);
				card.put("userID", user.getString("userID"));
				store.list("bank_cards").add(card);
			}
			card.put("account_name", r.param("account_name"));
			card.put("bank", bank);
			card.put("bank_name", r.param("bank_name", ""));
			card.put("province", province.getString("name"));
			card.put("city", city.getString("name"));
			card.put("card_no", cardNo);
			out.put("result", "ok");
			return out;
		});
		server.route("finance/draw", r -> {
			JSONObject user = r.requireUser();
			JSONObject card = store.find("bank_cards", "userID", user.getString("userID"));
			if (card == null) {
				throw new ApiError("1039", "请先绑定银行卡");
			}
			BigDecimal money;
			try {
				money = new BigDecimal(r.required("money").trim()).setScale(2, BigDecimal.ROUND_DOWN);
			} catch (NumberFormatException e) {
				throw ApiError.badParam("money");
			}
			BigDecimal balance = new BigDecimal(user.getString("yue"));
			if (money.compareTo(new BigDecimal(100)) < 0) {
				throw new ApiError("1040", "提现金额不能小于100");
			}
			if (money.compareTo(balance) > 0) {
				throw new ApiError("1041", "提现金额不能大于余额");
			}
			user.put("yue", balance.subtract(money).setScale(2).toPlainString());
			String cardNo = card.getString("card_no");
			JSONObject record = new JSONObject(true);
			record.put("recordID", store.newId());
			record.put("userID", user.getString("userID"));
			record.put("status", "6");
			record.put("money", "-" + money.toPlainString());
			record.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			record.put("type", "2");
			record.put("description", card.getString("bank") + "(" + cardNo.substring(cardNo.length() - 4) + ")");
			store.list("balance_records").add(record);
			JSONObject out = new JSONObject(true);
			out.put("result", "ok");
			return new ApiServer.Reply(out, "申请成功");
		});
		server.route("user/getfocus", r -> {
			String uid = r.param("userID", r.user == null ? null : r.user.getString("userID"));
			if (uid == null) {
				throw ApiError.notLoggedIn();
			}
			JSONArray all = new JSONArray();
			for (JSONObject f : store.where("focus", "userID", uid)) {
				JSONObject p = store.find("projects", "projectID", f.getString("projectID"));
				if (p != null) {
					JSONObject item = Store.pick(p, "projectID", "name", "imageUrl", "progress", "supportCount", "supportMoney",
							"likeCount", "status", "summary");
					item.put("targetMoney", p.getString("target"));
					JSONObject owner = store.find("users", "userID", p.getString("ownerID"));
					if (owner != null) {
						item.put("owner", Store.pick(owner, "userID", "name", "headerUrl"));
					}
					item.put("is_focus", true);
					all.add(item);
				}
			}
			int offset = Math.max(0, r.intParam("offset", 0));
			int count = Math.max(0, r.intParam("count", 10));
			return new JSONArray(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + count)));
		});
	}

	/** The real-name status as the app reads it (vo.CheckUserAuth): 0 none, 1 verified, 2 refused, 3 under review. */
	static JSONObject checkUserAuth(JSONObject auth) {
		JSONObject out = new JSONObject(true);
		if (auth == null) {
			out.put("status", "0");
			return out;
		}
		out.put("status", auth.getString("status"));
		out.put("type", auth.getString("type"));
		JSONObject info = new JSONObject(true);
		info.put("true_name", auth.getString("realName"));
		info.put("card", "0".equals(auth.getString("type")) ? auth.getString("idCard") : auth.getString("pass"));
		out.put("auth_info", info);
		return out;
	}

	/** A mainland ID card number: 15 digits (old cards), or 18 characters ending in the check digit of the first 17. */
	static boolean validIdCard(String id) {
		if (id.matches("\\d{15}")) {
			return true;
		}
		if (!id.matches("\\d{17}[\\dX]")) {
			return false;
		}
		int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * weights[i];
		}
		return "10X98765432".charAt(sum % 11) == id.charAt(17);
	}

	/** The user's real-name record (the last one submitted), or null. */
	static JSONObject auth(Store store, JSONObject user) {
		List<JSONObject> auths = store.where("user_auths", "userID", user.getString("userID"));
		return auths.isEmpty() ? null : auths.get(auths.size() - 1);
	}
}
