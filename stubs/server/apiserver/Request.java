package apiserver;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * One call to the API server stand-in: the endpoint path ("user/info"), its parameters (query,
 * form body, multipart fields, or the p list of a signed call), uploaded files, and the user
 * whose session token it carries.
 */
public class Request {

	public String method;
	public String path;
	public String token;
	public String version;
	public boolean signed;
	public final Map<String, String> params = new HashMap<String, String>();
	/** Uploaded files by field name: file name and bytes. */
	public final Map<String, Multipart.Part> files = new HashMap<String, Multipart.Part>();
	/** The logged-in user (a record of the "users" list), or null. */
	public JSONObject user;

	public String param(String name) {
		return params.get(name);
	}

	public String param(String name, String fallback) {
		String value = params.get(name);
		return value == null || value.isEmpty() ? fallback : value;
	}

	public int intParam(String name, int fallback) {
		try {
			return Integer.parseInt(params.get(name));
		} catch (RuntimeException e) {
			return fallback;
		}
	}

	/** A parameter that must be there and not empty. */
	public String required(String name) throws ApiError {
		String value = params.get(name);
		if (value == null || value.trim().isEmpty()) {
			throw ApiError.badParam(name);
		}
		return value;
	}

	public JSONObject requireUser() throws ApiError {
		if (user == null) {
			throw ApiError.notLoggedIn();
		}
		return user;
	}

	@Override
	public String toString() {
		return path + " " + params;
	}
}
