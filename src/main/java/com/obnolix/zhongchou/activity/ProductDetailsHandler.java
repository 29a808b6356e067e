/*
 * Message handler for the product details screen that dispatches on msg.what. Code 2 restores the
 * bottom bar, codes 3 and 4 show or hide the topic edit keyboard, and code 11 draws one frame of
 * the progress animation posted by ProgressAnimationThread.
 */
package com.obnolix.zhongchou.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ProductDetailsHandler extends Handler {

	final ProductDetailsActivity activity;
	
	ProductDetailsHandler(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			// Acts only when the bottom bar is hidden: it shows the bar and hides the send layout.
			if (activity.bottomLayout.getVisibility() != View.VISIBLE) {
				activity.bottomLayout.setVisibility(View.VISIBLE);
				activity.sendLayout.setVisibility(View.GONE);
			}
			break;
		case 3:
			activity.topicEdit.showKeyboard();
			break;
		case 4:
			activity.topicEdit.hideKeyboard();
			break;
		case 11:
			activity.progressBar.setProgress(activity.loadedCount);
			activity.zcProgressBar.setProgress(activity.loadedCount);
			// Above 100 percent the bar stops at loadedCount while the text scales to the real
			// figure; 250 percent at step 40 shows 100%.
			if (activity.progressPercent > 100) {
				activity.progressText.setText(String.valueOf(activity.progressPercent * activity.loadedCount / 100) + "%");
			}
			else {
				activity.progressText.setText(String.valueOf(activity.loadedCount) + "%");
			}
			
			// Shifts the label right by scrollRatio pixels per step so it moves along with the
			// bar's fill.
			activity.progressText.setPadding((int) (activity.scrollRatio * activity.loadedCount), 0, 0, 0);	
			break;
		default:
			break;
		}
	}

}
