// Stand-in for xUtils 2's HttpUtils (com.lidroid.xutils.HttpUtils; not served by any registry).
// Written from the callers (api/ApiClient): it
// really sends the request with java.net.HttpURLConnection on a background thread and reports
// the outcome to the RequestCallBack on the Android main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.ContentType;

public class HttpUtils {

	private static final int TIMEOUT_MS = 15000;
	private static final long DEFAULT_CACHE_EXPIRY_MS = 60 * 1000L;
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
		private int count;

		@Override
		public synchronized Thread newThread(Runnable r) {
			Thread thread = new Thread(r, "HttpUtils #" + (++count));
			thread.setDaemon(true);
			return thread;
		}
	});

	/** GET replies by URL, shared by all instances like xUtils' HttpCache. */
	private static final Map<String, CachedReply> GET_CACHE = new HashMap<String, CachedReply>();

	private final String userAgent;
	private long cacheExpiry = DEFAULT_CACHE_EXPIRY_MS;

	public HttpUtils(String userAgent) {
		this.userAgent = userAgent;
	}

	/** How long a GET reply is reused, in milliseconds. */
	public HttpUtils configCurrentHttpCacheExpiry(long expiryMs) {
		this.cacheExpiry = expiryMs;
		return this;
	}

	/**
	 * Query parameters go into the URL, body parameters into a url-encoded body (POST), or, when a
	 * file was added, into a multipart/form-data body. The reply body reaches the callback as a
	 * String.
	 */
	public <T> HttpHandler<T> send(final HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callback) {
		final HttpHandler<T> handler = new HttpHandler<T>();
		final RequestParams requestParams = params != null ? params : new RequestParams();
		final long expiry = cacheExpiry;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				String fullUrl = withQuery(url, requestParams.getQueryParams());
				try {
					String body = null;
					if (method == HttpMethod.GET) {
						body = cachedReply(fullUrl);
					}
					if (body == null) {
						// Each request is tried once, and any failure goes straight to onFailure;
						// xUtils itself retries a failed request, three times by default.
						body = execute(method, fullUrl, requestParams, handler);
						if (method == HttpMethod.GET) {
							cacheReply(fullUrl, body, expiry);
						}
					}
					// The callback only ever gets onSuccess or onFailure; xUtils also calls
					// onStart before sending and onLoading while the reply is read, but this stub
					// calls neither.
					deliverSuccess(handler, callback, body);
				} catch (HttpException error) {
					deliverFailure(handler, callback, error);
				} catch (IOException | RuntimeException error) {
					deliverFailure(handler, callback, new HttpException(error));
				}
			}
		});
		return handler;
	}

	private String execute(HttpMethod method, String fullUrl, RequestParams params, HttpHandler<?> handler)
			throws IOException, HttpException {
		HttpURLConnection connection = (HttpURLConnection) new URL(URI.create(fullUrl).toASCIIString()).openConnection();
		handler.setConnection(connection);
		try {
			connection.setConnectTimeout(TIMEOUT_MS);
			connection.setReadTimeout(TIMEOUT_MS);
			connection.setUseCaches(false);
			connection.setRequestMethod(method.name());
			if (userAgent != null) {
				connection.setRequestProperty("User-Agent", userAgent);
			}
			for (NameValuePair header : params.getHeaders()) {
				if (header.getValue() != null) {
					connection.addRequestProperty(header.getName(), header.getValue());
				}
			}
			if (method == HttpMethod.POST) {
				writeBody(connection, params);
			}
			int status = connection.getResponseCode();
			if (status >= 300) {
				String reason = connection.getResponseMessage();
				throw new HttpException(status, reason != null ? reason : String.valueOf(status));
			}
			InputStream in = connection.getInputStream();
			try {
				return new String(readAll(in), charsetOf(connection.getContentType()));
			} finally {
				in.close();
			}
		} finally {
			connection.disconnect();
		}
	}

	private static void writeBody(HttpURLConnection connection, RequestParams params) throws IOException {
		connection.setDoOutput(true);
		byte[] body;
		String contentType;
		if (params.getFiles().isEmpty()) {
			body = encode(params.getBodyParams()).getBytes(UTF_8);
			contentType = "application/x-www-form-urlencoded; charset=UTF-8";
		} else {
			MultipartEntityBuilder builder = MultipartEntityBuilder.create();
			builder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);
			builder.setCharset(UTF_8);
			ContentType text = ContentType.create("text/plain", UTF_8);
			for (NameValuePair param : params.getBodyParams()) {
				builder.addTextBody(param.getName(), param.getValue() != null ? param.getValue() : "", text);
			}
			for (Map.Entry<String, File> file : params.getFiles().entrySet()) {
				builder.addBinaryBody(file.getKey(), file.getValue());
			}
			HttpEntity entity = builder.build();
			ByteArrayOutputStream buffer = new ByteArrayOutputStream();
			entity.writeTo(buffer);
			body = buffer.toByteArray();
			contentType = entity.getContentType().getValue();
		}
		connection.setRequestProperty("Content-Type", contentType);
		connection.setFixedLengthStreamingMode(body.length);
		OutputStream out = connection.getOutputStream();
		try {
			out.write(body);
		} finally {
			out.close();
		}
	}

	private static String withQuery(String url, List<NameValuePair> query) {
		if (query.isEmpty()) {
			return url;
		}
		return url + (url.indexOf('?') >= 0 ? "&" : "?") + encode(query);
	}

	private static String encode(List<NameValuePair> params) {
		StringBuilder text = new StringBuilder();
		try {
			for (NameValuePair param : params) {
				if (text.length() > 0) {
					text.append('&');
				}
				text.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=');
				if (param.getValue() != null) {
					text.append(URLEncoder.encode(param.getValue(), "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException impossible) {
			throw new IllegalStateException(impossible);
		}
		return text.toString();
	}

	private static Charset charsetOf(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				String p = part.trim();
				if (p.regionMatches(true, 0, "charset=", 0, 8)) {
					try {
						return Charset.forName(p.substring(8).replace("\"", "").trim());
					} catch (RuntimeException unknown) {
						break;
					}
				}
			}
		}
		return UTF_8;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static String cachedReply(String url) {
		synchronized (GET_CACHE) {
			CachedReply reply = GET_CACHE.get(url);
			if (reply == null) {
				return null;
			}
			if (System.currentTimeMillis() >= reply.expiresAt) {
				GET_CACHE.remove(url);
				return null;
			}
			return reply.body;
		}
	}

	private static void cacheReply(String url, String body, long expiry) {
		if (expiry <= 0) {
			return;
		}
		synchronized (GET_CACHE) {
			GET_CACHE.put(url, new CachedReply(body, System.currentTimeMillis() + expiry));
		}
	}

	@SuppressWarnings("unchecked")
	private <T> void deliverSuccess(final HttpHandler<T> handler, final RequestCallBack<T> callback, final String body) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isCancelled() && callback != null) {
					callback.onSuccess(new ResponseInfo<T>((T) body));
				}
			}
		});
	}

	private <T> void deliverFailure(final HttpHandler<T> handler, final RequestCallBack<T> callback, final HttpException error) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!handler.isCancelled() && callback != null) {
					callback.onFailure(error, error.getMessage());
				}
			}
		});
	}

	private static final class CachedReply {
		final String body;
		final long expiresAt;

		CachedReply(String body, long expiresAt) {
			this.body = body;
			this.expiresAt = expiresAt;
		}
	}
}
