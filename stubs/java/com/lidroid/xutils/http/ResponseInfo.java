// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http.ResponseInfo; not served by any
// registry).
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	/** The reply body. */
	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
