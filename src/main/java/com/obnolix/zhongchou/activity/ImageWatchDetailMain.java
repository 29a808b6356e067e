package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obnolix.zhongchou.vo.ImageUnit;

import java.util.ArrayList;

/**
 * Opens the full-screen image viewer on a partner project's pictures: ScaledImageSwitcherActivity
 * reads such a list of ImageUnit under "list" when it comes "from" "YSH".
 */
public class ImageWatchDetailMain {

	/** extras, when given, are handed to the viewer as well. */
	public static void startWatchImageDetail(Context context, ArrayList<ImageUnit> images, int position,
			Bundle extras) {
		Intent intent = new Intent(context, ScaledImageSwitcherActivity.class);
		if (extras != null) {
			intent.putExtras(extras);
		}
		intent.putExtra("from", "YSH");
		intent.putExtra("list", images);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
}
