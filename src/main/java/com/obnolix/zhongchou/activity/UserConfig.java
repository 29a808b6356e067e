package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;

import java.util.HashMap;

/**
 * Static access to the user's id, the open project draft and the image picker's mode, all kept
 * by the application (MobileApplication.getInstance()).
 */
public class UserConfig {

	/** The logged-in user's id. */
	public static String getUserId() {
		return MobileApplication.getInstance().getLoginUserId();
	}

	/** The project being initiated. */
	public static InitiateProjectsVo getInitiateProjectsVo() {
		return MobileApplication.getInstance().getInitiateProjectsVo();
	}

	public static InitiateProjectsVo getProjectVo() {
		return MobileApplication.getInstance().getInitiateProjectsVo();
	}

	/** The extra data (picked files etc.) of the project being initiated. */
	public static HashMap<String, Object> getDraftData() {
		return MobileApplication.getInstance().getInitiateProjectsMap();
	}

	/** The mode of the image picker (0: one image). */
	public static void setSelectMode(int mode) {
		MobileApplication.getInstance().setSelectMode(mode);
	}
}
