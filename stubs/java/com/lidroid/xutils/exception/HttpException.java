// Stand-in for xUtils 2's HttpException (com.lidroid.xutils.exception.HttpException; not served
// by any registry). Written from the callers.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int code;

	/** A reply whose status code is not a success; the message is the reason phrase. */
	public HttpException(int code, String message) {
		super(message);
		this.code = code;
	}

	/** A transport failure (no connection, time-out, unreadable reply). */
	public HttpException(Throwable cause) {
		super(cause.getMessage() != null ? cause.getMessage() : cause.toString(), cause);
		this.code = 0;
	}

	/** The HTTP status code of the reply, or 0 when none was received. */
	public int getExceptionCode() {
		return code;
	}
}
