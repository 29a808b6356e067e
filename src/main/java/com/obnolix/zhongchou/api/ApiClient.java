/*
 * Sends API requests through xUtils HttpUtils and delivers parsed replies to a ResponseCallback.
 * The post, get, signed and host variants all go through sendRequestWithFlags, while uploadImage
 * builds its own multipart POST; both check network availability, add headers through addHeaders,
 * build the URL from AppConfig and RequestFactory.endpointPaths, and send with a handler that
 * parses the reply through ResponseParser. Calls on one instance share state: currentCall holds
 * the last request started, and alternateHost, once set by a WithHost method, stays in effect for
 * later requests.
 */
package com.obnolix.zhongchou.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.UserInfo;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.List;

import org.apache.http.NameValuePair;

public class ApiClient {

	/**
	 * Overwritten by each send, so cancel reaches only the most recent request.
	 */
	private HttpHandler<String> currentCall;
	private HttpUtils requestClient;
	/**
	 * Only its emptiness is read: a non-empty value moves unsigned requests to AppConfig.zcApiUrl,
	 * and the host text itself is never placed in the URL.
	 */
	private String alternateHost;
	Context context;

	public ApiClient(Context context) {
		requestClient = new HttpUtils(buildUserAgent(context));
		requestClient.configCurrentHttpCacheExpiry(100L);
		this.context = context;
	}

	public void cancel() {
		if (currentCall != null) {
			currentCall.cancel();
		}
	}

	public void post(ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass) {
		sendRequest(HttpMethod.POST, endpoint, path, params, callback, klass, false);
	}
	
	public void postWithHost(ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass , String host) {
		alternateHost = host;
		sendRequest(HttpMethod.POST, endpoint, path, params, callback, klass, false);
	}

	public void get(ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass) {
	    getWithQuery(endpoint, path, params, callback,klass,false);
	}
	public void getWithHost(ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass , String host) {
		alternateHost = host;
	    getWithQuery(endpoint, path, params, callback,klass,false);
	}
	
	/**
	 * The https flag reaches sendRequestWithFlags as isUseMktBody, where it only rewrites the
	 * scheme; params go into the query string.
	 */
	public void getWithQuery(ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass ,boolean https) {
	    sendRequestWithFlags(HttpMethod.GET, endpoint, path, params, callback, klass, false,https);
	}

	
	/**
	 * Always posts under AppConfig.apiUrl, ignoring alternateHost, with DIVERSION-VERSION fixed to
	 * 3. The file at path is attached as the images part only when path is non-empty, and path
	 * also becomes the NamedResponseHandler's tag so the callback can tell which upload replied.
	 */
	public void uploadImage(ApiEndpoint endpoint,  List<NameValuePair> params, String path,
			ResponseCallback callback, Class<?> klass){
		if(!NetRequest.isNetworkAvailable(context)){
			ErrorResult error = new ErrorResult();
			error.setCode(-1);
            error.setMessage("当前无网络，请检查网络设置!");
            callback.onError(endpoint, error);
			return;
		}
		
		RequestParams reqHeaders = new RequestParams();
		addHeaders(reqHeaders,"3");
		reqHeaders.addBodyParameter(params);
		
		if(!AppUtils.isEmptyOrNull(path))
		reqHeaders.addBodyParameter("images", new File(path));
		
		String url = AppConfig.apiUrl + RequestFactory.endpointPaths.get(endpoint);
		currentCall = requestClient
				.send(HttpMethod.POST, url,reqHeaders, new NamedResponseHandler(this, callback, klass, url,
						endpoint, path));
	}
	
	/**
	 * Signed calls carry params only inside the URL built by buildSignedUrl, not in the body or
	 * query parameters.
	 */
	public void getSigned(ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass) {
		sendRequest(HttpMethod.GET, endpoint, path, params, callback, klass, true);
	}

	public void postSigned(ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass) {
		sendRequest(HttpMethod.POST, endpoint, path, params, callback, klass, true);
		
	}

	private void sendRequest(HttpMethod method, ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass,
			boolean isSigned) {
	    // 默认不使用https
	    sendRequestWithFlags(method, endpoint, path, params, callback, klass, isSigned,false);
	}
	private void sendRequestWithFlags(HttpMethod method, ApiEndpoint endpoint, String path,
			List<NameValuePair> params, ResponseCallback callback, Class<?> klass,
			boolean isSigned, boolean isUseMktBody) {
		// With no network the callback's onError runs at once on the calling thread with code -1,
		// and no request is made.
		if(!NetRequest.isNetworkAvailable(context)){
			ErrorResult error = new ErrorResult();
			error.setCode(-1);
            error.setMessage("当前无网络，请检查网络设置!");
            callback.onError(endpoint, error);
			return;
		}
		
		RequestParams reqHeaders = new RequestParams();
		// The path argument becomes the DIVERSION-VERSION header value rather than part of the
		// URL; a blank value falls back to 1.
		addHeaders(reqHeaders,path);

		if (!isSigned) {
			if (HttpMethod.POST == method)
				reqHeaders.addBodyParameter(params);
			else if (HttpMethod.GET == method) {
				reqHeaders.addQueryStringParameter(params);
			}
		}

		String url = AppConfig.apiUrl + RequestFactory.endpointPaths.get(endpoint);
		if(!AppUtils.isEmptyOrNull(alternateHost)) url = AppConfig.zcApiUrl + RequestFactory.endpointPaths.get(endpoint);
		
		// Signed URLs are built from AppConfig.apiUrl, so alternateHost has no effect on them.
		if (isSigned) {
			if (((HttpMethod.GET == method) || (HttpMethod.POST == method))
					&& isSigned) {
				url = buildSignedUrl(method, endpoint, params, path);
			} else {
				url = AppConfig.apiUrl + RequestFactory.endpointPaths.get(endpoint);
			}
		}
		//https 切换
		if(isUseMktBody){
		    // String.replace swaps http for https wherever it appears in the URL; it runs after
		    // signing, so signed URLs switch too.
		    url = url.replace("http", "https");
		}

		// isSigned tells ResponseParser to look for a nested data object in the reply.
		currentCall = requestClient
				.send(method, url, reqHeaders, new ResponseHandler(this, callback, klass, url,
						endpoint, isSigned));
	}

