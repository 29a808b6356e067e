// Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils.http.callback.RequestCallBack; not
// served by any registry), under the obfuscated name the app's code uses. HttpUtils (com.c.a.b_2)
// calls one of the two methods on the Android main thread when a request ends.
package com.c.a.d.a;

import com.c.a.c.b_2;
import com.c.a.d.e;

public abstract class d<T> {

	/** onSuccess(ResponseInfo): the reply arrived with a success status. */
	public abstract void a(e<T> responseInfo);

	/** onFailure(HttpException, String): the request failed or the status was not a success. */
	public abstract void a(b_2 error, String message);
}
