/*
 * Animates the detail screen's funding progress one percent per message. Each message with what 16
 * sets both progress bars and the rate text to the step in msg.obj and shifts the text right. It
 * then posts the next step to handler2, stopping once the step passes 100 or progressRate.
 */
package com.obnolix.zhongchou.activity;

import android.os.Handler;
import android.os.Message;

import java.math.BigDecimal;

class DetailProgressHandler extends Handler {
	private final YSHDetailActivity activity;

	DetailProgressHandler(YSHDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
			case 16:
				int currentPr = (Integer) msg.obj;

				if(currentPr > 100 || currentPr > activity.progressRate){
					break;
				}

				activity.subscribeRateProgressBar.setProgress(currentPr);
				activity.zcProgressBar.setProgress(currentPr);
				if (activity.progressRate > 100) {
					// Above 100 percent the bars stop at 100, but the text scales the step to the
					// real rate, e.g. rate 150 at step 40 shows 150*40/100 = 60%.
					activity.subscribeRateTv.setText(activity.statusText + new BigDecimal(activity.progressRate).multiply(new BigDecimal(currentPr)).divide(new BigDecimal("100")).intValue() + "%");
				} else {
					activity.subscribeRateTv.setText(activity.statusText + currentPr + "%");
				}

				if (currentPr <= 100) {
					activity.subscribeRateTv.setPadding((int) (activity.alphaOffset * currentPr), 0, 0, 0);
				}
				Message message = Message.obtain();
				message.what = 16;
				message.obj = currentPr + 1;
				activity.handler2.sendMessage(message);
				break;
		}
	}
}
