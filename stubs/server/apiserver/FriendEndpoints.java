package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Endpoints of friend crowdfunding (v60/friendProject/*): the featured friend projects, a
 * project's detail with its news and supporters (paged), the purposes a project can have,
 * starting a project (stored in "friend_projects", so it is then the user's own project),
 * posting a progress note, the share log, liking a project (deal/like: a friend project's
 * likes are "friend_likes", a reward project's are the shared "focus"), the user's own projects (deal/userlogindeal) and the image upload of project forms
 * (project/uploadimg). Supporters are the "friend_supports" records plus the paid orders of the
 * project that PayEndpoints made and marked paid (see supports).
 */
public class FriendEndpoints {

	/** The first page of news a detail carries, as the detail screen pages them. */
	static final int DETAIL_NEWS = 5;
	/** The first page of supporters a detail carries, as the detail screen pages them. */
	static final int DETAIL_SUPPORTS = 20;

	public static void register(final ApiServer server) {
		final Store store = server.store;
		server.route("v60/friendProject/getConfigProject", r -> {
			JSONArray items = new JSONArray();
			for (Object o : store.list("friend_projects")) {
				JSONObject p = (JSONObject) o;
				if (p.getBooleanValue("classic")) {
					JSONObject item = new JSONObject(true);
					item.put("deal_id", p.getString("projectID"));
					item.put("deal_name", p.getString("name"));
					item.put("deal_cover", p.getString("imageUrl"));
					item.put("support_amount", raised(store, p));
					item.put("support_count", String.valueOf(supports(store, p.getString("projectID")).size()));
					item.put("support_pct", percent(store, p));
					items.add(item);
				}
			}
			return items;
		});
		server.route("v60/friendProject/getProjectDetail", r -> {
			JSONObject p = project(store, r.required("deal_id"));
			String id = p.getString("projectID");
			JSONObject owner = store.find("users", "userID", p.getString("ownerID"));
			JSONObject user = new JSONObject(true);
			if (owner != null) {
				user.put("user_name", owner.getString("name"));
				user.put("head_img", owner.getString("headerUrl"));
				JSONObject location = owner.getJSONObject("location");
				user.put("province", location == null ? "" : location.getString("province"));
				user.put("city", location == null ? "" : location.getString("city"));
			}
			JSONObject deal = new JSONObject(true);
			deal.put("deal_id", id);
			deal.put("deal_name", p.getString("name"));
			deal.put("deal_desc", p.getString("summary"));
			deal.put("deal_cover", p.getString("imageUrl"));
			deal.put("deal_images", p.containsKey("images") ? p.getJSONArray("images") : new JSONArray());
			deal.put("share_url", p.getString("shareUrl"));
			deal.put("support_amount", raised(store, p));
			deal.put("support_count", String.valueOf(supports(store, id).size()));
			deal.put("target_amount", p.getString("target_fund"));
			deal.put("focus_count", String.valueOf(likes(store, p)));
			deal.put("is_focus", r.user != null && liked(store, r.user, id) ? "1" : "0");
			JSONObject data = new JSONObject(true);
			data.put("user_info", user);
			data.put("deal_info", deal);
			data.put("support_list", supportPage(store, id, 0, DETAIL_SUPPORTS, null));
			data.put("deal_news", newsPage(store, id, 0, DETAIL_NEWS, null));
			return data;
		});
		server.route("v60/friendProject/getProjectNews", r -> {
			String id = project(store, r.required("deal_id")).getString("projectID");
			return newsPage(store, id, r.intParam("offset", 0), r.intParam("limit", DETAIL_NEWS), r.param("last_id"));
		});
		server.route("v60/friendProject/getSupportList", r -> {
			String id = project(store, r.required("deal_id")).getString("projectID");
			return supportPage(store, id, r.intParam("offset", 0), r.intParam("limit", DETAIL_SUPPORTS), r.param("pay_timestamp"));
		});
		server.route("v60/friendProject/getProjectCategory", r -> store.list("friend_categories"));
		server.route("v60/friendProject/createProject", r -> {
			JSONObject user = r.requireUser();
			String name = r.required("deal_name").trim();
			String target = r.required("target_amount").trim();
			if (!target.matches("[1-9][0-9]*")) {
				throw new ApiError("1002", "筹资目标格式错误");
			}
			String category = r.required("category_id");
			if (store.find("friend_categories", "id", category) == null) {
				throw ApiError.notFound("用途");
			}
			String cover = r.required("deal_cover");
			String desc = r.required("deal_desc");
			String id = store.newId();
			JSONObject p = new JSONObject(true);
			p.put("projectID", id);
			p.put("name", name);
			p.put("ownerID", user.getString("userID"));
			p.put("imageUrl", cover);
			p.put("summary", desc);
			p.put("images", split(r.param("deal_images")));
			p.put("categoryID", category);
			p.put("support_count", "0");
			p.put("status", "1");
			p.put("sub_amount", "0");
			p.put("target_fund", target);
			p.put("progress", "0");
			p.put("shareUrl", "$BASE/h5/friend.html?id=" + id);
			p.put("deal_type", "5");
			p.put("province", r.param("province", ""));
			p.put("city", r.param("city", ""));
			p.put("create_time", String.valueOf(now()));
			store.list("friend_projects").add(p);
			JSONObject created = new JSONObject(true);
			created.put("deal_id", id);
			created.put("share_url", p.getString("shareUrl"));
			return created;
		});
		server.route("v60/friendProject/addProjectNews", r -> {
			JSONObject user = r.requireUser();
			JSONObject p = project(store, r.required("deal_id"));
			if (!user.getString("userID").equals(p.getString("ownerID"))) {
				throw new ApiError("1003", "只能为自己的项目发布进展");
			}
			String content = r.param("content", "").trim();
			JSONArray images = split(r.param("images"));
			if (content.isEmpty() && images.isEmpty()) {
				throw new ApiError("1002", "请输入内容");
			}
			JSONObject news = new JSONObject(true);
			news.put("news_id", store.newId());
			news.put("deal_id", p.getString("projectID"));
			news.put("news_content", content);
			news.put("news_images", images);
			news.put("create_time", String.valueOf(now()));
			store.list("friend_news").add(news);
			return shownNews(news);
		});
		server.route("v60/friendProject/addShareLog", r -> {
			JSONObject log = new JSONObject(true);
			log.put("deal_id", r.required("deal_id"));
			log.put("channel", r.param("channel", ""));
			log.put("position", r.param("position", ""));
			log.put("app_type", r.param("app_type", ""));
			log.put("userID", r.user == null ? "" : r.user.getString("userID"));
			store.list("share_logs").add(log);
			return log;
		});
		server.route("deal/like", r -> {
			JSONObject user = r.requireUser();
			String id = r.required("projectID");
			JSONObject friend = store.find("friend_projects", "projectID", id);
			JSONObject out = new JSONObject(true);
			if (friend != null) {
				if (!liked(store, user, id)) {
					JSONObject like = new JSONObject(true);
					like.put("userID", user.getString("userID"));
					like.put("projectID", id);
					store.list("friend_likes").add(like);
				}
				out.put("focus_count", String.valueOf(likes(store, friend)));
			} else {
				JSONObject p = store.find("projects", "projectID", id);
				if (p == null) {
					throw ApiError.notFound("项目");
				}
				boolean focused = false;
				for (JSONObject f : store.where("focus", "userID", user.getString("userID"))) {
					focused |= id.equals(f.getString("projectID"));
				}
				if (!focused) {
					JSONObject focus = new JSONObject(true);
					focus.put("focusID", store.newId());
					focus.put("userID", user.getString("userID"));
					focus.put("projectID", id);
					store.list("focus").add(focus);
					p.put("likeCount", String.valueOf(p.getIntValue("likeCount") + 1));
				}
				out.put("likeCount", p.getString("likeCount"));
			}
			out.put("is_focus", "1");
			return out;
		});
		server.route("deal/userlogindeal", r -> {
			JSONObject own = StartEndpoints.ownProjects(store, r.requireUser());
			for (Object o : own.getJSONArray("lottery_deal")) {
				JSONObject item = (JSONObject) o;
				JSONObject p = store.find("friend_projects", "projectID", item.getString("projectID"));
				item.put("sub_amount", raised(store, p));
				item.put("support_count", String.valueOf(supports(store, p.getString("projectID")).size()));
				item.put("progress", percent(store, p));
			}
			return own;
		});
		server.route("project/uploadimg", r -> {
			r.requireUser();
			Multipart.Part file = r.files.get("images");
			if (file == null || file.bytes.length == 0) {
				throw ApiError.badParam("images");
			}
			String id = store.newId();
			JSONObject upload = new JSONObject(true);
			upload.put("id", id);
			upload.put("type", r.param("type", ""));
			upload.put("fileName", file.fileName);
			upload.put("size", file.bytes.length);
			upload.put("image", store.keepFile("$BASE/img/upload" + id + ".png", file.bytes));
			store.list("uploads").add(upload);
			JSONObject image = new JSONObject(true);
			image.put("image", upload.getString("image"));
			JSONArray images = new JSONArray();
			images.add(image);
			JSONObject data = new JSONObject(true);
			data.put("image_data", images);
			return data;
		});
	}

	static JSONObject project(Store store, String id) throws ApiError {
		JSONObject p = store.find("friend_projects", "projectID", id);
		if (p == null) {
			throw ApiError.notFound("项目");
		}
		return p;
	}

	/**
	 * The project's supporters, newest first: the seeded "friend_supports" records and the paid
	 * orders made for the project, each as the detail lists it (vo.FriendSupport) with its amount.
	 */
	static List<JSONObject> supports(Store store, String dealId) {
		List<JSONObject> all = new ArrayList<JSONObject>();
		for (JSONObject s : store.where("friend_supports", "deal_id", dealId)) {
			all.add(support(store, s.getString("userID"), s.getString("user_name"), s.getString("total_price"),
					s.getString("support_memo"), s.getLongValue("pay_time")));
		}
		for (JSONObject o : store.where("orders", "projectID", dealId)) {
			if (paid(o)) {
				all.add(support(store, o.getString("userID"), o.getString("consignee"), o.getString("totalPrice"),
						o.getString("memo"), seconds(o.getString("payTime"))));
			}
		}
		Collections.sort(all, (a, b) -> Long.compare(b.getLongValue("pay_timestamp"), a.getLongValue("pay_timestamp")));
		return all;
	}

	/** Whether the order is paid (PayEndpoints' statuses 3, 4 and 5, and 7 for an amount without reward). */
	private static boolean paid(JSONObject order) {
		String status = order.getString("orderStatus");
		return "3".equals(status) || "4".equals(status) || "5".equals(status) || "7".equals(status);
	}

	private static JSONObject support(Store store, String userId, String name, String price, String memo, long time) {
		if (name == null || name.trim().isEmpty()) {
			JSONObject user = store.find("users", "userID", userId);
			name = user == null ? "" : user.getString("name");
		}
		JSONObject s = new JSONObject(true);
		s.put("user_name", name);
		s.put("total_price", price);
		s.put("support_memo", memo == null ? "" : memo);
		s.put("pay_time_show", show(time));
		s.put("pay_timestamp", String.valueOf(time));
		return s;
	}

	private static JSONObject supportPage(Store store, String dealId, int offset, int limit, String payTimestamp) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject s : supports(store, dealId)) {
			if (payTimestamp == null || payTimestamp.isEmpty() || s.getLongValue("pay_timestamp") <= Long.parseLong(payTimestamp)) {
				list.add(s);
			}
		}
		return page(list, offset, limit);
	}

	/**
	 * The project's news, newest first; with lastId only those up to that one, so that news
	 * posted after the first page was loaded do not shift the later pages.
	 */
	private static JSONObject newsPage(Store store, String dealId, int offset, int limit, String lastId) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		for (JSONObject n : store.where("friend_news", "deal_id", dealId)) {
			if (lastId == null || lastId.isEmpty() || n.getLongValue("news_id") <= Long.parseLong(lastId)) {
				list.add(shownNews(n));
			}
		}
		Collections.sort(list, (a, b) -> Long.compare(b.getLongValue("news_id"), a.getLongValue("news_id")));
		return page(list, offset, limit);
	}

	private static JSONObject shownNews(JSONObject n) {
		JSONObject out = Store.pick(n, "news_id", "news_content", "news_images");
		out.put("create_time_show", show(n.getLongValue("create_time")));
		return out;
	}

	/** {count, list} with list the items from offset, at most limit of them. */
	private static JSONObject page(List<JSONObject> all, int offset, int limit) {
		int from = Math.min(Math.max(0, offset), all.size());
		int to = Math.min(all.size(), from + Math.max(0, limit));
		JSONObject out = new JSONObject(true);
		out.put("count", String.valueOf(all.size()));
		out.put("list", new JSONArray(new ArrayList<Object>(all.subList(from, to))));
		return out;
	}

	/** The amount raised, e.g. "600" or "612.5". */
	static String raised(Store store, JSONObject p) {
		double sum = 0;
		for (JSONObject s : supports(store, p.getString("projectID"))) {
			sum += Double.parseDouble(s.getString("total_price"));
		}
		return sum == Math.rint(sum) ? String.valueOf((long) sum) : String.valueOf(sum);
	}

	/** The amount raised as a whole percent of the target. */
	static String percent(Store store, JSONObject p) {
		double target = Double.parseDouble(p.getString("target_fund"));
		return String.valueOf(target <= 0 ? 0 : (int) (Double.parseDouble(raised(store, p)) * 100 / target));
	}

	private static int likes(Store store, JSONObject p) {
		return p.getIntValue("focus_count") + store.where("friend_likes", "projectID", p.getString("projectID")).size();
	}

	private static boolean liked(Store store, JSONObject user, String projectId) {
		for (JSONObject like : store.where("friend_likes", "userID", user.getString("userID"))) {
			if (projectId.equals(like.getString("projectID"))) {
				return true;
			}
		}
		return false;
	}

	/** "a,b,c" as a list; empty for null or "". */
	private static JSONArray split(String csv) {
		JSONArray out = new JSONArray();
		if (csv != null) {
			for (String s : csv.split(",")) {
				if (!s.trim().isEmpty()) {
					out.add(s.trim());
				}
			}
		}
		return out;
	}

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	private static String show(long seconds) {
		return format("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
	}

	/** A time as PayEndpoints stores it ("2015-10-25 19:06:40") in seconds; 0 when unreadable. */
	private static long seconds(String time) {
		try {
			return format("yyyy-MM-dd HH:mm:ss").parse(time).getTime() / 1000;
		} catch (ParseException | NullPointerException e) {
			return 0;
		}
	}

	private static SimpleDateFormat format(String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format;
	}
}
