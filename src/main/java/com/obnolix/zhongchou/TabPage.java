package com.obnolix.zhongchou;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * A page of one tab of the four-tab main screen (activity.TabsMainActivity): the screen shows the
 * view of the page on top of the current tab's stack (TabStack). init builds the view from the
 * page's layout; destroy lets it go when the page leaves its stack. A page opened for a message
 * carries that message's id, which the screen reports as read when the page leaves.
 */
public abstract class TabPage {

	protected final Activity activity;
	private final int layoutId;
	protected String messageId;
	private View view;

	protected TabPage(Activity activity, int layoutId) {
		this.activity = activity;
		this.layoutId = layoutId;
	}

	public void init() {
		view = LayoutInflater.from(activity).inflate(layoutId, null);
	}

	public View getView() {
		return view;
	}

	public void destroy() {
		view = null;
	}

	public String getMessageId() {
		return messageId;
	}
}
