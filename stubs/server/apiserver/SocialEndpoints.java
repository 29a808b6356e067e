package apiserver;

import com.alibaba.fastjson.JSON;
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
import java.util.TimeZone;

/**
 * Endpoints of the social part: private messages and blocking, notices, the projects the user
 * follows (the message screen's "dynamics"), following and fans, user search, the uploaded phone
 * address book and imported weibo friends matched against the users, friend requests, the
 * reminder counts, and the friends' feed.
 * <p>
 * Relations are the shared "follows" list (userID follows friendID), which the Detail part's
 * user/addfriend and user/delfriend write: friends are users who follow each other, and a user
 * who follows me whom I do not follow back is a friend request; accepting it follows back.
 * Reads of messages and notices are the Start part's "read_messages" (user/setmsgstatus).
 * This part's lists: "messages" (fromID, toID), "notifications" (userID), "blocks" (userID
 * blocks blockedID), "address_books" (userID's contacts: name, mobile), "sns_friends" (userID's
 * imported weibo friends of a platform, 1 Sina, 2 Tencent; a friend is a user when
 * "third_accounts" binds that weibo id: type "1" Sina, "tencent" Tencent) and "feeds" (posts
 * with images, or a friend's support of a project). Records carry "stamp" (epoch milliseconds);
 * the timestamps the app sends back are such stamps. A follow gets its stamp when this part
 * first sees it.
 */
public class SocialEndpoints {

	private static final int PAGE = 10;

