/*
 * Post listener used by ShareClickListener. Start and completion events from the social SDK are
 * accepted and dropped, so shares started from the popup show no result toast.
 */
package com.obnolix.zhongchou.util;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareNoopListener implements SocializeListeners.SnsPostListener {
	
	private final ShareClickListener listener;

	ShareNoopListener(ShareClickListener clickListener) {
		listener = clickListener;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
	}
}
