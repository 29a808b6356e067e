/*
 * Answers the project detail page from the in-memory Store rather than from a real back end: each
 * route looks up its project, user or topic by id, failing with a not-found ApiError, and builds
 * its reply from the stored records. Follows, topic likes, topics, replies and uploaded images are
 * appended to the Store's lists and read back by later requests. Supporters, likers, launched
 * projects and topics come newest first, by reversing the Store's order, and are then cut by
 * slice() using the request's offset and count (default 10).
 */
package apiserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

/**
 * Endpoints of a reward project's detail (the Detail part): the project's head (deal/getdetail),
 * its progress notes, rewards, supporters (the paid orders) and likers, the comment board
 * (topics, replies, likes on topics, photo upload), following a user and a user's launched
 * projects. The stand-in also answers the Youku play-info path that the video player asks
 * (VideoPlayerActivity.youkuApiUrl is pointed at this server), from the project's seeded video.
 * <p>
 * State: the shared "projects", "users", "focus" (likes of projects; deal/like is the Friend
 * part's) and "orders" (the Support part's), and this part's "items" (rewards), "processes",
 * "deal_comments" (topics, newest last), "deal_replies", "comment_likes", "follows" (userID
 * follows friendID) and "images" (uploads).
 */
public class DetailEndpoints {

	/** Order statuses that count as a support: paid (3 waiting, 4 shipped, 5 received), pre-ordered, selfless paid. */
	private static final String[] SUPPORT_STATUSES = {"3", "4", "5", "6", "7"};

	public static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("deal/getdetail", r -> detail(store, project(store, r.required("projectID")), r.user));

		server.route("deal/getprocess", r -> {
			JSONObject p = project(store, r.required("projectID"));
			JSONObject owner = store.find("users", "userID", p.getString("ownerID"));
			List<JSONObject> notes = store.where("processes", "projectID", p.getString("projectID"));
			Collections.reverse(notes);
			JSONArray out = new JSONArray();
			for (JSONObject note : notes) {
				JSONObject shown = Store.pick(note, "type", "title", "content", "icon", "createTime");
				shown.put("launcher", person(owner, r.user));
				shown.put("imageUrlArray", imageUnits(note.getJSONArray("images")));
				out.add(shown);
			}
			return out;
		});

		server.route("deal/getallitems", r -> {
			JSONObject p = project(store, r.required("projectID"));
			JSONArray out = new JSONArray();
			for (JSONObject item : store.where("items", "projectID", p.getString("projectID"))) {
				JSONObject shown = Store.pick(item, "itemID", "itemType", "return_type", "title", "repay", "originalPrice",
						"supportAmount", "limit", "supportCount", "time", "deliveryFee", "imageUrls", "discountData");
				int limit = count(item.getString("limit"));
				boolean open = "4".equals(p.getString("status")) && !"0".equals(item.getString("can_be_support"))
						&& (limit == 0 || count(item.getString("supportCount")) < limit);
				shown.put("can_be_support", open ? 1 : 0);
				out.add(shown);
			}
			return out;
		});

		server.route("deal/getorderlist", r -> {
			JSONObject p = project(store, r.required("projectID"));
			String itemId = r.param("itemID");
			List<JSONObject> supporters = new ArrayList<JSONObject>();
			for (JSONObject o : store.where("orders", "projectID", p.getString("projectID"))) {
				if (isSupport(o) && (itemId == null || itemId.isEmpty() || itemId.equals(o.getString("itemID")))) {
					supporters.add(supporter(store, o, r.user));
				}
			}
			Collections.reverse(supporters);
			return slice(supporters, r);
		});

		server.route("deal/getfocuslist", r -> {
			JSONObject p = project(store, r.required("projectID"));
			List<JSONObject> likers = new ArrayList<JSONObject>();
			for (JSONObject f : store.where("focus", "projectID", p.getString("projectID"))) {
				JSONObject user = store.find("users", "userID", f.getString("userID"));
				if (user != null) {
					likers.add(person(user, r.user));
				}
			}
			Collections.reverse(likers);
			return slice(likers, r);
		});

		server.route("user/addfriend", r -> {
			JSONObject user = r.requireUser();
			JSONObject friend = user(store, r.required("userID"));
			if (user.getString("userID").equals(friend.getString("userID"))) {
				throw new ApiError("3001", "不能关注自己");
			}
			if (follow(store, user.getString("userID"), friend.getString("userID")) == null) {
				JSONObject f = new JSONObject(true);
				f.put("followID", store.newId());
				f.put("userID", user.getString("userID"));
				f.put("friendID", friend.getString("userID"));
				store.list("follows").add(f);
			}
			return relationReply(store, user, friend);
		});

