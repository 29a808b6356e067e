package apiserver;

import com.alibaba.fastjson.JSONObject;

/**
 * Endpoints of the screens from other versions of the app that still have a job of their own:
 * changing the password with the old one (ModifyPsw).
 */
public class OtherEndpoints {

	public static void register(final ApiServer server) {
		server.route("user/modifypwd", r -> {
			JSONObject user = r.requireUser();
			if (!r.required("oldPwd").equals(user.getString("password"))) {
				throw new ApiError("1011", "原密码错误");
			}
			String password = r.required("newPwd");
			if (password.length() < 6) {
				throw new ApiError("1002", "密码不能少于6位");
			}
			if (!password.equals(r.required("newPwdConfirm"))) {
				throw new ApiError("1002", "两次输入的密码不一致");
			}
			user.put("password", password);
			JSONObject out = new JSONObject(true);
			out.put("userID", user.getString("userID"));
			return out;
		});
	}
}
