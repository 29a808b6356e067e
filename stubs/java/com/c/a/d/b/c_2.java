// Stand-in for xUtils 2's HttpRequest (com.lidroid.xutils.http.client.HttpRequest; not served by
// any registry), under the obfuscated name the app's code uses. Only its nested HttpMethod enum is
// used.
package com.c.a.d.b;

public class c_2 {

	/** HttpRequest.HttpMethod: the request methods the app sends. */
	public enum a_2 {
		GET, POST
	}
}
