// Stand-in for xUtils 2's HttpHandler (com.lidroid.xutils.http.HttpHandler; not served by any
// registry), under the obfuscated name the app's code uses: the handle of one request sent by
// HttpUtils (com.c.a.b_2).
package com.c.a.d;

import java.net.HttpURLConnection;

public class c_2<T> {

	private volatile boolean cancelled;
	private volatile HttpURLConnection connection;

	/** HttpHandler.cancel(): the callback is not called any more and the connection is dropped. */
	public void a() {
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
