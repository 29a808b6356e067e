/*
 * Reports the outcome of a post made through ShareDialog.postShare. Start and a 200 status are
 * only logged, and any other status shows a short toast with the code.
 */
package com.obnolix.zhongchou.util;

import android.widget.Toast;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

class ShareResultListener implements SocializeListeners.SnsPostListener {
	private final ShareDialog dialog;

	ShareResultListener(ShareDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		Logger.logDebug("ShareCenter", "shareStart");
	}

	@Override
	public void onComplete(SHARE_MEDIA platform, int eCode, SocializeEntity entity) {
		if (eCode == 200) {
			Logger.logDebug("ShareCenter", "shareComplete");
		} else {
			String eMsg = "";
			// -101 adds "没有授权" (not authorized), giving "分享失败[-101] 没有授权"; other codes leave the
			// suffix empty.
			if (eCode == -101) {
				eMsg = "没有授权";
			}
			Toast.makeText(dialog.activity, "分享失败[" + eCode + "] " + eMsg, Toast.LENGTH_SHORT).show();
		}
	}

}
