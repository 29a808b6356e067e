package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The API server stand-in's state, in memory: named lists of records (users, categories,
 * projects, orders, ...) read from the seed files, which each part of the app keeps in its own
 * file of stubs/server/seed; lists of the same name are joined (see join). Sessions map a token
 * to a user. Uploaded files are kept by the img/ path of the URL they were answered under.
 */
public class Store {

	private final JSONObject data = new JSONObject(true);
	private final Map<String, String> sessions = new HashMap<String, String>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int nextId = 1000;

	public static Store fromSeedFolder(String folder) throws IOException {
		Store store = new Store();
		File[] files = new File(folder).listFiles((dir, name) -> name.endsWith(".json"));
		if (files == null) {
			throw new IOException("no seed folder " + new File(folder).getAbsolutePath());
		}
		Arrays.sort(files);
		for (File file : files) {
			JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
					Feature.OrderedField);
			for (Map.Entry<String, Object> entry : seed.entrySet()) {
				Object old = store.data.get(entry.getKey());
				if (old instanceof JSONArray && entry.getValue() instanceof JSONArray) {
					join((JSONArray) old, (JSONArray) entry.getValue());
				} else {
					store.data.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return store;
	}

	/**
	 * Joins a list of a later seed file to the list of the same name: a record whose first field
	 * has the value of an earlier record's same field adds its fields to that record (so a part
	 * of the app can give shared records the fields it needs); other records are appended.
	 */
	private static void join(JSONArray into, JSONArray more) {
		for (Object o : more) {
			JSONObject record = (JSONObject) o;
			JSONObject match = null;
			if (!record.isEmpty()) {
				String key = record.keySet().iterator().next();
				for (Object e : into) {
					JSONObject old = (JSONObject) e;
					if (record.get(key) != null && String.valueOf(record.get(key)).equals(old.getString(key))) {
						match = old;
						break;
					}
				}
			}
			if (match != null) {
				match.putAll(record);
			} else {
				into.add(record);
			}
		}
	}

	/** The named list; an empty one when the seed has none. */
	public JSONArray list(String name) {
		JSONArray list = data.getJSONArray(name);
		if (list == null) {
			list = new JSONArray();
			data.put(name, list);
		}
		return list;
	}

	/** A named record that is not a list (e.g. settings). */
	public JSONObject object(String name) {
		JSONObject object = data.getJSONObject(name);
		if (object == null) {
			object = new JSONObject(true);
			data.put(name, object);
		}
		return object;
	}

	/** The first record of the list whose field equals value (compared as text), or null. */
	public synchronized JSONObject find(String list, String field, Object value) {
		for (Object o : list(list)) {
			JSONObject record = (JSONObject) o;
			if (value != null && String.valueOf(value).equals(record.getString(field))) {
				return record;
			}
		}
		return null;
	}

	/** Every record of the list whose field equals value (compared as text). */
	public synchronized List<JSONObject> where(String list, String field, Object value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object o : list(list)) {
			JSONObject record = (JSONObject) o;
			if (value != null && String.valueOf(value).equals(record.getString(field))) {
				out.add(record);
			}
		}
		return out;
	}

	/** Keeps an uploaded file's bytes for its URL ($BASE/img/...), which it returns. */
	public synchronized String keepFile(String url, byte[] bytes) {
		files.put(url.substring("$BASE/".length()), bytes);
		return url;
	}

	/** The bytes uploaded for the path (img/...), or null. */
	public synchronized byte[] file(String path) {
		return files.get(path);
	}

	/** A new id, unique in this server. */
	public synchronized String newId() {
		return String.valueOf(++nextId);
	}

	/** Starts a session for the user (a record of "users") and returns its token. */
	public synchronized String login(JSONObject user) {
		String token = UUID.randomUUID().toString().replace("-", "");
		sessions.put(token, user.getString("userID"));
		return token;
	}

	public synchronized void logout(String token) {
		sessions.remove(token);
	}

	public synchronized JSONObject userByToken(String token) {
		String userId = sessions.get(token);
		return userId == null ? null : find("users", "userID", userId);
	}

	/** Page number page (from 1) of size items. */
	public static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (page - 1) * size);
		if (from >= all.size() || size <= 0) {
			return new ArrayList<T>();
		}
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	/** A copy of the record with only the given fields. */
	public static JSONObject pick(JSONObject record, String... fields) {
		JSONObject out = new JSONObject(true);
		for (String field : fields) {
			if (record.containsKey(field)) {
				out.put(field, record.get(field));
			}
		}
		return out;
	}
}