	public static void register(final ApiServer server) {
		final Store store = server.store;

		server.route("user/getmessages", r -> {
			JSONObject me = r.requireUser();
			String myId = me.getString("userID");
			String other = r.param("userID");
			List<JSONObject> shown = new ArrayList<JSONObject>();
			JSONObject out = new JSONObject(true);
			if (other != null && !other.isEmpty()) {
				user(store, other);
				for (JSONObject m : newestFirst(store.list("messages"))) {
					if (between(m, myId, other)) {
						shown.add(message(store, m, me));
					}
				}
				out.put("is_block", blocks(store, myId, other) ? 1 : 0);
			} else {
				// one row a conversation: its newest message
				Map<String, JSONObject> latest = new LinkedHashMap<String, JSONObject>();
				for (JSONObject m : newestFirst(store.list("messages"))) {
					String partner = myId.equals(m.getString("fromID")) ? m.getString("toID")
							: myId.equals(m.getString("toID")) ? m.getString("fromID") : null;
					if (partner != null && !latest.containsKey(partner)) {
						latest.put(partner, m);
					}
				}
				for (JSONObject m : latest.values()) {
					shown.add(message(store, m, me));
				}
				out.put("is_block", 0);
			}
			out.put("messagelist", page(shown, r));
			out.put("unread", String.valueOf(unreadMessages(store, myId, 0)));
			out.put("timestamp", String.valueOf(System.currentTimeMillis()));
			return out;
		});

		server.route("user/addmessage", r -> {
			JSONObject me = r.requireUser();
			JSONObject to = user(store, r.required("toUserID"));
			String content = r.required("content").trim();
			if (to.getString("userID").equals(me.getString("userID"))) {
				throw new ApiError("3101", "不能给自己发私信");
			}
			if (blocks(store, to.getString("userID"), me.getString("userID"))) {
				throw new ApiError("3102", "对方已屏蔽你的私信");
			}
			JSONObject m = new JSONObject(true);
			m.put("messageID", store.newId());
			m.put("fromID", me.getString("userID"));
			m.put("toID", to.getString("userID"));
			m.put("content", content);
			m.put("stamp", System.currentTimeMillis());
			store.list("messages").add(m);
			return array(m.getString("messageID"));
		});

		server.route("user/block", r -> {
			JSONObject me = r.requireUser();
			JSONObject other = user(store, r.required("userID"));
			JSONObject block = null;
			for (JSONObject b : store.where("blocks", "userID", me.getString("userID"))) {
				if (other.getString("userID").equals(b.getString("blockedID"))) {
					block = b;
				}
			}
			if (block != null) {
				store.list("blocks").remove(block);
				return array("0");
			}
			block = new JSONObject(true);
			block.put("userID", me.getString("userID"));
			block.put("blockedID", other.getString("userID"));
			store.list("blocks").add(block);
			return array("1");
		});

		server.route("user/notifications", r -> {
			JSONObject me = r.requireUser();
			List<JSONObject> shown = new ArrayList<JSONObject>();
			int unread = 0;
			for (JSONObject n : newestFirst(store.where("notifications", "userID", me.getString("userID")))) {
				JSONObject o = Store.pick(n, "messageID", "type", "title", "content", "icon", "url", "projectID");
				o.put("formatTime", time(n.getLongValue("stamp")));
				boolean read = read(store, n);
				o.put("readStatus", read ? "1" : "0");
				unread += read ? 0 : 1;
				shown.add(o);
			}
			JSONObject out = new JSONObject(true);
			out.put("list", page(shown, r));
			out.put("unread", String.valueOf(unread));
			out.put("timestamp", String.valueOf(System.currentTimeMillis()));
			return out;
		});

		// the projects the user follows, each with its newest progress note
		server.route("user/getmyfollow", r -> {
			JSONObject me = r.requireUser();
			List<JSONObject> shown = new ArrayList<JSONObject>();
			List<JSONObject> focus = store.where("focus", "userID", me.getString("userID"));
			Collections.reverse(focus);
			for (JSONObject f : focus) {
				JSONObject p = store.find("projects", "projectID", f.getString("projectID"));
				if (p == null) {
					continue;
				}
				JSONObject o = Store.pick(p, "projectID", "name", "imageUrl");
				List<JSONObject> notes = store.where("processes", "projectID", p.getString("projectID"));
				o.put("content", notes.isEmpty() ? p.getString("summary") : notes.get(notes.size() - 1).getString("title"));
				o.put("count", notes.size());
				o.put("status", p.getIntValue("status"));
				o.put("user", owner(store.find("users", "userID", p.getString("ownerID")), me));
				shown.add(o);
			}
			return page(shown, r);
		});

		server.route("user/delcircle", r -> {
			JSONObject me = r.requireUser();
			String projectId = r.required("projectID");
			boolean removed = false;
			for (JSONObject f : store.where("focus", "userID", me.getString("userID"))) {
				if (projectId.equals(f.getString("projectID"))) {
					removed |= store.list("focus").remove(f);
				}
			}
			if (!removed) {
				throw ApiError.notFound("关注的项目");
			}
			return array(projectId);
		});

		server.route("user/getfriends", r -> {
			JSONObject me = r.requireUser();
			String myId = me.getString("userID");
			String type = r.param("type");
			JSONArray out = new JSONArray();
			if (type == null) {
				// the friends to write to: users who follow each other with the user
				for (String id : following(store, myId)) {
					if (follows(store, id, myId)) {
						JSONObject f = person(store.find("users", "userID", id));
						f.put("contact_name", "");
						f.put("contact_info", "");
						out.add(f);
					}
				}
				return out;
			}
			List<String> ids = "1".equals(type) ? fans(store, myId) : following(store, myId);
			Collections.reverse(ids);
			for (String id : ids) {
				out.add(friendItem(store, me, store.find("users", "userID", id)));
			}
			return out;
		});

		server.route("user/search", r -> {
			JSONObject me = r.requireUser();
			String key = r.required("key").trim();
			List<JSONObject> found = new ArrayList<JSONObject>();
			for (Object o : store.list("users")) {
				JSONObject u = (JSONObject) o;
				if (u.getString("name").contains(key) || key.equals(u.getString("mobile"))) {
					JSONObject shown = new JSONObject(true);
					shown.put("userID", u.getString("userID"));
					shown.put("userName", u.getString("name"));
					shown.put("avatar", u.getString("headerUrl"));
					shown.put("status", DetailEndpoints.relation(store, me, u));
					found.add(shown);
				}
			}
			int offset = Math.max(0, r.intParam("offset", 0));
			int count = Math.max(0, r.intParam("count", PAGE));
			JSONObject out = new JSONObject(true);
			out.put("users", new ArrayList<Object>(found.subList(Math.min(offset, found.size()),
					Math.min(found.size(), offset + count))));
			return out;
		});

		// the address book: "name=mobile|name=mobile", replacing the one uploaded before
		server.route("user/addcontact", r -> {
			JSONObject me = r.requireUser();
			String myId = me.getString("userID");
			List<JSONObject> contacts = new ArrayList<JSONObject>();
			for (String pair : r.required("content").split("\\|")) {
				int eq = pair.lastIndexOf('=');
				String mobile = eq < 0 ? "" : pair.substring(eq + 1).trim();
				if (!mobile.isEmpty()) {
					JSONObject c = new JSONObject(true);
					c.put("userID", myId);
					c.put("name", pair.substring(0, eq));
					c.put("mobile", mobile);
					contacts.add(c);
				}
			}
			if (contacts.isEmpty()) {
				throw ApiError.badParam("content");
			}
			store.list("address_books").removeAll(store.where("address_books", "userID", myId));
			store.list("address_books").addAll(contacts);
			return array(String.valueOf(contacts.size()));
		});

		server.route("user/deleteaddressbook", r -> {
			JSONObject me = r.requireUser();
			List<JSONObject> mine = store.where("address_books", "userID", me.getString("userID"));
			store.list("address_books").removeAll(mine);
			JSONObject out = new JSONObject(true);
			out.put("deleted", mine.size());
			return out;
		});

		server.route("user/getallfriends", r -> {
			JSONObject me = r.requireUser();
			String myId = me.getString("userID");
			JSONArray friends = new JSONArray();
			JSONArray recommended = new JSONArray();
			for (String id : following(store, myId)) {
				if (follows(store, id, myId)) {
					friends.add(friendItem(store, me, store.find("users", "userID", id)));
				}
			}
			// users in the address book who are not friends yet
			for (JSONObject c : store.where("address_books", "userID", myId)) {
				JSONObject u = store.find("users", "mobile", c.getString("mobile"));
				if (u != null && !u.getString("userID").equals(myId) && !containsUser(friends, u)
						&& !containsUser(recommended, u)) {
					recommended.add(friendItem(store, me, u));
				}
			}
			JSONObject out = new JSONObject(true);
			out.put("friendList", friends);
			out.put("recommendList", recommended);
			return out;
		});

		// the friends of a weibo account: a JSON list of {id, name, avatar}; an empty list unbinds
		server.route("user/importsns", r -> {
			JSONObject me = r.requireUser();
			String platform = platform(r);
			JSONArray content;
			try {
				content = JSON.parseArray(r.required("content"));
			} catch (RuntimeException e) {
				throw ApiError.badParam("content");
			}
			for (JSONObject old : store.where("sns_friends", "userID", me.getString("userID"))) {
				if (platform.equals(old.getString("platform"))) {
					store.list("sns_friends").remove(old);
				}
			}
			for (Object o : content) {
				JSONObject f = (JSONObject) o;
				JSONObject record = Store.pick(f, "id", "name", "avatar");
				record.put("userID", me.getString("userID"));
				record.put("platform", platform);
				store.list("sns_friends").add(record);
			}
			JSONObject out = new JSONObject(true);
			out.put("count", content.size());
			return out;
		});

		server.route("user/getsnsfriends", r -> {
			JSONObject me = r.requireUser();
			String platform = platform(r);
			JSONArray recommend = new JSONArray();
			JSONArray invite = new JSONArray();
			for (JSONObject f : store.where("sns_friends", "userID", me.getString("userID"))) {
				if (!platform.equals(f.getString("platform"))) {
					continue;
				}
				JSONObject u = snsUser(store, platform, f.getString("id"));
				JSONObject shown = new JSONObject(true);
				if (u == null) {
					shown.put("userID", f.getString("id"));
					shown.put("userName", f.getString("name"));
					shown.put("avatar", f.getString("avatar"));
					shown.put("status", "0");
					invite.add(shown);
				} else if (!u.getString("userID").equals(me.getString("userID"))) {
					shown.put("userID", u.getString("userID"));
					shown.put("userName", u.getString("name"));
					shown.put("avatar", u.getString("headerUrl"));
					String relation = DetailEndpoints.relation(store, me, u);
					// 1 can be added, 2 requested, 3 friends
					shown.put("status", "1".equals(relation) ? "3" : "2".equals(relation) ? "2" : "1");
					recommend.add(shown);
				}
			}
			JSONObject out = new JSONObject(true);
			out.put("recommendList", recommend);
			out.put("inviteList", invite);
			return out;
		});

		// users who follow me: "0" waiting for my answer, "1" followed back; only the ones newer
		// than timestamp
		server.route("user/getrequestlist", r -> {
			JSONObject me = r.requireUser();
			long since = longParam(r, "timestamp");
			long newest = since;
			JSONArray list = new JSONArray();
			List<JSONObject> incoming = store.where("follows", "friendID", me.getString("userID"));
			Collections.reverse(incoming);
			for (JSONObject f : incoming) {
				long stamp = stamp(f);
				if (stamp > since) {
					JSONObject from = person(store.find("users", "userID", f.getString("userID")));
					from.put("accept_status", follows(store, me.getString("userID"), f.getString("userID")) ? "1" : "0");
					list.add(from);
					newest = Math.max(newest, stamp);
				}
			}
			JSONObject out = new JSONObject(true);
			out.put("userlist", list);
			out.put("timestamp", String.valueOf(newest));
			return out;
		});

		server.route("user/acceptfriend", r -> {
			JSONObject me = r.requireUser();
			JSONObject from = user(store, r.required("userID"));
			String myId = me.getString("userID");
			String fromId = from.getString("userID");
			if (!follows(store, fromId, myId)) {
				throw new ApiError("3201", "没有这位用户的好友请求");
			}
			if (!follows(store, myId, fromId)) {
				JSONObject f = new JSONObject(true);
				f.put("followID", store.newId());
				f.put("userID", myId);
				f.put("friendID", fromId);
				f.put("stamp", System.currentTimeMillis());
				store.list("follows").add(f);
			}
			JSONObject out = new JSONObject(true);
			out.put("userID", fromId);
			out.put("relation", DetailEndpoints.relation(store, me, from));
			return out;
		});

		// counts for the red dots: friend requests, messages and feeds newer than the stamps sent,
		// unread notices, the topics others wrote on the projects I follow
		server.route("index/getremind", r -> {
			JSONObject me = r.requireUser();
			String myId = me.getString("userID");
			int requests = 0;
			for (JSONObject f : store.where("follows", "friendID", myId)) {
				if (stamp(f) > longParam(r, "timestampfriend") && !follows(store, myId, f.getString("userID"))) {
					requests++;
				}
			}
			int notices = 0;
			for (JSONObject n : store.where("notifications", "userID", myId)) {
				notices += read(store, n) ? 0 : 1;
			}
			int feeds = 0;
			for (JSONObject feed : visibleFeeds(store, myId)) {
				if (!myId.equals(feed.getString("userID")) && feed.getLongValue("stamp") > longParam(r, "timestampfeed")) {
					feeds++;
				}
			}
			int topics = 0;
			for (JSONObject f : store.where("focus", "userID", myId)) {
				for (JSONObject topic : store.where("deal_comments", "projectID", f.getString("projectID"))) {
					topics += myId.equals(topic.getString("userID")) ? 0 : 1;
				}
			}
			JSONObject out = new JSONObject(true);
			out.put("friends", requests);
			out.put("messages", unreadMessages(store, myId, longParam(r, "timestampmessage")));
			out.put("notice", notices);
			out.put("topics", topics);
			out.put("feeds", feeds);
			return out;
		});

		// the posts of the user and the user's friends, newest first
		server.route("feed/newlist", r -> {
			JSONObject me = r.requireUser();
			List<JSONObject> feeds = visibleFeeds(store, me.getString("userID"));
			long newest = 0;
			List<JSONObject> shown = new ArrayList<JSONObject>();
			for (JSONObject feed : feeds) {
				newest = Math.max(newest, feed.getLongValue("stamp"));
				shown.add(feed(store, feed, me));
			}
			JSONObject out = new JSONObject(true);
			out.put("feedlist", page(shown, r));
			out.put("timeStamp", newest);
			return out;
		});

		server.route("feed/add", r -> {
			JSONObject me = r.requireUser();
			String content = r.param("content", "").trim();
			JSONArray images = new JSONArray();
			for (int i = 0; r.param("imageIDs[" + i + "]") != null; i++) {
				JSONObject image = store.find("images", "imageID", r.param("imageIDs[" + i + "]"));
				if (image == null || !me.getString("userID").equals(image.getString("userID"))) {
					throw ApiError.notFound("图片");
				}
				images.add(image.getString("imageUrl"));
			}
			if (content.isEmpty() && images.isEmpty()) {
				throw new ApiError("3301", "请输入内容或添加图片");
			}
			JSONObject feed = new JSONObject(true);
			feed.put("feedID", store.newId());
			feed.put("userID", me.getString("userID"));
			feed.put("content", content);
			feed.put("images", images);
			feed.put("stamp", System.currentTimeMillis());
			store.list("feeds").add(feed);
			return Store.pick(feed, "feedID");
		});

		server.route("feed/delete", r -> {
			JSONObject me = r.requireUser();
			JSONObject feed = store.find("feeds", "feedID", r.required("feedID"));
			if (feed == null) {
				throw ApiError.notFound("动态");
			}
			if (!me.getString("userID").equals(feed.getString("userID"))) {
				throw new ApiError("3302", "只能删除自己的动态");
			}
			store.list("feeds").remove(feed);
			return Store.pick(feed, "feedID");
		});
	}

