/*
 * Returns the default display's width in pixels, read through the WindowManager system service
 * into a fresh DisplayMetrics.
 */
package com.obnolix.zhongchou.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * 屏幕相关工具类，获取屏幕相关信息
 */
public class ScreenUtil {

	/**
	 * 获取屏幕宽度
	 */
	public static int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		// 得到显示屏宽度
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}

}
