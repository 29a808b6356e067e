package com.obnolix.zhongchou.util;

import android.content.Context;

import com.obnolix.zhongchou.MobileApplication;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.HttpClients;

import java.io.IOException;

/**
 * The HTTP session of util.NetRequest: one shared client, and the headers that every request
 * carries (API version, session token of the logged-in user, device info, platform), as
 * api.ApiClient sends them.
 */
public class SessionUtil {

	private static HttpClient client;
	private static String token;

	private static synchronized HttpClient getClient() {
		if (client == null) {
			client = HttpClients.custom().setRetryHandler(new RetryRequestHandler()).build();
		}
		return client;
	}

	public static HttpResponse execute(HttpRequestBase request, Context context, String version) throws IOException {
		request.addHeader("DIVERSION-VERSION", AppUtils.isBlank(version) ? "1" : version);
		MobileApplication app = (MobileApplication) context.getApplicationContext();
		if (app.isLoggedIn()) {
			String sessionToken = token != null ? token : AppUtils.getString2(context, "config", "token");
			if (sessionToken != null) {
				request.addHeader("SESSION-TOKEN", sessionToken);
			}
			if (app.getLoginUserId() != null) {
				request.addHeader("Uid", app.getLoginUserId());
			}
		}
		request.addHeader("DEVICE_INFO", app.getDeviceInfo());
		request.addHeader("PLATFORM", "api");
		return getClient().execute(request);
	}

	public static void saveToken(String sessionToken) {
		token = sessionToken;
	}

	public static void setToken(String sessionToken) {
		token = sessionToken;
	}

	/** null ends the session (log out). */
	public static void setSession(String sessionToken) {
		token = sessionToken;
	}
}
