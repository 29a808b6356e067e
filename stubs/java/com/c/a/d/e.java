// Stand-in for xUtils 2's ResponseInfo (com.lidroid.xutils.http.ResponseInfo; not served by any
// registry), under the obfuscated name the app's code uses.
package com.c.a.d;

public class e<T> {

	/** ResponseInfo.result: the reply body. */
	public T a;

	public e(T result) {
		this.a = result;
	}
}
