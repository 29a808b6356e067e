// Stand-in for xUtils 2's HttpHandler (com.lidroid.xutils.http.HttpHandler; not served by any
// registry): the handle of one request sent by HttpUtils.
package com.lidroid.xutils.http;

import java.net.HttpURLConnection;

public class HttpHandler<T> {

	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	/** The callback is not called any more and the connection is dropped. */
	public void cancel() {
		cancelled = true;
		HttpURLConnection open = connection;
		if (open != null) {
			open.disconnect();
		}
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Set by HttpUtils while the request is on the wire. */
	public void setConnection(HttpURLConnection connection) {
		this.connection = connection;
		if (cancelled && connection != null) {
			connection.disconnect();
		}
	}
}