		server.route("user/delfriend", r -> {
			JSONObject user = r.requireUser();
			JSONObject friend = user(store, r.required("userID"));
			store.list("follows").remove(follow(store, user.getString("userID"), friend.getString("userID")));
			return relationReply(store, user, friend);
		});

		server.route("user/getlaunch", r -> {
			String uid = r.param("userID", r.user == null ? null : r.user.getString("userID"));
			if (uid == null) {
				throw ApiError.notLoggedIn();
			}
			List<JSONObject> launched = new ArrayList<JSONObject>();
			for (JSONObject p : store.where("projects", "ownerID", uid)) {
				launched.add(listed(store, p, r.user));
			}
			Collections.reverse(launched);
			return slice(launched, r);
		});

		server.route("comment/getlist", r -> {
			JSONObject p = project(store, r.required("projectID"));
			List<JSONObject> topics = store.where("deal_comments", "projectID", p.getString("projectID"));
			Collections.reverse(topics);
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject topic : topics) {
				shown.add(comment(store, p, topic, r.user));
			}
			return slice(shown, r);
		});

		server.route("comment/like", r -> {
			JSONObject user = r.requireUser();
			JSONObject topic = topic(store, r.required("topicID"));
			if (!liked(store, topic, user)) {
				JSONObject like = new JSONObject(true);
				like.put("likeID", store.newId());
				like.put("topicID", topic.getString("topicID"));
				like.put("userID", user.getString("userID"));
				store.list("comment_likes").add(like);
			}
			return comment(store, project(store, topic.getString("projectID")), topic, user);
		});

		server.route("deal/addtopic", r -> {
			JSONObject user = r.requireUser();
			JSONObject p = project(store, r.required("projectID"));
			String content = r.required("content");
			JSONArray images = new JSONArray();
			for (int i = 0; r.param("imageIDs[" + i + "]") != null; i++) {
				JSONObject image = store.find("images", "imageID", r.param("imageIDs[" + i + "]"));
				if (image == null) {
					throw ApiError.notFound("图片");
				}
				images.add(image.getString("imageUrl"));
			}
			JSONObject topic = new JSONObject(true);
			topic.put("topicID", store.newId());
			topic.put("projectID", p.getString("projectID"));
			topic.put("userID", user.getString("userID"));
			topic.put("content", content);
			topic.put("images", images);
			topic.put("time", now());
			store.list("deal_comments").add(topic);
			JSONObject added = Store.pick(topic, "topicID", "content");
			added.put("imageUrlArray", imageUnits(images));
			return added;
		});

		server.route("deal/addcomment", r -> {
			JSONObject user = r.requireUser();
			JSONObject topic = topic(store, r.required("topicID"));
			if (!topic.getString("projectID").equals(r.param("projectID", topic.getString("projectID")))) {
				throw ApiError.badParam("topicID");
			}
			String content = r.required("content");
			String to = topic.getString("userID");
			String answered = r.param("commentID");
			if (answered != null && !answered.isEmpty()) {
				JSONObject reply = store.find("deal_replies", "commentID", answered);
				if (reply == null || !topic.getString("topicID").equals(reply.getString("topicID"))) {
					throw ApiError.notFound("评论");
				}
				to = reply.getString("userID");
			}
			JSONObject reply = new JSONObject(true);
			reply.put("commentID", store.newId());
			reply.put("topicID", topic.getString("topicID"));
			reply.put("userID", user.getString("userID"));
			reply.put("toUserID", to);
			reply.put("content", content);
			reply.put("createTime", now());
			store.list("deal_replies").add(reply);
			return Store.pick(reply, "commentID", "topicID", "content", "createTime");
		});

		server.route("image/upload", r -> {
			JSONObject user = r.requireUser();
			Map<Integer, Multipart.Part> parts = new TreeMap<Integer, Multipart.Part>();
			for (Map.Entry<String, Multipart.Part> e : r.files.entrySet()) {
				String name = e.getKey();
				if (name.startsWith("imageFiles[") && name.endsWith("]")) {
					parts.put(Integer.valueOf(name.substring("imageFiles[".length(), name.length() - 1)), e.getValue());
				} else if ("images".equals(name)) {
					parts.put(Integer.valueOf(-1), e.getValue());
				}
			}
			if (parts.isEmpty()) {
				throw ApiError.badParam("imageFiles");
			}
			JSONArray out = new JSONArray();
			for (Multipart.Part part : parts.values()) {
				if (part.bytes.length == 0) {
					throw ApiError.badParam("imageFiles");
				}
				String id = store.newId();
				JSONObject image = new JSONObject(true);
				image.put("imageID", id);
				image.put("imageUrl", store.keepFile("$BASE/img/upload" + id + ".png", part.bytes));
				image.put("userID", user.getString("userID"));
				image.put("type", r.param("type", "1"));
				image.put("fileName", part.fileName);
				image.put("size", part.bytes.length);
				store.list("images").add(image);
				out.add(Store.pick(image, "imageID", "imageUrl"));
			}
			return out;
		});

		// Youku's play info (YoukuVideo): the video's length and, in "results", its stream list.
		server.route("layout/phone2_1/play", r -> {
			String videoId = r.required("id");
			for (Object o : store.list("projects")) {
				JSONObject p = (JSONObject) o;
				String url = p.getString("videoUrl");
				if (url != null && (url.contains("id_" + videoId + ".") || url.endsWith("/" + videoId))) {
					JSONObject stream = new JSONObject(true);
					stream.put("url", "$BASE/media/" + videoId + ".mp4");
					JSONObject streams = new JSONObject(true);
					streams.put("3gphd", new JSONArray(Collections.<Object>singletonList(stream)));
					JSONObject info = new JSONObject(true);
					info.put("totalseconds", p.getFloatValue("videoSeconds"));
					info.put("results", streams.toJSONString());
					return info;
				}
			}
			throw ApiError.notFound("视频");
		});
	}

	/** The project's head as the detail page shows it (vo.DetailProductHeadContent). */
	static JSONObject detail(Store store, JSONObject p, JSONObject viewer) {
		String id = p.getString("projectID");
		JSONObject out = Store.pick(p, "projectID", "name", "imageUrl", "imageUrlArray", "imageDescArray", "videoUrl",
				"summary", "status", "projectType", "supportCount", "supportMoney", "likeCount", "dayLeft", "progress",
				"discountName");
		out.put("descUrl", p.containsKey("descUrl") ? p.getString("descUrl") : "$BASE/h5/desc" + id + ".html");
		out.put("shareUrl", p.containsKey("shareUrl") ? p.getString("shareUrl") : "$BASE/h5/project.html?id=" + id);
		out.put("targetMoney", p.getString("target"));
		out.put("can_be_support", "4".equals(p.getString("status")) ? 1 : 0);
		out.put("is_focus", viewer != null && likedProject(store, id, viewer.getString("userID")));
		out.put("commentCount", String.valueOf(store.where("deal_comments", "projectID", id).size()));
		out.put("newsCount", String.valueOf(store.where("processes", "projectID", id).size()));
		JSONObject owner = store.find("users", "userID", p.getString("ownerID"));
		JSONObject shownOwner = person(owner, viewer);
		if (owner != null) {
			JSONObject location = owner.getJSONObject("location");
			shownOwner.put("province", location == null ? "" : location.getString("province"));
			shownOwner.put("city", location == null ? "" : location.getString("city"));
			shownOwner.put("intro", owner.getString("introduction"));
			shownOwner.put("relation", relation(store, viewer, owner));
			out.put("authInfo", owner.get("authInfo"));
		}
		out.put("owner", shownOwner);
		return out;
	}

	/**
	 * How the viewer stands to the user: "-1" the viewer self, "1" both follow each other, "2" the
	 * viewer follows, "3" the user follows the viewer, "0" neither (also when nobody is logged in).
	 */
	static String relation(Store store, JSONObject viewer, JSONObject user) {
		if (viewer == null || user == null) {
			return "0";
		}
		String me = viewer.getString("userID");
		String other = user.getString("userID");
		if (me.equals(other)) {
			return "-1";
		}
		boolean iFollow = follow(store, me, other) != null;
		boolean followsMe = follow(store, other, me) != null;
		return iFollow && followsMe ? "1" : iFollow ? "2" : followsMe ? "3" : "0";
	}

	private static JSONObject relationReply(Store store, JSONObject user, JSONObject friend) {
		JSONObject out = new JSONObject(true);
		out.put("userID", friend.getString("userID"));
		out.put("relation", relation(store, user, friend));
		out.put("followMe", String.valueOf(store.where("follows", "friendID", friend.getString("userID")).size()));
		return out;
	}

	private static JSONObject follow(Store store, String userId, String friendId) {
		for (JSONObject f : store.where("follows", "userID", userId)) {
			if (friendId.equals(f.getString("friendID"))) {
				return f;
			}
		}
		return null;
	}

	private static boolean likedProject(Store store, String projectId, String userId) {
		for (JSONObject f : store.where("focus", "userID", userId)) {
			if (projectId.equals(f.getString("projectID"))) {
				return true;
			}
		}
		return false;
	}

	/** A topic of the comment board with its replies, as the viewer sees it (vo.ProductDetailComment). */
	private static JSONObject comment(Store store, JSONObject p, JSONObject topic, JSONObject viewer) {
		JSONObject author = store.find("users", "userID", topic.getString("userID"));
		JSONObject out = Store.pick(topic, "topicID", "content", "time");
		out.put("owner", person(author, viewer));
		out.put("is_deal_owner", topic.getString("userID").equals(p.getString("ownerID")) ? "1" : "0");
		out.put("imageUrlArray", imageUnits(topic.getJSONArray("images")));
		out.put("likes", String.valueOf(store.where("comment_likes", "topicID", topic.getString("topicID")).size()));
		out.put("liked", viewer != null && liked(store, topic, viewer) ? "1" : "0");
		JSONArray replies = new JSONArray();
		for (JSONObject reply : store.where("deal_replies", "topicID", topic.getString("topicID"))) {
			JSONObject shown = Store.pick(reply, "commentID", "content", "createTime");
			shown.put("from", person(store.find("users", "userID", reply.getString("userID")), viewer));
			shown.put("to", person(store.find("users", "userID", reply.getString("toUserID")), viewer));
			replies.add(shown);
		}
		out.put("replyCount", String.valueOf(replies.size()));
		out.put("replyList", replies);
		return out;
	}

	private static boolean liked(Store store, JSONObject topic, JSONObject user) {
		for (JSONObject like : store.where("comment_likes", "topicID", topic.getString("topicID"))) {
			if (user.getString("userID").equals(like.getString("userID"))) {
				return true;
			}
		}
		return false;
	}

	/** A supporter row of the project (vo.SupportProjecter) from a paid order. */
	private static JSONObject supporter(Store store, JSONObject order, JSONObject viewer) {
		JSONObject user = order.getString("userID") == null ? null : store.find("users", "userID", order.getString("userID"));
		JSONObject out = person(user, viewer);
		out.put("orderID", order.getString("orderID"));
		out.put("orderType", order.getString("orderType"));
		out.put("supportMoney", order.getString("totalPrice"));
		out.put("supportCount", order.getString("num"));
		String status = order.getString("orderStatus");
		out.put("deliveryStatus", "3".equals(status) ? "0" : "4".equals(status) ? "1" : "5".equals(status) ? "2" : "3");
		return out;
	}

	private static boolean isSupport(JSONObject order) {
		for (String status : SUPPORT_STATUSES) {
			if (status.equals(order.getString("orderStatus"))) {
				return true;
			}
		}
		return false;
	}

	/** A user as lists show them (userID, name, headerUrl, is_self); nobody is the anonymous supporter. */
	private static JSONObject person(JSONObject user, JSONObject viewer) {
		JSONObject out = new JSONObject(true);
		if (user == null) {
			out.put("userID", "");
			out.put("name", "匿名用户");
			out.put("headerUrl", "$BASE/img/anonymous.png");
			out.put("is_self", false);
			return out;
		}
		out.put("userID", user.getString("userID"));
		out.put("name", user.getString("name"));
		out.put("headerUrl", user.getString("headerUrl"));
		out.put("is_self", viewer != null && viewer.getString("userID").equals(user.getString("userID")));
		return out;
	}

	/** A project as the profile's lists show it (vo.Product). */
	private static JSONObject listed(Store store, JSONObject p, JSONObject viewer) {
		JSONObject out = Store.pick(p, "projectID", "name", "imageUrl", "progress", "supportCount", "supportMoney",
				"likeCount", "status", "summary", "dayLeft", "projectType");
		out.put("targetMoney", p.getString("target"));
		out.put("owner", person(store.find("users", "userID", p.getString("ownerID")), viewer));
		out.put("is_focus", viewer != null && likedProject(store, p.getString("projectID"), viewer.getString("userID")));
		return out;
	}

	private static JSONArray imageUnits(JSONArray urls) {
		JSONArray out = new JSONArray();
		if (urls != null) {
			for (Object url : urls) {
				JSONObject unit = new JSONObject(true);
				unit.put("imageUrl", url);
				out.add(unit);
			}
		}
		return out;
	}

	/** The items from offset, at most count of them. */
	private static JSONArray slice(List<JSONObject> all, Request r) {
		int offset = Math.max(0, r.intParam("offset", 0));
		int count = Math.max(0, r.intParam("count", 10));
		return new JSONArray(new ArrayList<Object>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + count))));
	}

	private static JSONObject project(Store store, String id) throws ApiError {
		JSONObject p = store.find("projects", "projectID", id);
		if (p == null) {
			throw ApiError.notFound("项目");
		}
		return p;
	}

	private static JSONObject user(Store store, String id) throws ApiError {
		JSONObject user = store.find("users", "userID", id);
		if (user == null) {
			throw ApiError.notFound("用户");
		}
		return user;
	}

	private static JSONObject topic(Store store, String id) throws ApiError {
		JSONObject topic = store.find("deal_comments", "topicID", id);
		if (topic == null) {
			throw ApiError.notFound("评论");
		}
		return topic;
	}

	private static int count(String text) {
		try {
			return Integer.parseInt(text);
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static String now() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date());
	}
}