	/**
	 * Produces 众筹 followed by the version name and android plus SDK_INT, e.g. 众筹 2.1 android19; if
	 * the package info cannot be found, 4.0 is used as the version.
	 */
	private static String buildUserAgent(Context context) {
		StringBuffer userAgentBuffer = new StringBuffer();
		userAgentBuffer.append("众筹");
		userAgentBuffer.append(" ");
		String versionName = "4.0";

		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		userAgentBuffer.append(versionName);
		userAgentBuffer.append(" android").append(Build.VERSION.SDK_INT);
		Logger.logInfo("useragent", userAgentBuffer.toString());
		return userAgentBuffer.toString();
	}

	/**
	 * Builds corp/api?v=3 under AppConfig.apiUrl, with a and f taken from the endpoint path, t=0
	 * for GET or 1 for POST, and p holding all params.
	 */
	private static String buildSignedUrl(HttpMethod method,
			ApiEndpoint endpoint, List<NameValuePair> params, String userToken) {
		StringBuffer builder = new StringBuffer();
		builder.append(AppConfig.apiUrl + "corp/api?v=" + "3");

		String endpointPath = RequestFactory.endpointPaths.get(endpoint);
		// The endpoint path needs at least two slash-separated parts; e.g. user/info gives a=user
		// and f=info, and any further parts are dropped.
		String[] strs = endpointPath.split("/");
		String action = strs[0];
		String f = strs[1];
		String type = "0";
		if (HttpMethod.GET == method) {
			type = "0";
		} else if (HttpMethod.POST == method) {
			type = "1";
		}
		builder.append("&a=" + action + "&f=" + f + "&t=" + type);

		StringBuilder text = new StringBuilder();
		if (params != null && !params.isEmpty()) {
			for (NameValuePair nvp : params) {
				text.append(nvp.getName());
				text.append("|");
				text.append(nvp.getValue());
				text.append("|");
			}

			// Drops the trailing separator, so params id=5 and page=2 give p=id|5|page|2; with no
			// params, p is omitted.
			text.deleteCharAt(text.length() - 1);

			builder.append("&p=" + (text).toString());
		}

		try {
			URL url = new URL(builder.toString());
			// Rebuilding through URI percent-encodes characters such as "|" and non-ASCII values
			// and keeps the host's port; on failure the unencoded string is returned.
			URI uri = new URI(url.getProtocol(), null, url.getHost(), url.getPort(), url.getPath(),
					url.getQuery(), null);
			return uri.toString();

		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}

		return builder.toString();

	}

	/**
	 * Static and public: holds the session token last read by addHeaders, refreshed on each
	 * request made while logged in.
	 */
	public static String token = "";

	/**
	 * Adds DIVERSION-VERSION, then SESSION-TOKEN and Uid when logged in, then DEVICE_INFO and
	 * PLATFORM=api, for both the regular and upload paths.
	 */
	private void addHeaders(RequestParams headers, String versionCode) {
		if(!AppUtils.isBlank(versionCode))
		headers.addHeader("DIVERSION-VERSION", versionCode);
		else headers.addHeader("DIVERSION-VERSION", "1");

		MobileApplication app = (MobileApplication) context.getApplicationContext();
		if (app.isLoggedIn()) {
			token = AppUtils.getString2(context, "config", "token");
			headers.addHeader("SESSION-TOKEN", token);
			Logger.logInfo("login token------->", "***");
			
			// A failed load is only logged; Uid is sent only when a saved user with a non-blank id
			// exists.
			Object savedUser = null;
			try {
				savedUser = AppUtils.loadObject(context, "userconfig",
						"userdata");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(savedUser != null){
				UserInfo userInfo = (UserInfo) savedUser;
				if(!AppUtils.isBlank(userInfo.getUserID()))
				headers.addHeader("Uid", userInfo.getUserID());
			}
		} else {
			Logger.logInfo("not login token------->", "***");
		}
		headers.addHeader("DEVICE_INFO", app.getDeviceInfo());
		headers.addHeader("PLATFORM", "api");
	}

}
