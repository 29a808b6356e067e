package apiserver;

/**
 * A failed call of the API server stand-in: the app shows the message; errno is never "0".
 */
public class ApiError extends Exception {

	public final String errno;

	public ApiError(String errno, String message) {
		super(message);
		this.errno = errno;
	}

	/** The user must log in first. */
	public static ApiError notLoggedIn() {
		return new ApiError("1001", "请先登录");
	}

	public static ApiError badParam(String name) {
		return new ApiError("1002", "参数错误: " + name);
	}

	public static ApiError notFound(String what) {
		return new ApiError("1004", what + "不存在");
	}
}
