/*
 * Background thread that animates the progress bar by posting message 11 to the activity's
 * handler, raising loadedCount by one every 20 ms.
 */
package com.obnolix.zhongchou.activity;

import android.os.Message;

class ProgressAnimationThread extends Thread {

	final ProductDetailsActivity activity;
	
	ProgressAnimationThread(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	public void run() {
		// Stops at the lesser of the percent and 100, so 250 percent runs to step 100.
		int maxProgress = activity.progressPercent > 100 ? 100 : activity.progressPercent;

		while (true) {
			// While the count is still zero it waits 500 ms before drawing the first frame.
			if (activity.loadedCount == 0) {
				try {
					Thread.sleep(500);
				}
				catch (Exception e) {
					
				}
			}

			Message message = new Message();
			message.what = 11;

			activity.handler.sendMessage(message);
			// The final value is posted before this check, so the last frame shows maxProgress.
			if (activity.loadedCount >= maxProgress) {
				break;
			}

			activity.loadedCount = activity.loadedCount + 1;

			try {
				Thread.sleep(20);
			}
			catch (Exception e) {
				
			}
		}
	}

}
