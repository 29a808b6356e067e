package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of the app's start: the boot image, the user's own friend projects, push settings,
 * the category filters, the user's profile (with its counts computed from the stored records:
 * liked projects, unused vouchers, running red packets, following and fans), the home page and
 * its recommended list, and marking a message read.
 */
public class StartEndpoints {

	public static void register(final ApiServer server) {
		final Store store = server.store;
		server.route("index/bootdata", r -> store.object("bootdata"));
		server.route("deal/userloginfirstdeal", r -> ownProjects(store, r.requireUser()));
		server.route("user/setting", r -> {
			JSONObject user = r.requireUser();
			JSONObject setting = store.object("push_settings").getJSONObject(user.getString("userID"));
			if (setting == null) {
				setting = new JSONObject(true);
				store.object("push_settings").put(user.getString("userID"), setting);
			}
			for (String key : new String[] {"pm", "friend", "feed", "project", "activity"}) {
				if (r.param(key) != null) {
					setting.put(key, r.param(key));
				}
			}
			return setting;
		});
		server.route("project/category", r -> {
			JSONObject filters = store.object("category_filters");
			JSONObject lists = new JSONObject(true);
			lists.put("cate_list", filters);
			lists.put("JL", filters.get("JL"));
			lists.put("GQ", filters.get("GQ"));
			return lists;
		});
		server.route("user/info", r -> {
			String uid = r.param("uid", r.param("userID"));
			JSONObject user = uid != null ? store.find("users", "userID", uid) : r.requireUser();
			if (user == null) {
				throw ApiError.notFound("用户");
			}
			JSONObject out = profile(user);
			out.put("relation", DetailEndpoints.relation(store, r.user, user));
			String id = user.getString("userID");
			out.put("likeCount", String.valueOf(store.where("focus", "userID", id).size()));
			out.put("voucherNum", String.valueOf(count(store.where("vouchers", "userID", id), "status", "0")));
			out.put("hongbao_count", String.valueOf(count(store.where("hongbao", "userID", id), "status", "1")));
			out.put("iFollow", String.valueOf(store.where("follows", "userID", id).size()));
			out.put("followMe", String.valueOf(store.where("follows", "friendID", id).size()));
			return out;
		});
		server.route("index/home", r -> {
			JSONObject home = store.object("home");
			JSONObject data = new JSONObject(true);
			data.put("adv", home.get("adv"));
			data.put("special", home.get("special"));
			data.put("cate", store.list("categories"));
			data.put("news", home.get("news"));
			data.put("yuanshihui", home.get("yuanshihui"));
			return data;
		});
		server.route("deal/recommendlist", r -> {
			List<JSONObject> list = new ArrayList<JSONObject>();
			for (Object o : store.list("projects")) {
				JSONObject p = (JSONObject) o;
				if (p.getBooleanValue("recommend")) {
					list.add(product(store, p, r.user));
				}
			}
			int offset = r.intParam("offset", 0);
			int limit = r.intParam("limit", list.size());
			return new JSONArray(new ArrayList<Object>(list.subList(Math.min(offset, list.size()), Math.min(list.size(), offset + limit))));
		});
		server.route("user/setmsgstatus", r -> {
			r.requireUser();
			String messageId = r.required("messageID");
			if (!store.list("read_messages").contains(messageId)) {
				store.list("read_messages").add(messageId);
			}
			JSONObject marked = new JSONObject(true);
			marked.put("messageID", messageId);
			marked.put("action", r.param("action", "1"));
			return marked;
		});
	}

	/** A reward project as the lists show it (vo.NewProduct). */
	public static JSONObject product(Store store, JSONObject p, JSONObject user) {
		JSONObject out = Store.pick(p, "projectID", "name", "imageUrl", "summary", "progress", "floorPrice", "tags",
				"supportMoney", "supportCount", "likeCount", "status");
		boolean focus = false;
		if (user != null) {
			for (JSONObject f : store.where("focus", "userID", user.getString("userID"))) {
				focus |= p.getString("projectID").equals(f.getString("projectID"));
			}
		}
		out.put("is_focus", focus);
		return out;
	}

	/** A user's profile (vo.UserInfo), without the password. */
	public static JSONObject profile(JSONObject user) {
		JSONObject out = new JSONObject(true);
		out.putAll(user);
		out.remove("password");
		return out;
	}

	/** How many of the records have the value in the field (compared as text). */
	private static int count(List<JSONObject> records, String field, String value) {
		int n = 0;
		for (JSONObject record : records) {
			n += value.equals(record.getString(field)) ? 1 : 0;
		}
		return n;
	}

	/** The user's own friend projects (vo.OwnProjects). */
	static JSONObject ownProjects(Store store, JSONObject user) {
		JSONArray own = new JSONArray();
		for (JSONObject p : store.where("friend_projects", "ownerID", user.getString("userID"))) {
			JSONObject o = Store.pick(p, "projectID", "name", "imageUrl", "support_count", "status", "sub_amount",
					"target_fund", "progress", "summary", "shareUrl", "deal_type");
			o.put("deal_id", p.getString("projectID"));
			own.add(o);
		}
		JSONObject out = new JSONObject(true);
		out.put("lottery_deal", own);
		return out;
	}
}
