package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of browsing (the Discover part): the category project list with its category,
 * stage, sort and state filters, keyword search and pages (project/projectList, and the older
 * deal/list with offsets), the categories (deal/category), the hot search words, the two
 * rankings (projects and initiators), the novice-welfare (discounted) projects and the lottery
 * projects. Everything is computed from the seeded "projects", "categories", "users" and
 * "hot_keywords".
 */
public class DiscoverEndpoints {

	public static void register(final ApiServer server) {
		final Store store = server.store;
		server.route("project/projectList", r -> {
			List<JSONObject> found = select(store, r.param("deal_kind", "1"), r.param("categoryID"), r.param("stage"),
					r.param("process"), null, r.param("keyword"));
			sort(found, SORTS_BY_VALUE, r.param("sort"));
			int page = Math.max(0, r.intParam("curr_page", 0));
			int size = r.intParam("page_size", 10);
			JSONArray cards = new JSONArray();
			for (JSONObject p : Store.page(found, page + 1, size)) {
				cards.add(card(p));
			}
			JSONObject list = new JSONObject(true);
			list.put("page", String.valueOf(page));
			list.put("total_page", String.valueOf(size <= 0 ? 0 : (found.size() + size - 1) / size));
			list.put("cards", cards);
			JSONObject data = new JSONObject(true);
			data.put("project_list", list);
			return data;
		});
		server.route("deal/category", r -> store.list("categories"));
		server.route("deal/list", r -> {
			String typeId = r.param("typeID");
			String status = typeId == null ? null : "di".equals(typeId) ? "4" : "ds".equals(typeId) ? "5" : typeId;
			List<JSONObject> found = select(store, "1", r.param("categoryID"), null, null, status, r.param("keyword"));
			sort(found, SORTS_BY_CODE, r.param("sort"));
			return products(store, r, offsetPage(found, r.intParam("offset", 0), r.intParam("count", 10)));
		});
		server.route("deal/keywords", r -> {
			List<JSONObject> words = new ArrayList<JSONObject>();
			for (Object o : store.list("hot_keywords")) {
				words.add((JSONObject) o);
			}
			Collections.sort(words, descending("hits"));
			JSONArray out = new JSONArray();
			for (JSONObject w : words) {
				out.add(w.getString("word"));
			}
			return out;
		});
		server.route("index/gettop", r -> {
			String type = r.required("type");
			JSONArray top = new JSONArray();
			if ("1".equals(type)) {
				List<JSONObject> found = select(store, "1", null, null, null, null, null);
				Collections.sort(found, descending("supportMoney"));
				for (JSONObject p : found) {
					top.add(Store.pick(p, "projectID", "name", "imageUrl", "supportCount", "progress"));
				}
			} else if ("2".equals(type)) {
				top.addAll(initiators(store));
			} else {
				throw ApiError.badParam("type");
			}
			JSONObject data = new JSONObject(true);
			data.put("data", top);
			return data;
		});
		server.route("deal/discount", r -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject p : select(store, "1", null, null, null, null, null)) {
				if (p.getBooleanValue("discount")) {
					found.add(p);
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("discountUrl", store.object("discount").getString("discountUrl"));
			data.put("list", products(store, r, offsetPage(found, r.intParam("offset", 0), r.intParam("count", 10))));
			return data;
		});
		server.route("deal/lottery", r -> {
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (JSONObject p : select(store, "1", null, null, null, null, null)) {
				if (p.getBooleanValue("lottery")) {
					found.add(p);
				}
			}
			JSONArray deals = new JSONArray();
			for (JSONObject p : Store.page(found, Math.max(0, r.intParam("curr_page", 0)) + 1, r.intParam("page_size", 10))) {
				JSONObject d = new JSONObject(true);
				d.put("deal_id", p.getString("projectID"));
				d.put("name", p.getString("name"));
				d.put("imageUrl", p.getString("imageUrl"));
				d.put("status", p.getString("status"));
				d.put("progress", p.getString("progress"));
				d.put("support_amount", p.getString("supportMoney"));
				d.put("support_count", p.getString("supportCount"));
				deals.add(d);
			}
			JSONObject data = new JSONObject(true);
			data.put("lottery_deal", deals);
			return data;
		});
	}

