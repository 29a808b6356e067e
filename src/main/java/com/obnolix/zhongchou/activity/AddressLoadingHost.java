package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;

/**
 * Receives the weibo account's info after the user signed in on the binding screen. The account
 * id and access token (and the Tencent openid) are kept per app user under
 * "SnsAccount" + user id + platform, the account counts as bound, and the platform's friend list
 * opens. When the platform gives no info, a dialog offers to ask again (ReloadClickListener).
 */
class AddressLoadingHost implements SocializeListeners.UMDataListener {

	final AddFriends3Activity activity;
	private final SHARE_MEDIA media;
	/** Asks the platform for the account's info once more. */
	final Loader loader = new Loader();

	AddressLoadingHost(AddFriends3Activity activity, SHARE_MEDIA media) {
		this.activity = activity;
		this.media = media;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onComplete(int status, Map<String, Object> info) {
		if (status != 200 || info == null || info.get("uid") == null) {
			LoadingDialogUtil.dismissLoadingSafely();
			LoadingDialogUtil.showStandardDialog(activity, activity.getString(R.string.link_fail),
					activity.getString(R.string.data_wrong_re), null, null, new ReloadClickListener(this), null);
			return;
		}
		String pref = "SnsAccount" + activity.accountHelper.getLoginUserId() + media.toString();
		AppUtils.putStringPref(activity, pref, "uid", String.valueOf(info.get("uid")));
		AppUtils.putStringPref(activity, pref, "token", String.valueOf(info.get("access_token")));
		if (media == SHARE_MEDIA.TENCENT) {
			AppUtils.putStringPref(activity, pref, "openid", String.valueOf(info.get("openid")));
			activity.accountHelper.setTencentAuthorized(true);
		} else {
			activity.accountHelper.setSinaAuthorized(true);
		}
		LoadingDialogUtil.dismissLoadingSafely();
		activity.goToFriendsList();
	}

	final class Loader {
		void reload() {
			LoadingDialogUtil.showLoading(activity);
			activity.fetchPlatformInfo(media);
		}
	}
}
