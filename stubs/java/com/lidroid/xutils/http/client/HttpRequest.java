// Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils.http.client.HttpRequest; not served by
// any registry). Only its nested HttpMethod enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	/** The request methods the app sends. */
	public enum HttpMethod {
		GET, POST
	}
}
