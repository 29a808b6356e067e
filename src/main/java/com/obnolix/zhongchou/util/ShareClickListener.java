/*
 * Handles taps on every button of the share popup. It closes the popup, starts the matching
 * channel through ShareHelper, and reports the channel code to the server and to Umeng analytics.
 * Channels backed by the social SDK are then handed to the social service for posting.
 */
package com.obnolix.zhongchou.util;

import android.view.View;

import com.obnolix.zhongchou.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareClickListener implements View.OnClickListener {
	
	private final ShareDialog dialog;

	ShareClickListener(ShareDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if (dialog.popupWindow != null)
			dialog.popupWindow.dismiss();
		// Channel code passed to reportShareStatistic and appended to the analytics event name; it
		// stays 0 for the cancel button or any unmatched id.
		int headerCode = 0; // 用于统计
		// Stays null for both WeChat entries and the copy button, which are not posted through the
		// social SDK.
		SHARE_MEDIA platform = null;
		switch (v.getId()) {
		case R.id.share_layout2:
			headerCode = 2;
			dialog.shareController.shareToWeixinWithTag(0, null, true, ShareHelper.TYPE_WEBPAGE, dialog.shareTitle, dialog.shareText);
			break;
		case R.id.share_layout1:
			headerCode = 1;
			dialog.shareController.shareToWeixinWithTag(0, null, false, ShareHelper.TYPE_WEBPAGE, dialog.shareTitle, dialog.shareText);
			break;
		case R.id.share_layout3:
			headerCode = 3;
			platform = SHARE_MEDIA.SINA;
			dialog.shareController.shareToSina(dialog.shareText);
			break;
		case R.id.share_layout4:
			headerCode = 4;
			platform = SHARE_MEDIA.TENCENT;
			dialog.shareController.shareToTencentWb();
			break;
		case R.id.share_layout5:
			headerCode = 5;
			platform = SHARE_MEDIA.QQ;
			dialog.shareController.setTopicInfo(dialog.shareText, dialog.shareTitle);
			break;
		case R.id.share_layout6:
			headerCode = 6;
			platform = SHARE_MEDIA.RENREN;
			dialog.shareController.shareToRenren();
			break;
		case R.id.share_layout7:
			headerCode = 7;
			platform = SHARE_MEDIA.EMAIL;
			dialog.shareController.shareToMail(dialog.cacheKey, dialog.shareText);
			break;
		case R.id.share_layout8:
			headerCode = 8;
			platform = SHARE_MEDIA.SMS;
			dialog.shareController.shareToSms(dialog.shareText);
			break;
		case R.id.share_layout9:
			headerCode = 9;
			platform = SHARE_MEDIA.QZONE;
			dialog.shareController.shareToQZone();
			break;
		case R.id.copy_project_url:
			headerCode = 10;
			dialog.copyToClipboard(dialog.projectUrl);
			break;
		}
		
		dialog.reportShareStatistic(headerCode);
		
		// The event name depends on the initialized flag given to the dialog; for example, Sina
		// gives "initproj_share3" or "noinit_share3".
		if (dialog.initialized) {
			MobclickAgent.onEvent(dialog.activity, "initproj_share" + headerCode);
		} else {
			MobclickAgent.onEvent(dialog.activity, "noinit_share" + headerCode);
		}
		if (platform == null) {
			dialog.popupWindow.dismiss();
		} else {
			// Results go to ShareNoopListener, so unlike ShareDialog's own share methods no
			// failure toast appears.
			dialog.socialService.postShare(dialog.activity, platform, new ShareNoopListener(this));
		}
	}

}
