// Stand-in for the old Umeng share SDK's SocializeListeners (com.umeng.socialize.controller.listener;
// the SDK is not served by any registry): the callbacks of UMSocialService. onStart comes at once,
// onComplete/onCancel/onError later on the Android main thread.
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.exception.SocializeException;

import java.util.List;
import java.util.Map;

public class SocializeListeners {

	private SocializeListeners() {
	}

	/** Result of postShare/directShare; status 200 means shared. */
	public interface SnsPostListener {
		void onStart();

		void onComplete(SHARE_MEDIA platform, int status, SocializeEntity entity);
	}

	/** Result of doOauthVerify; the bundle holds "uid" and "access_token". */
	public interface UMAuthListener {
		void onStart(SHARE_MEDIA platform);

		void onError(SocializeException e, SHARE_MEDIA platform);

		void onComplete(Bundle values, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);
	}

	/** Result of getPlatformInfo; status 200 comes with the user's info. */
	public interface UMDataListener {
		void onStart();

		void onComplete(int status, Map<String, Object> info);
	}

	/** Result of deleteOauth and loginout; status 200 means done. */
	public interface SocializeClientListener {
		void onStart();

		void onComplete(int status, SocializeEntity entity);
	}

	/** Result of getFriends; status 200 comes with the friends. */
	public interface FetchFriendsListener {
		void onStart();

		void onComplete(int status, List<UMFriend> friends);
	}
}
