/*
 * Self-rescheduling runnable that advances the news ticker one headline every four seconds,
 * wrapping back to the first headline after the last.
 */
package com.obnolix.zhongchou.activity;

class BannerAutoScroller implements Runnable {
	final NewTabsMainActivity activity;
	
	BannerAutoScroller(NewTabsMainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		// With zero or one headline the runnable does not repost itself, so the cycle stops.
		if (activity.newsList.size() > 1) {
			activity.newsIndex = (activity.newsIndex + 1)
					% activity.newsList.size();
			activity.newsSwitcher.setText(""
					+ activity.newsList.get(activity.newsIndex).getTitle());
			activity.handler.postDelayed(this, 4000L);
		}
	}
}
