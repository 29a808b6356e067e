package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;

import java.util.HashMap;

/**
 * Static access to the login state and the open project draft that the application keeps
 * (MobileApplication.getInstance()).
 */
public class AccountHelper {

	/** The logged-in user's id. */
	public static String getUserId() {
		return MobileApplication.getInstance().getLoginUserId();
	}

	/** Whether the user has authorised the Sina weibo account. */
	public static boolean isSinaBound() {
		return MobileApplication.getInstance().isSinaAuthorized();
	}

	/** Whether the user has authorised the Tencent weibo account. */
	public static boolean isTencentBound() {
		return MobileApplication.getInstance().isTencentAuthorized();
	}

	/** The project being initiated. */
	public static InitiateProjectsVo getProjectVo() {
		return MobileApplication.getInstance().getInitiateProjectsVo();
	}

	/** The extra data (picked files etc.) of the project being initiated. */
	public static HashMap<String, Object> getProjectDataMap() {
		return MobileApplication.getInstance().getInitiateProjectsMap();
	}

	public static InitiateProjectsVo getInitiateProject() {
		return MobileApplication.getInstance().getInitiateProjectsVo();
	}

	public static HashMap<String, Object> getInitiateDraft() {
		return MobileApplication.getInstance().getInitiateProjectsMap();
	}
}
