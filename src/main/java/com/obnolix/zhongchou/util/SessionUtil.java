/*
 * Adds the headers every request shares, sends the request over HttpURLConnection and wraps the
 * reply as an HttpResponse whose whole body is held in memory. execute sets the headers, then
 * calls send again after each IOException until it succeeds or RetryRequestHandler says stop. The
 * static token set by saveToken, setToken or setSession comes before the "token" value stored in
 * the "config" preferences.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;

import com.obnolix.zhongchou.MobileApplication;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The HTTP session of util.NetRequest: sends its requests with the headers that every request
 * carries (API version, session token of the logged-in user, device info, platform), as
 * api.ApiClient sends them, over the platform's HttpURLConnection (http and https), retrying
 * as RetryRequestHandler allows.
 */
public class SessionUtil {

	/**
	 * Shared by all requests; while it is null, execute reads the token from the "config"
	 * preferences instead.
	 */
	private static String token;
	private static final RetryRequestHandler retryHandler = new RetryRequestHandler();

	public static HttpResponse execute(HttpRequestBase request, Context context, String version) throws IOException {
		// A blank version sends "1".
		request.addHeader("DIVERSION-VERSION", AppUtils.isBlank(version) ? "1" : version);
		MobileApplication app = (MobileApplication) context.getApplicationContext();
		// The session token and Uid headers go out only for a logged-in user, and each only when
		// it is not null.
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
		// attempt counts from 1 and goes to retryRequest with each IOException; a false answer
		// rethrows that exception, so the loop ends only by a return or a throw.
		for (int attempt = 1;; attempt++) {
			try {
				return send(request);
			} catch (IOException e) {
				if (!retryHandler.retryRequest(e, attempt, null)) {
					throw e;
				}
			}
		}
	}

	private static HttpResponse send(HttpRequestBase request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(request.getURI().toASCIIString()).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		connection.setRequestMethod(request.getMethod());
		for (Header header : request.getAllHeaders()) {
			connection.addRequestProperty(header.getName(), header.getValue());
		}
		try {
		HttpEntity entity = request instanceof HttpEntityEnclosingRequest ? ((HttpEntityEnclosingRequest) request).getEntity() : null;
		if (entity != null) {
			connection.setDoOutput(true);
			if (entity.getContentType() != null) {
				connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
			}
			OutputStream out = connection.getOutputStream();
			entity.writeTo(out);
			out.close();
		}
		int status = connection.getResponseCode();
		// Statuses of 400 and up are read from the error stream, so a 404 comes back as a response
		// with its body, not as an exception; a null stream gives an empty body.
		InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		if (in != null) {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				body.write(buffer, 0, n);
			}
			in.close();
		}
		BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(HttpVersion.HTTP_1_1, status,
				connection.getResponseMessage()));
		response.setEntity(new ByteArrayEntity(body.toByteArray()));
		return response;
		} catch (IOException e) {
			// A failed attempt is disconnected before its exception reaches the retry loop in
			// execute.
			connection.disconnect();
			throw e;
		}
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
