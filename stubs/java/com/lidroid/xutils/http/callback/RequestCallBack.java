// Stand-in for xUtils 2's RequestCallBack (com.lidroid.xutils.http.callback.RequestCallBack; not
// served by any registry). HttpUtils calls one of the two methods on the Android main thread when
// a request ends.
package com.lidroid.xutils.http.callback;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;

public abstract class RequestCallBack<T> {

	/** The reply arrived with a success status. */
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	/** The request failed or the status was not a success. */
	public abstract void onFailure(HttpException error, String message);
}
