// Stand-in for the old Umeng share SDK's SocializeException (com.umeng.socialize.exception; the SDK
// is not served by any registry): what a failed sign-in reports.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {

	public SocializeException(String message) {
		super(message);
	}
}
