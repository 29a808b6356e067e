/*
 * Each route first resolves the signed-in user. Ownership checks in ownProject and image reject
 * other users' projects and uploads as not found. The order list, customer list and group message
 * all build on supports, which keeps orders with statuses 3 to 7 and sorts them newest first by
 * their createTime text. slice then pages the result by offset and count. Shipping needs both a
 * courier and a number, or neither; with neither, it clears the courier fields but still marks the
 * order as 4. deal/create runs every check before it adds the project, its rewards and the
 * reminders, so a rejected request leaves the store unchanged.
 */
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Endpoints of the project owner (the Owner part): the projects the user launched
 * (deal/userdeal), posting a progress note, a project's orders and shipping them with a courier
 * and a tracking number, the project's supporters and a message to all of them, and the old-style
 * project initiation: its start data (deal/predata), voice and image uploads and creating the
 * project (deal/create).
 * <p>
 * State: the shared "projects", "friend_projects", "users", "categories", "orders" (the Support
 * part's; statuses 3 paid and waiting to be shipped, 4 shipped, 5 received, 6 pre-ordered, 7
 * selfless support), "items" and "processes" (the Detail part's), "images" (uploads, as the
 * Detail part keeps them), "messages" and "notifications" (the Social part's); and this part's
 * "express_companies", "payees" (the payee a user gave before: bankID, userName, idCard, mobile),
 * "voices" and the "initiate" settings (the detail page template). Only the owner of a project
 * sees its orders and supporters and ships its orders. Shipping stores the courier's name and the
 * number on the order (expressCompany, expressNum, deliveryTime, expressTrace), which the
 * supporter's order/details and order/getexpress show.
 */
public class OwnerEndpoints {

	/** Order statuses that count as a support of the project. */
	private static final String[] SUPPORT_STATUSES = {"3", "4", "5", "6", "7"};

	private static final int MIN_TARGET = 500;
	private static final int MAX_TARGET = 100000000;
	private static final int MIN_DAYS = 10;
	private static final int MAX_DAYS = 90;

	public static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("deal/userdeal", r -> {
			JSONObject me = r.requireUser();
			List<JSONObject> own = new ArrayList<JSONObject>();
			for (JSONObject p : store.where("projects", "ownerID", me.getString("userID"))) {
				if (!"2".equals(p.getString("deal_kind"))) {
					own.add(userDeal(store, p, p.getString("deal_type") == null ? "1" : p.getString("deal_type"),
							p.getString("imageUrl"), p.getString("target"), p.getString("supportMoney")));
				}
			}
			for (JSONObject p : store.where("friend_projects", "ownerID", me.getString("userID"))) {
				own.add(userDeal(store, p, "5", p.getString("imageUrl"), p.getString("target_fund"), p.getString("sub_amount")));
			}
			Collections.reverse(own);
			JSONObject out = new JSONObject(true);
			out.put("user_project", own);
			return out;
		});

		server.route("user/addProcess", r -> {
			JSONObject me = r.requireUser();
			JSONObject p = ownProject(store, me, r.required("projectID"));
			String content = r.required("content").trim();
			JSONArray images = new JSONArray();
			for (int i = 0; r.param("imageIDs[" + i + "]") != null; i++) {
				images.add(image(store, me, r.param("imageIDs[" + i + "]")).getString("imageUrl"));
			}
			JSONObject note = new JSONObject(true);
			note.put("processID", store.newId());
			note.put("projectID", p.getString("projectID"));
			note.put("type", "0");
			note.put("title", p.getString("name"));
			note.put("content", content);
			note.put("icon", me.getString("headerUrl"));
			note.put("createTime", now("yyyy-MM-dd HH:mm"));
			note.put("images", images);
			store.list("processes").add(note);
			return Store.pick(note, "processID", "projectID", "content", "createTime");
		});

		server.route("order/list", r -> {
			JSONObject me = r.requireUser();
			JSONObject p = ownProject(store, me, r.required("projectID"));
			String type = r.param("type", "0");
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject o : supports(store, p)) {
				String status = o.getString("orderStatus");
				if ("0".equals(type) || ("1".equals(type) && "3".equals(status))
						|| ("2".equals(type) && ("4".equals(status) || "5".equals(status)))) {
					shown.add(orderRow(store, o, me));
				}
			}
			return slice(shown, r, 10);
		});

		server.route("order/getexpresslist", r -> {
			r.requireUser();
			JSONArray list = new JSONArray();
			for (Object o : store.list("express_companies")) {
				list.add(Store.pick((JSONObject) o, "expressID", "expressName"));
			}
			JSONObject out = new JSONObject(true);
			out.put("expresslist", list);
			return out;
		});

		server.route("order/addexpress", r -> {
			JSONObject me = r.requireUser();
			JSONObject order = store.find("orders", "orderID", r.required("orderID"));
			JSONObject p = order == null ? null : store.find("projects", "projectID", order.getString("projectID"));
			if (p == null || !me.getString("userID").equals(p.getString("ownerID"))) {
				throw ApiError.notFound("订单");
			}
			String supporter = r.param("userID");
			if (supporter != null && !supporter.isEmpty() && !supporter.equals(order.getString("userID"))) {
				throw ApiError.badParam("userID");
			}
			if (!"3".equals(order.getString("orderStatus"))) {
				throw new ApiError("2010", "该订单不是待发货订单");
			}
			String number = r.param("expressNum", "").trim();
			String companyId = r.param("expressCompanyID", "");
			String time = now("yyyy-MM-dd HH:mm");
			JSONArray trace = new JSONArray();
			if (!number.isEmpty() || !companyId.isEmpty()) {
				if (number.isEmpty()) {
					throw ApiError.badParam("expressNum");
				}
				JSONObject company = store.find("express_companies", "expressID", companyId);
				if (company == null) {
					throw ApiError.badParam("expressCompanyID");
				}
				order.put("expressCompanyID", companyId);
				order.put("expressCompany", company.getString("expressName"));
				order.put("expressNum", number);
				JSONObject shipped = new JSONObject(true);
				shipped.put("time", time);
				shipped.put("context", "发起人已发货，" + company.getString("expressName") + " 运单号 " + number);
				trace.add(shipped);
			} else {
				order.remove("expressCompanyID");
				order.remove("expressCompany");
				order.remove("expressNum");
			}
			order.put("expressTrace", trace);
			order.put("deliveryTime", time);
			order.put("orderStatus", "4");
			return Store.pick(order, "orderID", "orderStatus", "expressCompany", "expressNum", "deliveryTime");
		});

		server.route("user/getcustomerlist", r -> {
			JSONObject me = r.requireUser();
			JSONObject p = ownProject(store, me, r.required("projectID"));
			Map<String, BigDecimal> money = new LinkedHashMap<String, BigDecimal>();
			List<JSONObject> newest = supports(store, p);
			for (JSONObject o : newest) {
				String uid = o.getString("userID");
				if (uid != null) {
					BigDecimal sum = money.containsKey(uid) ? money.get(uid) : BigDecimal.ZERO;
					money.put(uid, sum.add(money(o.getString("totalPrice"))));
				}
			}
			List<JSONObject> customers = new ArrayList<JSONObject>();
			for (Map.Entry<String, BigDecimal> e : money.entrySet()) {
				JSONObject user = store.find("users", "userID", e.getKey());
				if (user != null) {
					JSONObject c = Store.pick(user, "userID", "name", "headerUrl");
					c.put("supportMoney", e.getValue().setScale(2, RoundingMode.HALF_UP).toPlainString());
					c.put("is_self", me.getString("userID").equals(e.getKey()) ? "1" : "0");
					customers.add(c);
				}
			}
			return slice(customers, r, 20);
		});

		server.route("user/sendgroup", r -> {
			JSONObject me = r.requireUser();
			JSONObject p = ownProject(store, me, r.required("projectID"));
			String content = r.required("content").trim();
			List<String> to = new ArrayList<String>();
			for (JSONObject o : supports(store, p)) {
				String uid = o.getString("userID");
				if (uid != null && !uid.equals(me.getString("userID")) && !to.contains(uid)) {
					to.add(uid);
				}
			}
			if (to.isEmpty()) {
				throw new ApiError("2011", "该项目还没有支持者");
			}
			for (String uid : to) {
				JSONObject m = new JSONObject(true);
				m.put("messageID", store.newId());
				m.put("fromID", me.getString("userID"));
				m.put("toID", uid);
				m.put("content", content);
				m.put("read", "0");
				m.put("stamp", System.currentTimeMillis());
				store.list("messages").add(m);
			}
			JSONObject out = new JSONObject(true);
			out.put("count", to.size());
			return out;
		});

		server.route("deal/predata", r -> {
			JSONObject me = r.requireUser();
			JSONObject out = new JSONObject(true);
			out.put("userInfo", Store.pick(me, "userID", "name", "headerUrl", "mobile", "introduction"));
			out.put("detailTemplate", store.object("initiate").getString("detailTemplate"));
			out.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			JSONObject payee = store.find("payees", "userID", me.getString("userID"));
			if (payee != null) {
				out.put("bankInfo", Store.pick(payee, "bankID", "userName", "idCard", "mobile"));
			}
			return out;
		});

		server.route("media/addvoice", r -> {
			JSONObject me = r.requireUser();
			Multipart.Part file = r.files.get("voiceFile");
			if (file == null || file.bytes.length == 0) {
				throw ApiError.badParam("voiceFile");
			}
			int seconds = r.intParam("voiceTime", -1);
			if (seconds <= 0) {
				throw ApiError.badParam("voiceTime");
			}
			JSONObject voice = new JSONObject(true);
			voice.put("voiceID", store.newId());
			voice.put("voiceUrl", "$BASE/media/voice" + voice.getString("voiceID") + ".amr");
			voice.put("voiceTime", String.valueOf(seconds));
			voice.put("userID", me.getString("userID"));
			voice.put("type", r.param("type", "1"));
			voice.put("size", file.bytes.length);
			store.list("voices").add(voice);
			return Store.pick(voice, "voiceID", "voiceUrl", "voiceTime");
		});

		server.route("media/addimage", r -> {
			JSONObject me = r.requireUser();
			Map<Integer, Multipart.Part> parts = new TreeMap<Integer, Multipart.Part>();
			for (Map.Entry<String, Multipart.Part> e : r.files.entrySet()) {
				String name = e.getKey();
				if (name.startsWith("imageFiles[") && name.endsWith("]")) {
					parts.put(Integer.valueOf(name.substring("imageFiles[".length(), name.length() - 1)), e.getValue());
				}
			}
			if (parts.isEmpty()) {
				throw ApiError.badParam("imageFiles");
			}
			JSONArray out = new JSONArray();
			for (Map.Entry<Integer, Multipart.Part> e : parts.entrySet()) {
				if (e.getValue().bytes.length == 0) {
					throw ApiError.badParam("imageFiles[" + e.getKey() + "]");
				}
				JSONObject image = new JSONObject(true);
				image.put("imageID", store.newId());
				image.put("imageUrl", store.keepFile("$BASE/img/upload" + image.getString("imageID") + ".png", e.getValue().bytes));
				image.put("userID", me.getString("userID"));
				image.put("type", r.param("type", "1"));
				image.put("fileName", e.getValue().fileName);
				image.put("size", e.getValue().bytes.length);
				image.put("description", r.param("descriptions[" + e.getKey() + "]", ""));
				store.list("images").add(image);
				out.add(Store.pick(image, "imageID", "imageUrl"));
			}
			return out;
		});

		server.route("deal/create", r -> {
			JSONObject me = r.requireUser();
			String title = r.required("title").trim();
			int target = r.intParam("targetAmount", -1);
			if (target < MIN_TARGET || target > MAX_TARGET) {
				throw new ApiError("2012", "筹资金额不能少于" + MIN_TARGET + "元");
			}
			int days = r.intParam("dealDays", -1);
			if (days < MIN_DAYS || days > MAX_DAYS) {
				throw ApiError.badParam("dealDays");
			}
			String summary = r.required("summary");
			JSONObject category = store.find("categories", "categoryID", r.required("cateID"));
			if (category == null) {
				throw ApiError.notFound("项目类别");
			}
			if (r.param("bankID", "").isEmpty()) {
				throw new ApiError("2013", "请完善发起人信息");
			}
			JSONObject cover = image(store, me, r.required("imageID"));
			JSONArray rewards;
			try {
				rewards = JSON.parseArray(r.required("items"));
			} catch (RuntimeException e) {
				throw ApiError.badParam("items");
			}
			if (rewards == null || rewards.isEmpty()) {
				throw new ApiError("2014", "请设置项目回报");
			}
			String projectId = store.newId();
			List<JSONObject> items = new ArrayList<JSONObject>();
			for (int i = 0; i < rewards.size(); i++) {
				items.add(item(store, me, projectId, rewards.getJSONObject(i)));
			}
			JSONArray detailUrls = new JSONArray();
			JSONArray detailDescs = new JSONArray();
			for (int i = 0; r.param("detailImageIDs[" + i + "]") != null; i++) {
				JSONObject detail = image(store, me, r.param("detailImageIDs[" + i + "]"));
				detailUrls.add(detail.getString("imageUrl"));
				detailDescs.add(detail.getString("description") == null ? "" : detail.getString("description"));
			}
			JSONObject p = new JSONObject(true);
			p.put("projectID", projectId);
			p.put("name", title);
			p.put("categoryID", category.getString("categoryID"));
			p.put("ownerID", me.getString("userID"));
			p.put("deal_type", "1");
			p.put("imageUrl", cover.getString("imageUrl"));
			p.put("summary", summary);
			p.put("status", "0");
			p.put("preStatus", "1");
			p.put("projectType", "0");
			p.put("target", String.valueOf(target));
			p.put("dealDays", String.valueOf(days));
			p.put("bankID", r.param("bankID"));
			p.put("supportMoney", "0");
			p.put("supportCount", "0");
			p.put("likeCount", "0");
			p.put("progress", "0");
			p.put("tags", new JSONArray());
			p.put("recommend", false);
			p.put("createTime", now("yyyy-MM-dd HH:mm"));
			p.put("imageUrlArray", detailUrls);
			p.put("imageDescArray", detailDescs);
			p.put("dayLeft", String.valueOf(days));
			p.put("shareUrl", "$BASE/h5/project.html?id=" + projectId);
			String voiceId = r.param("voiceID", "");
			if (!voiceId.isEmpty()) {
				JSONObject voice = store.find("voices", "voiceID", voiceId);
				if (voice == null || !me.getString("userID").equals(voice.getString("userID"))) {
					throw ApiError.notFound("语音");
				}
				p.put("voiceUrl", voice.getString("voiceUrl"));
			}
			store.list("projects").add(p);
			store.list(PayEndpoints.ITEMS).addAll(items);
			for (String uid : r.param("remindUsers", "").split("\\|")) {
				if (!uid.equals(me.getString("userID")) && store.find("users", "userID", uid) != null) {
					JSONObject n = new JSONObject(true);
					n.put("messageID", store.newId());
					n.put("userID", uid);
					n.put("type", "2");
					n.put("title", "好友发起了项目");
					n.put("content", me.getString("name") + "发起了项目“" + title + "”，快去看看吧");
					n.put("icon", cover.getString("imageUrl"));
					n.put("url", "");
					n.put("projectID", projectId);
					n.put("read", "0");
					n.put("stamp", System.currentTimeMillis());
					store.list("notifications").add(n);
				}
			}
			JSONObject out = new JSONObject(true);
			out.put("projectID", projectId);
			out.put("shareUrl", p.getString("shareUrl"));
			return out;
		});
	}

	/** A launched project as the owner's list shows it (vo.UserDeal). */
	private static JSONObject userDeal(Store store, JSONObject p, String dealType, String image, String target, String raised) {
		JSONObject d = new JSONObject(true);
		d.put("projectID", p.getString("projectID"));
		d.put("project_id", p.getString("projectID"));
		d.put("name", p.getString("name"));
		d.put("image", image);
		d.put("deal_type", dealType);
		d.put("summary", p.getString("summary"));
		d.put("limit_price", target);
		d.put("support_amount", raised);
		d.put("support_count", p.getString("supportCount") != null ? p.getString("supportCount") : p.getString("support_count"));
		d.put("order_count", String.valueOf(store.where("orders", "projectID", p.getString("projectID")).size()));
		d.put("deal_status_code", p.getString("status"));
		d.put("share_url", p.getString("shareUrl"));
		d.put("start_time", p.getString("begin_time"));
		d.put("end_time", p.getString("end_time"));
		return d;
	}

	/** A row of a project's order list (vo.SupportProjecter). */
	private static JSONObject orderRow(Store store, JSONObject order, JSONObject viewer) {
		JSONObject user = order.getString("userID") == null ? null : store.find("users", "userID", order.getString("userID"));
		JSONObject row = new JSONObject(true);
		row.put("userID", user == null ? "" : user.getString("userID"));
		row.put("name", user == null ? "匿名用户" : user.getString("name"));
		row.put("headerUrl", user == null ? "$BASE/img/anonymous.png" : user.getString("headerUrl"));
		row.put("orderID", order.getString("orderID"));
		row.put("orderType", order.getString("orderType"));
		row.put("supportMoney", order.getString("totalPrice"));
		row.put("supportCount", order.getString("num"));
		String status = order.getString("orderStatus");
		String delivery;
		if ("3".equals(status)) {
			delivery = "0";
		} else if ("4".equals(status) && order.getString("expressNum") != null) {
			delivery = "1";
		} else if ("5".equals(status)) {
			delivery = "2";
		} else {
			delivery = "3";
		}
		row.put("deliveryStatus", delivery);
		row.put("is_self", user != null && viewer.getString("userID").equals(user.getString("userID")));
		return row;
	}

	/** A reward of a new project, from what the app's return setting saved. */
	private static JSONObject item(Store store, JSONObject me, String projectId, JSONObject reward) throws ApiError {
		int amount;
		int limit;
		int day;
		try {
			amount = Integer.parseInt(reward.getString("supportAmount"));
			String limitText = reward.getString("limitUser");
			limit = limitText == null || limitText.isEmpty() ? 0 : Integer.parseInt(limitText);
			day = Integer.parseInt(reward.getString("repaidDay"));
		} catch (RuntimeException e) {
			throw ApiError.badParam("items");
		}
		String description = reward.getString("description");
		if (amount <= 0 || limit < 0 || day <= 0 || description == null || description.trim().isEmpty()) {
			throw ApiError.badParam("items");
		}
		JSONArray urls = new JSONArray();
		String ids = reward.getString("imageIDs");
		if (ids != null && !ids.isEmpty()) {
			for (String id : ids.split("\\|")) {
				urls.add(image(store, me, id).getString("imageUrl"));
			}
		}
		JSONObject item = new JSONObject(true);
		item.put("itemID", store.newId());
		item.put("projectID", projectId);
		item.put("itemType", "1");
		item.put("return_type", "1");
		item.put("title", amount + "元回报");
		item.put("repay", description.trim());
		item.put("originalPrice", String.valueOf(amount));
		item.put("supportAmount", String.valueOf(amount));
		item.put("limit", String.valueOf(limit));
		item.put("supportCount", "0");
		item.put("time", "项目成功后" + day + "天内发货");
		item.put("deliveryFee", money(reward.getString("deliveryFee")).setScale(0, RoundingMode.HALF_UP).toPlainString());
		item.put("can_be_support", "1");
		item.put("imageUrls", urls);
		return item;
	}

	/** The project, if the user launched it. */
	private static JSONObject ownProject(Store store, JSONObject me, String projectId) throws ApiError {
		JSONObject p = store.find("projects", "projectID", projectId);
		if (p == null || !me.getString("userID").equals(p.getString("ownerID"))) {
			throw ApiError.notFound("项目");
		}
		return p;
	}

	/** An image the user uploaded. */
	private static JSONObject image(Store store, JSONObject me, String imageId) throws ApiError {
		JSONObject image = store.find("images", "imageID", imageId);
		if (image == null || !me.getString("userID").equals(image.getString("userID"))) {
			throw ApiError.notFound("图片");
		}
		return image;
	}

	/** The project's supporting orders, newest first. */
	private static List<JSONObject> supports(Store store, JSONObject p) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject o : store.where("orders", "projectID", p.getString("projectID"))) {
			for (String s : SUPPORT_STATUSES) {
				if (s.equals(o.getString("orderStatus"))) {
					out.add(o);
				}
			}
		}
		Collections.reverse(out);
		out.sort((a, b) -> String.valueOf(b.getString("createTime")).compareTo(String.valueOf(a.getString("createTime"))));
		return out;
	}

	/** The items from offset, at most count of them. */
	private static JSONArray slice(List<JSONObject> all, Request r, int pageSize) {
		int offset = Math.max(0, r.intParam("offset", 0));
		int count = Math.max(0, r.intParam("count", pageSize));
		return new JSONArray(new ArrayList<Object>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + count))));
	}

	private static BigDecimal money(String value) {
		try {
			return new BigDecimal(value.trim());
		} catch (RuntimeException e) {
			return BigDecimal.ZERO;
		}
	}

	private static String now(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date());
	}
}