	private static JSONObject user(Store store, String id) throws ApiError {
		JSONObject user = store.find("users", "userID", id);
		if (user == null) {
			throw ApiError.notFound("用户");
		}
		return user;
	}

	/** Platform 1 (Sina) or 2 (Tencent). */
	private static String platform(Request r) throws ApiError {
		String platform = r.required("platform");
		if (!"1".equals(platform) && !"2".equals(platform)) {
			throw ApiError.badParam("platform");
		}
		return platform;
	}

	/** The user a weibo account is bound to, or null. */
	private static JSONObject snsUser(Store store, String platform, String snsId) {
		String type = "1".equals(platform) ? "1" : "tencent";
		for (JSONObject account : store.where("third_accounts", "id", snsId)) {
			if (type.equals(account.getString("type"))) {
				return store.find("users", "userID", account.getString("userID"));
			}
		}
		return null;
	}

	static boolean follows(Store store, String userId, String friendId) {
		for (JSONObject f : store.where("follows", "userID", userId)) {
			if (friendId.equals(f.getString("friendID"))) {
				return true;
			}
		}
		return false;
	}

	private static List<String> following(Store store, String userId) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject f : store.where("follows", "userID", userId)) {
			if (store.find("users", "userID", f.getString("friendID")) != null) {
				ids.add(f.getString("friendID"));
			}
		}
		return ids;
	}

	private static List<String> fans(Store store, String userId) {
		List<String> ids = new ArrayList<String>();
		for (JSONObject f : store.where("follows", "friendID", userId)) {
			if (store.find("users", "userID", f.getString("userID")) != null) {
				ids.add(f.getString("userID"));
			}
		}
		return ids;
	}

	/** When the follow was made; a follow made elsewhere gets the time this part first sees it. */
	private static long stamp(JSONObject follow) {
		if (!follow.containsKey("stamp")) {
			follow.put("stamp", System.currentTimeMillis());
		}
		return follow.getLongValue("stamp");
	}

	private static boolean blocks(Store store, String userId, String blockedId) {
		for (JSONObject b : store.where("blocks", "userID", userId)) {
			if (blockedId.equals(b.getString("blockedID"))) {
				return true;
			}
		}
		return false;
	}

	private static boolean between(JSONObject m, String a, String b) {
		return a.equals(m.getString("fromID")) && b.equals(m.getString("toID"))
				|| b.equals(m.getString("fromID")) && a.equals(m.getString("toID"));
	}

	/** A message or notice is read when it says so or user/setmsgstatus marked it. */
	private static boolean read(Store store, JSONObject record) {
		return "1".equals(record.getString("read")) || store.list("read_messages").contains(record.getString("messageID"));
	}

	private static int unreadMessages(Store store, String userId, long since) {
		int unread = 0;
		for (JSONObject m : store.where("messages", "toID", userId)) {
			if (!read(store, m) && m.getLongValue("stamp") > since && !blocks(store, userId, m.getString("fromID"))) {
				unread++;
			}
		}
		return unread;
	}

	/** A private message as the viewer sees it (vo.PrivateMessageVo). */
	private static JSONObject message(Store store, JSONObject m, JSONObject viewer) {
		JSONObject out = Store.pick(m, "messageID", "content");
		out.put("fromUser", owner(store.find("users", "userID", m.getString("fromID")), viewer));
		out.put("toUser", owner(store.find("users", "userID", m.getString("toID")), viewer));
		out.put("time", time(m.getLongValue("stamp")));
		boolean toViewer = viewer.getString("userID").equals(m.getString("toID"));
		out.put("is_read", toViewer && !read(store, m) ? "0" : "1");
		return out;
	}

	/** A user as vo.Owner (is_self for the viewer). */
	private static JSONObject owner(JSONObject user, JSONObject viewer) {
		JSONObject out = person(user);
		out.put("is_self", viewer != null && user != null && viewer.getString("userID").equals(user.getString("userID")));
		return out;
	}

	private static JSONObject person(JSONObject user) {
		JSONObject out = new JSONObject(true);
		if (user != null) {
			out.put("userID", user.getString("userID"));
			out.put("name", user.getString("name"));
			out.put("headerUrl", user.getString("headerUrl"));
		}
		return out;
	}

	/**
	 * A user in the viewer's lists (vo.FriendItemVo): relation as DetailEndpoints tells it, status
	 * "3" when the viewer follows them (added or requested) else "2", source 0 when they are in
	 * the viewer's address book (with the contact's name and number), 2 or 3 when imported from
	 * Sina or Tencent, else 1.
	 */
	private static JSONObject friendItem(Store store, JSONObject viewer, JSONObject user) {
		JSONObject out = person(user);
		String viewerId = viewer.getString("userID");
		out.put("intro", user.getString("introduction"));
		out.put("relation", DetailEndpoints.relation(store, viewer, user));
		out.put("status", follows(store, viewerId, user.getString("userID")) ? "3" : "2");
		int source = 1;
		for (JSONObject c : store.where("address_books", "userID", viewerId)) {
			if (c.getString("mobile").equals(user.getString("mobile"))) {
				source = 0;
				out.put("contact_name", c.getString("name"));
				out.put("contact_info", c.getString("mobile"));
			}
		}
		if (source == 1) {
			for (JSONObject f : store.where("sns_friends", "userID", viewerId)) {
				JSONObject u = snsUser(store, f.getString("platform"), f.getString("id"));
				if (u != null && u.getString("userID").equals(user.getString("userID"))) {
					source = "1".equals(f.getString("platform")) ? 2 : 3;
				}
			}
		}
		out.put("source", source);
		out.put("authInfo", user.get("authInfo"));
		return out;
	}

	private static boolean containsUser(JSONArray list, JSONObject user) {
		for (Object o : list) {
			if (user.getString("userID").equals(((JSONObject) o).getString("userID"))) {
				return true;
			}
		}
		return false;
	}

	/** The feeds of the user and of the users who are friends with the user, newest first. */
	private static List<JSONObject> visibleFeeds(Store store, String userId) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : store.list("feeds")) {
			JSONObject feed = (JSONObject) o;
			String author = feed.getString("userID");
			if (userId.equals(author) || follows(store, userId, author) && follows(store, author, userId)) {
				out.add(feed);
			}
		}
		return newestFirst(out);
	}

	/** A feed as vo.FriendDynamic: a post, or (with a project) a friend's support of it. */
	private static JSONObject feed(Store store, JSONObject feed, JSONObject viewer) {
		JSONObject out = Store.pick(feed, "feedID", "content");
		out.put("owner", owner(store.find("users", "userID", feed.getString("userID")), viewer));
		out.put("time", time(feed.getLongValue("stamp")));
		JSONObject p = feed.getString("projectID") == null ? null : store.find("projects", "projectID", feed.getString("projectID"));
		if (p != null) {
			JSONObject project = Store.pick(p, "projectID", "name", "imageUrl", "supportMoney", "supportCount", "status");
			project.put("orderMoney", feed.getString("orderMoney"));
			out.put("project", project);
			out.put("deal_type", feed.getIntValue("deal_type"));
		}
		JSONArray images = new JSONArray();
		JSONArray urls = feed.getJSONArray("images");
		for (int i = 0; urls != null && i < urls.size(); i++) {
			JSONObject unit = new JSONObject(true);
			unit.put("imageUrl", urls.getString(i));
			images.add(unit);
		}
		out.put("imageUrlArray", images);
		return out;
	}

	private static List<JSONObject> newestFirst(List<?> records) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : records) {
			out.add((JSONObject) o);
		}
		Collections.sort(out, new Comparator<JSONObject>() {
			@Override
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(b.getLongValue("stamp"), a.getLongValue("stamp"));
			}
		});
		return out;
	}

	/** The items from offset, at most count (10 unless asked) of them. */
	private static JSONArray page(List<JSONObject> all, Request r) {
		int offset = Math.max(0, r.intParam("offset", 0));
		int count = Math.max(0, r.intParam("count", PAGE));
		return new JSONArray(new ArrayList<Object>(all.subList(Math.min(offset, all.size()), Math.min(all.size(), offset + count))));
	}

	private static long longParam(Request r, String name) {
		try {
			return Long.parseLong(r.param(name, "0"));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	private static JSONArray array(String value) {
		JSONArray out = new JSONArray();
		out.add(value);
		return out;
	}

	private static String time(long millis) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
		return format.format(new Date(millis));
	}
}
