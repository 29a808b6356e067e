package com.obnolix.zhongchou.util;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the friends of a bound Tencent Weibo account from the access token and openid the
 * binding stored. The friend list is asked of the share SDK's client for that account (the
 * "com.umeng.share" service that signed in); the result goes to the callback on a worker thread,
 * null when the account is not bound or has no friends to give.
 */
public class FriendListLoader {

	private static FriendListLoader instance;

	public static synchronized FriendListLoader getInstance() {
		if (instance == null) {
			instance = new FriendListLoader();
		}
		return instance;
	}

	public void fetchFriends(Context context, String token, String openID,
			final SnsFriendUtils.FriendCallback callback) {
		if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openID)) {
			deliver(callback, null);
			return;
		}
		UMServiceFactory.getUMSocialService("com.umeng.share").getFriends(context,
				new SocializeListeners.FetchFriendsListener() {
					@Override
					public void onStart() {
					}

					@Override
					public void onComplete(int status, List<UMFriend> friends) {
						deliver(callback, status == 200 && friends != null ? new ArrayList<UMFriend>(friends) : null);
					}
				}, SHARE_MEDIA.TENCENT);
	}

	private static void deliver(final SnsFriendUtils.FriendCallback callback, final ArrayList<UMFriend> friends) {
		TaskExecutor.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				callback.onFriendsLoaded(friends);
			}
		});
	}
}
