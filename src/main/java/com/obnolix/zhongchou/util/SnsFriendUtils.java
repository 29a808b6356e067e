package com.obnolix.zhongchou.util;

import com.umeng.socialize.bean.UMFriend;

import java.util.ArrayList;

/**
 * Weibo friend lists read for the add-friends screens.
 */
public class SnsFriendUtils {

	/** Receives a weibo account's friends (null when none could be read), off the main thread. */
	public interface FriendCallback {
		void onFriendsLoaded(ArrayList<UMFriend> friends);
	}
}
