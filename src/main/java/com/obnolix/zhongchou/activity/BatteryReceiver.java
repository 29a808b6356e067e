/*
 * Updates the video player's battery text and icon from battery broadcasts. The percent is
 * level*100/scale. For example, level 50 of scale 100 gives 50, which falls in the 33–65 bucket
 * and picks battery_img_31.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnolix.zhongchou.R;

class BatteryReceiver extends BroadcastReceiver {
	final VideoPlayerActivity activity;

	BatteryReceiver(VideoPlayerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions are ignored. The extras default to level 0 and scale 100 when they are
		// absent.
		if (intent.getAction().equals("android.intent.action.BATTERY_CHANGED")) {
			int level = intent.getIntExtra("level", 0);
			int scale = intent.getIntExtra("scale", 100);
			this.activity.batteryPercentText.setText(String.valueOf(level * 100 / scale) + "%");
			// The buckets are: 95 and up shows the full icon, 66–94 shows battery_img_32, 33–65
			// shows battery_img_31, and exactly 0 shows the empty icon. Values 1–32 leave the icon
			// as it was.
			if (level * 100 / scale >= 95) {
				this.activity.batteryStateImage.setImageResource(R.drawable.battery_img_full);
			} else if (level * 100 / scale < 66 || level * 100 / scale >= 95) {
				if (level * 100 / scale < 66 && level * 100 / scale >= 33) {
					this.activity.batteryStateImage.setImageResource(R.drawable.battery_img_31);
				} else if (level * 100 / scale == 0) {
					this.activity.batteryStateImage.setImageResource(R.drawable.battery_img_empty);
				}
			} else {
				this.activity.batteryStateImage.setImageResource(R.drawable.battery_img_32);
			}
		}
	}
}
