package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Endpoints of the square (plaza/*): topics with their labels, images, likes and comments
 * ("square_topics", "square_labels", "square_likes", "square_comments"), a topic's detail, the
 * topics of a label with the label's activity banner, the user's launched and joined topics,
 * publishing, deleting and reporting a topic ("square_reports"), and the user's notifications.
 * <p>
 * Notifications are not stored: they follow from the likes and comments of others on the user's
 * topics and from replies to the user (ids "l" + like id, "c" + comment id; type 1 like, 2
 * comment, 3 reply, 4 when the topic has since been deleted). Deleting one records it in
 * "square_msg_deleted"; reading the first page records the time in "square_msg_seen", which
 * getMsgNews counts from. Times are "yyyy-MM-dd HH:mm:ss"; a deleted topic keeps its record
 * with "deleted": true. Topic type "0" is a user's topic (shows the city), others are official.
 */
public class SquareEndpoints {

	private static final int PAGE = 10;
	private static final String[] REPORT_TYPES = {"1", "2", "3", "4"};

	public static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("plaza/getMsgList", r -> {
			String me = r.requireUser().getString("userID");
			List<JSONObject> all = messages(store, me);
			int offset = r.intParam("offset", 0);
			if (offset == 0) {
				JSONObject seen = store.find("square_msg_seen", "user_id", me);
				if (seen == null) {
					seen = new JSONObject(true);
					seen.put("user_id", me);
					store.list("square_msg_seen").add(seen);
				}
				seen.put("time", now());
			}
			JSONObject data = new JSONObject(true);
			data.put("message_list", slice(all, offset, r.intParam("limit", PAGE)));
			return data;
		});
		server.route("plaza/getMsgNews", r -> {
			String me = r.requireUser().getString("userID");
			JSONObject seen = store.find("square_msg_seen", "user_id", me);
			int count = 0;
			for (JSONObject m : messages(store, me)) {
				if (seen == null || m.getString("create_time").compareTo(seen.getString("time")) > 0) {
					count++;
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("count", String.valueOf(count));
			return data;
		});
		server.route("plaza/delMsg", r -> {
			String me = r.requireUser().getString("userID");
			String id = r.required("message_id");
			boolean mine = false;
			for (JSONObject m : messages(store, me)) {
				mine |= id.equals(m.getString("id"));
			}
			if (!mine) {
				throw ApiError.notFound("通知");
			}
			JSONObject deleted = new JSONObject(true);
			deleted.put("user_id", me);
			deleted.put("message_id", id);
			store.list("square_msg_deleted").add(deleted);
			return "";
		});

		server.route("plaza/getTopicDetail", r -> {
			JSONObject topic = topic(store, r.required("topic_id"));
			JSONObject data = new JSONObject(true);
			// a deleted topic has no topic_info, which the detail screen reports as deleted
			if (!topic.getBooleanValue("deleted")) {
				data.put("topic_info", detail(store, topic, r.user));
			}
			return data;
		});
		server.route("plaza/addLike", r -> {
			String me = r.requireUser().getString("userID");
			JSONObject topic = liveTopic(store, r.required("topic_id"));
			if (like(store, topic.getString("id"), me) != null) {
				throw new ApiError("1003", "已经赞过了");
			}
			JSONObject like = new JSONObject(true);
			like.put("like_id", store.newId());
			like.put("topic_id", topic.getString("id"));
			like.put("user_id", me);
			like.put("create_time", now());
			store.list("square_likes").add(like);
			return Store.pick(like, "like_id");
		});
		server.route("plaza/delLike", r -> {
			String me = r.requireUser().getString("userID");
			JSONObject like = store.find("square_likes", "like_id", r.required("like_id"));
			if (like == null || !me.equals(like.getString("user_id"))) {
				throw ApiError.notFound("赞");
			}
			store.list("square_likes").remove(like);
			JSONObject data = new JSONObject(true);
			data.put("status", true);
			return data;
		});
		server.route("plaza/addComment", r -> {
			String me = r.requireUser().getString("userID");
			JSONObject topic = liveTopic(store, r.required("topic_id"));
			String contents = r.param("contents", "").trim();
			if (contents.isEmpty()) {
				throw new ApiError("1002", "请输入评论内容");
			}
			String replyTo = r.param("reply_user_id", "");
			if (!replyTo.isEmpty() && store.find("users", "userID", replyTo) == null) {
				throw ApiError.notFound("用户");
			}
			JSONObject comment = new JSONObject(true);
			comment.put("id", store.newId());
			comment.put("topic_id", topic.getString("id"));
			comment.put("user_id", me);
			comment.put("reply_user_id", replyTo);
			comment.put("contents", contents);
			comment.put("create_time", now());
			store.list("square_comments").add(comment);
			return shownComment(store, comment);
		});
		server.route("plaza/delTopic", r -> {
			String me = r.requireUser().getString("userID");
			JSONObject topic = liveTopic(store, r.required("topic_id"));
			if (!me.equals(topic.getString("user_id"))) {
				throw new ApiError("1003", "只能删除自己的话题");
			}
			topic.put("deleted", true);
			return "";
		});
		server.route("plaza/addTopic", r -> {
			String me = r.requireUser().getString("userID");
			String contents = r.param("contents", "").trim();
			if (contents.isEmpty()) {
				throw new ApiError("1002", "请输入话题内容");
			}
			JSONArray labels = new JSONArray();
			for (String name : r.param("labels", "").split(",")) {
				if (!name.trim().isEmpty()) {
					labels.add(labelNamed(store, name.trim()).getString("id"));
				}
			}
			String images = r.param("images", "");
			JSONObject topic = new JSONObject(true);
			topic.put("id", store.newId());
			topic.put("user_id", me);
			topic.put("topic_type", "0");
			topic.put("title", "");
			topic.put("contents", contents);
			topic.put("city", r.param("city", ""));
			topic.put("images", images);
			topic.put("images_thumb", images);
			topic.put("labels", labels);
			topic.put("create_time", now());
			store.list("square_topics").add(topic);
			JSONObject data = new JSONObject(true);
			data.put("topic_id", topic.getString("id"));
			return data;
		});
		server.route("plaza/getTopicList", r -> {
			String labelId = r.param("label_id", "");
			JSONObject label = null;
			if (!labelId.isEmpty()) {
				label = store.find("square_labels", "id", labelId);
				if (label == null) {
					throw ApiError.notFound("标签");
				}
			}
			List<JSONObject> topics = new ArrayList<JSONObject>();
			for (JSONObject topic : newestFirst(store.list("square_topics"))) {
				if (!topic.getBooleanValue("deleted") && (label == null || labelled(topic, labelId))) {
					topics.add(listItem(store, topic));
				}
			}
			JSONObject data = new JSONObject(true);
			if (label != null && label.containsKey("banner")) {
				data.put("banner_info", banner(store, label, r.user));
			}
			data.put("topic_list", slice(topics, r.intParam("offset", 0), r.intParam("limit", PAGE)));
			return data;
		});
		server.route("plaza/getMyTopic", r -> {
			String me = r.requireUser().getString("userID");
			List<JSONObject> topics = new ArrayList<JSONObject>();
			if ("1".equals(r.param("type", "1"))) {
				for (JSONObject topic : newestFirst(store.list("square_topics"))) {
					if (me.equals(topic.getString("user_id")) && !topic.getBooleanValue("deleted")) {
						topics.add(listItem(store, topic));
					}
				}
			} else {
				// joined: others' topics the user commented on or liked, latest part taken first
				Map<String, String> joined = new LinkedHashMap<String, String>();
				List<JSONObject> parts = new ArrayList<JSONObject>(store.where("square_comments", "user_id", me));
				parts.addAll(store.where("square_likes", "user_id", me));
				for (JSONObject part : newestFirst(parts)) {
					if (!joined.containsKey(part.getString("topic_id"))) {
						joined.put(part.getString("topic_id"), part.getString("create_time"));
					}
				}
				for (String id : joined.keySet()) {
					JSONObject topic = store.find("square_topics", "id", id);
					if (topic != null && !topic.getBooleanValue("deleted") && !me.equals(topic.getString("user_id"))) {
						topics.add(listItem(store, topic));
					}
				}
			}
			JSONObject data = new JSONObject(true);
			data.put("topic_list", slice(topics, r.intParam("offset", 0), r.intParam("limit", PAGE)));
			return data;
		});
		server.route("plaza/addReport", r -> {
			String me = r.requireUser().getString("userID");
			JSONObject topic = liveTopic(store, r.required("topic_id"));
			String type = r.required("report_type");
			boolean known = false;
			for (String t : REPORT_TYPES) {
				known |= t.equals(type);
			}
			if (!known) {
				throw ApiError.badParam("report_type");
			}
			for (JSONObject old : store.where("square_reports", "topic_id", topic.getString("id"))) {
				if (me.equals(old.getString("user_id"))) {
					throw new ApiError("1003", "已经举报过这个话题了");
				}
			}
			JSONObject report = new JSONObject(true);
			report.put("id", store.newId());
			report.put("topic_id", topic.getString("id"));
			report.put("user_id", me);
			report.put("report_type", type);
			report.put("create_time", now());
			store.list("square_reports").add(report);
			return "";
		});
		server.route("plaza/getTopicLabel", r -> {
			JSONArray labels = new JSONArray();
			for (Object o : store.list("square_labels")) {
				labels.add(Store.pick((JSONObject) o, "id", "name"));
			}
			JSONObject data = new JSONObject(true);
			data.put("label_list", labels);
			return data;
		});
	}

	static JSONObject topic(Store store, String id) throws ApiError {
		JSONObject topic = store.find("square_topics", "id", id);
		if (topic == null) {
			throw ApiError.notFound("话题");
		}
		return topic;
	}

	static JSONObject liveTopic(Store store, String id) throws ApiError {
		JSONObject topic = topic(store, id);
		if (topic.getBooleanValue("deleted")) {
			throw new ApiError("1004", "该话题已被删除");
		}
		return topic;
	}

	/** A user as the square shows one (vo.SquareUserInfo). */
	static JSONObject userInfo(Store store, String userId) {
		JSONObject user = store.find("users", "userID", userId);
		JSONObject info = new JSONObject(true);
		info.put("id", userId);
		info.put("userID", userId);
		info.put("user_name", user == null ? "" : user.getString("name"));
		info.put("photo", user == null ? "" : user.getString("headerUrl"));
		return info;
	}

	private static JSONObject like(Store store, String topicId, String userId) {
		for (JSONObject like : store.where("square_likes", "topic_id", topicId)) {
			if (userId.equals(like.getString("user_id"))) {
				return like;
			}
		}
		return null;
	}

	private static boolean labelled(JSONObject topic, String labelId) {
		JSONArray labels = topic.getJSONArray("labels");
		return labels != null && labels.contains(labelId);
	}

	private static JSONArray labelList(Store store, JSONObject topic) {
		JSONArray out = new JSONArray();
		JSONArray labels = topic.getJSONArray("labels");
		if (labels != null) {
			for (Object id : labels) {
				JSONObject label = store.find("square_labels", "id", id);
				if (label != null) {
					out.add(Store.pick(label, "id", "name"));
				}
			}
		}
		return out;
	}

	private static JSONObject labelNamed(Store store, String name) {
		JSONObject label = store.find("square_labels", "name", name);
		if (label == null) {
			label = new JSONObject(true);
			label.put("id", store.newId());
			label.put("name", name);
			store.list("square_labels").add(label);
		}
		return label;
	}

	/** The fields a topic list row reads (vo.NewTopicItem, vo.MineTopicItem). */
	private static JSONObject listItem(Store store, JSONObject topic) {
		String id = topic.getString("id");
		JSONObject item = new JSONObject(true);
		item.put("id", id);
		item.put("topic_id", id);
		item.put("type", "0".equals(topic.getString("topic_type")) ? "0" : "1");
		item.put("topic_type", topic.getString("topic_type"));
		item.put("title", topic.getString("title"));
		item.put("contents", topic.getString("contents"));
		item.put("city", topic.getString("city"));
		item.put("create_time", topic.getString("create_time"));
		item.put("images", topic.getString("images"));
		item.put("images_thumb", topic.getString("images_thumb"));
		item.put("comm_times", String.valueOf(store.where("square_comments", "topic_id", id).size()));
		item.put("like_times", String.valueOf(store.where("square_likes", "topic_id", id).size()));
		item.put("user_info", userInfo(store, topic.getString("user_id")));
		item.put("label_list", labelList(store, topic));
		if (topic.containsKey("action")) {
			item.put("action", topic.get("action"));
		}
		return item;
	}

	/** A topic's detail (vo.TopicDetailInfo): the viewer's like and the comments, oldest first. */
	private static JSONObject detail(Store store, JSONObject topic, JSONObject viewer) {
		String id = topic.getString("id");
		JSONObject info = listItem(store, topic);
		info.remove("topic_id");
		info.remove("type");
		info.remove("comm_times");
		info.put("user_id", topic.getString("user_id"));
		JSONObject like = viewer == null ? null : like(store, id, viewer.getString("userID"));
		info.put("like_status", like == null ? "0" : "1");
		info.put("like_id", like == null ? "" : like.getString("like_id"));
		List<JSONObject> comments = newestFirst(store.where("square_comments", "topic_id", id));
		Collections.reverse(comments);
		JSONArray shown = new JSONArray();
		for (JSONObject comment : comments) {
			shown.add(shownComment(store, comment));
		}
		info.put("comm_list", shown);
		return info;
	}

	/** A comment as the detail lists it (vo.SquareComment); "0" marks one that replies to no one. */
	private static JSONObject shownComment(Store store, JSONObject comment) {
		JSONObject user = userInfo(store, comment.getString("user_id"));
		String replyTo = comment.getString("reply_user_id");
		JSONObject shown = new JSONObject(true);
		shown.put("topic_id", comment.getString("topic_id"));
		shown.put("user_id", comment.getString("user_id"));
		shown.put("userID", comment.getString("user_id"));
		shown.put("user_name", user.getString("user_name"));
		shown.put("user_photo", user.getString("photo"));
		shown.put("photo", user.getString("photo"));
		boolean reply = replyTo != null && !replyTo.isEmpty();
		shown.put("reply_user_id", reply ? replyTo : "0");
		shown.put("reply_user_name", reply ? userInfo(store, replyTo).getString("user_name") : "");
		shown.put("contents", comment.getString("contents"));
		shown.put("create_time", comment.getString("create_time"));
		return shown;
	}

	/**
	 * A label's activity (vo.BannerInfo): its topic, how many took part (users with a topic under
	 * the label) and how many topics the viewer has there.
	 */
	private static JSONObject banner(Store store, JSONObject label, JSONObject viewer) {
		JSONObject banner = label.getJSONObject("banner");
		JSONObject topic = store.find("square_topics", "id", banner.getString("topic_id"));
		List<String> people = new ArrayList<String>();
		int mine = 0;
		for (Object o : store.list("square_topics")) {
			JSONObject t = (JSONObject) o;
			if (!t.getBooleanValue("deleted") && labelled(t, label.getString("id")) && t != topic) {
				if (!people.contains(t.getString("user_id"))) {
					people.add(t.getString("user_id"));
				}
				if (viewer != null && viewer.getString("userID").equals(t.getString("user_id"))) {
					mine++;
				}
			}
		}
		JSONObject info = new JSONObject(true);
		info.put("topic_id", banner.getString("topic_id"));
		info.put("title", label.getString("name"));
		info.put("contents", topic == null ? "" : topic.getString("contents"));
		info.put("banner_img", banner.getString("banner_img"));
		info.put("banner_img_thumb", banner.getString("banner_img_thumb"));
		info.put("enroll_cnt", String.valueOf(mine));
		info.put("begin_time", banner.getString("begin_time"));
		info.put("end_time", banner.getString("end_time"));
		info.put("cur_time", now());
		info.put("sign_per", String.valueOf(people.size()));
		return info;
	}

	/** The user's notifications, newest first (vo.SquareMessage), without the deleted ones. */
	private static List<JSONObject> messages(Store store, String me) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : store.list("square_likes")) {
			JSONObject like = (JSONObject) o;
			JSONObject topic = store.find("square_topics", "id", like.getString("topic_id"));
			if (topic != null && me.equals(topic.getString("user_id")) && !me.equals(like.getString("user_id"))) {
				out.add(message(store, "l" + like.getString("like_id"), "1", topic, like.getString("user_id"), "",
						like.getString("create_time")));
			}
		}
		for (Object o : store.list("square_comments")) {
			JSONObject comment = (JSONObject) o;
			JSONObject topic = store.find("square_topics", "id", comment.getString("topic_id"));
			if (topic == null || me.equals(comment.getString("user_id"))) {
				continue;
			}
			String type = me.equals(comment.getString("reply_user_id")) ? "3"
					: me.equals(topic.getString("user_id")) ? "2" : null;
			if (type != null) {
				out.add(message(store, "c" + comment.getString("id"), type, topic, comment.getString("user_id"),
						comment.getString("contents"), comment.getString("create_time")));
			}
		}
		for (JSONObject deleted : store.where("square_msg_deleted", "user_id", me)) {
			for (int i = out.size() - 1; i >= 0; i--) {
				if (out.get(i).getString("id").equals(deleted.getString("message_id"))) {
					out.remove(i);
				}
			}
		}
		return newestFirst(out);
	}

	private static JSONObject message(Store store, String id, String type, JSONObject topic, String from,
			String contents, String time) {
		JSONObject m = new JSONObject(true);
		m.put("id", id);
		m.put("type", topic.getBooleanValue("deleted") ? "4" : type);
		m.put("topic_id", topic.getString("id"));
		m.put("contents", contents);
		m.put("create_time", time);
		m.put("user_info", userInfo(store, from));
		return m;
	}

	/** Newest first by create_time, then by id. */
	private static List<JSONObject> newestFirst(List<?> records) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : records) {
			out.add((JSONObject) o);
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				int byTime = String.valueOf(b.getString("create_time")).compareTo(String.valueOf(a.getString("create_time")));
				return byTime != 0 ? byTime : Long.compare(number(b), number(a));
			}
		});
		return out;
	}

	private static long number(JSONObject record) {
		String id = record.containsKey("like_id") ? record.getString("like_id") : record.getString("id");
		try {
			return Long.parseLong(id.replaceAll("[^0-9]", ""));
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static JSONArray slice(List<JSONObject> all, int offset, int limit) {
		JSONArray out = new JSONArray();
		for (int i = Math.max(0, offset); i < all.size() && out.size() < limit; i++) {
			out.add(all.get(i));
		}
		return out;
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
	}
}