	/** project/projectList sort values (the "sort" lists of project/category). */
	private static final String[][] SORTS_BY_VALUE = {{"1", "begin_time"}, {"2", "supportCount"}, {"3", "supportMoney"}};
	/** deal/list sort codes: most supporters, most likes, latest. */
	private static final String[][] SORTS_BY_CODE = {{"si", "supportCount"}, {"sf", "likeCount"}, {"su", "begin_time"}};

	/**
	 * The projects of a deal kind, in seed order, that match every filter given (a missing or
	 * "0" filter matches all): category, stage, state (process value or status) and a keyword in
	 * the name.
	 */
	static List<JSONObject> select(Store store, String dealKind, String categoryId, String stage, String process,
			String status, String keyword) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : store.list("projects")) {
			JSONObject p = (JSONObject) o;
			if (!dealKind.equals(p.getString("deal_kind")) || !matches(categoryId, p.getString("categoryID"))
					|| !matches(stage, p.getString("stage")) || !matches(process, p.getString("status"))
					|| !matches(status, p.getString("status"))) {
				continue;
			}
			if (keyword != null && !keyword.trim().isEmpty() && !p.getString("name").contains(keyword.trim())) {
				continue;
			}
			out.add(p);
		}
		return out;
	}

	private static boolean matches(String filter, String value) {
		return filter == null || filter.isEmpty() || "0".equals(filter) || filter.equals(value);
	}

	/** Sorts by the field the key names (descending); an unknown or missing key keeps seed order. */
	private static void sort(List<JSONObject> projects, String[][] sorts, String key) {
		for (String[] s : sorts) {
			if (s[0].equals(key)) {
				Collections.sort(projects, descending(s[1]));
			}
		}
	}

	private static Comparator<JSONObject> descending(final String field) {
		return (a, b) -> Double.compare(b.getDoubleValue(field), a.getDoubleValue(field));
	}

	private static List<JSONObject> offsetPage(List<JSONObject> all, int offset, int count) {
		int from = Math.max(0, offset);
		if (from >= all.size() || count <= 0) {
			return new ArrayList<JSONObject>();
		}
		return new ArrayList<JSONObject>(all.subList(from, Math.min(all.size(), from + count)));
	}

	private static JSONArray products(Store store, Request r, List<JSONObject> projects) {
		JSONArray out = new JSONArray();
		for (JSONObject p : projects) {
			out.add(StartEndpoints.product(store, p, r.user));
		}
		return out;
	}

	/** A project as the category list's cards show it (vo.Card). */
	private static JSONObject card(JSONObject p) {
		JSONObject c = Store.pick(p, "projectID", "name", "imageUrl", "progress", "status");
		c.put("deal_id", p.getString("projectID"));
		c.put("is_ysh", String.valueOf("2".equals(p.getString("deal_kind"))));
		c.put("target_fund", p.getString("target"));
		c.put("sub_amount_show", p.getString("supportMoney"));
		c.put("support_count", p.getString("supportCount"));
		return c;
	}

	/** The initiators' ranking: each owner's raised money and supporters over their reward projects. */
	private static List<JSONObject> initiators(Store store) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : store.list("users")) {
			JSONObject user = (JSONObject) o;
			double amount = 0;
			long supporters = 0;
			boolean owner = false;
			for (JSONObject p : store.where("projects", "ownerID", user.getString("userID"))) {
				if ("1".equals(p.getString("deal_kind"))) {
					owner = true;
					amount += p.getDoubleValue("supportMoney");
					supporters += p.getLongValue("supportCount");
				}
			}
			if (owner) {
				JSONObject item = new JSONObject(true);
				item.put("userID", user.getString("userID"));
				item.put("userName", user.getString("name"));
				item.put("headerUrl", user.getString("headerUrl"));
				item.put("totalAmount", String.format(Locale.ROOT, "%.2f", amount));
				item.put("totalSupporter", String.valueOf(supporters));
				out.add(item);
			}
		}
		Collections.sort(out, descending("totalAmount"));
		return out;
	}
}
