// Stand-in for the old Umeng share SDK's UMSocialService (com.umeng.socialize.controller; the SDK
// is not served by any registry), written from the app's calls. No platform is reached:
// - postShare/directShare record what would be shared (getSharedPosts()) and report it as the SDK
//   does, onStart at once, then onComplete(platform, 200, entity) on the main thread;
// - doOauthVerify, getPlatformInfo and getFriends report the outcome a test or run has set with
//   setOauthResult/setOauthError, setPlatformInfo and setFriends; with none set, sign-in is
//   cancelled (onCancel) and the others answer -101 (not signed in) or -102 (no data);
// - deleteOauth and loginout forget the sign-ins and report 200.
// Call reset() between tests.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.listener.SocializeListeners.FetchFriendsListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.controller.listener.SocializeListeners.SocializeClientListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMAuthListener;
import com.umeng.socialize.controller.listener.SocializeListeners.UMDataListener;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.OauthHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

	public static final int STATUS_OK = 200;
	public static final int STATUS_NOT_AUTHORIZED = -101;
	public static final int STATUS_NO_DATA = -102;

	/** One share the app made. */
	public static final class Share {
		public final String descriptor;
		public final SHARE_MEDIA platform;
		public final String text;
		public final UMImage image;
		/** True for directShare, false for postShare. */
		public final boolean direct;

		Share(String descriptor, SHARE_MEDIA platform, String text, UMImage image, boolean direct) {
			this.descriptor = descriptor;
			this.platform = platform;
			this.text = text;
			this.image = image;
			this.direct = direct;
		}

		@Override
		public String toString() {
			return "Share{" + platform + (direct ? ", direct" : "") + ", text=" + text
					+ (image != null ? ", with image" : "") + "}";
		}
	}

	private static final List<Share> SHARED = Collections.synchronizedList(new ArrayList<Share>());
	private static final Map<SHARE_MEDIA, Bundle> OAUTH_RESULTS = new EnumMap<SHARE_MEDIA, Bundle>(SHARE_MEDIA.class);
	private static final Map<SHARE_MEDIA, String> OAUTH_ERRORS = new EnumMap<SHARE_MEDIA, String>(SHARE_MEDIA.class);
	private static final Map<SHARE_MEDIA, Map<String, Object>> PLATFORM_INFO = new EnumMap<SHARE_MEDIA, Map<String, Object>>(SHARE_MEDIA.class);
	private static final Map<SHARE_MEDIA, List<UMFriend>> FRIENDS = new EnumMap<SHARE_MEDIA, List<UMFriend>>(SHARE_MEDIA.class);

	private final String descriptor;
	private final SocializeEntity entity;
	private String shareContent;
	private BaseShareContent shareMedia;

	UMSocialService(String descriptor) {
		this.descriptor = descriptor;
		this.entity = new SocializeEntity(descriptor);
	}

	private static void onMainThread(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	// ---- test and run hooks ----

	/** The shares made so far, oldest first (a live, synchronized list). */
	public static List<Share> getSharedPosts() {
		return SHARED;
	}

	/** From now on doOauthVerify for the platform succeeds with these values ("uid", "access_token"); null: it is cancelled. */
	public static synchronized void setOauthResult(SHARE_MEDIA platform, Bundle values) {
		OAUTH_ERRORS.remove(platform);
		if (values == null) {
			OAUTH_RESULTS.remove(platform);
		} else {
			OAUTH_RESULTS.put(platform, new Bundle(values));
		}
	}

	/** From now on doOauthVerify for the platform fails with this message. */
	public static synchronized void setOauthError(SHARE_MEDIA platform, String message) {
		OAUTH_RESULTS.remove(platform);
		OAUTH_ERRORS.put(platform, message);
	}

	/** What getPlatformInfo reports for a signed-in platform; null means no data. */
	public static synchronized void setPlatformInfo(SHARE_MEDIA platform, Map<String, Object> info) {
		if (info == null) {
			PLATFORM_INFO.remove(platform);
		} else {
			PLATFORM_INFO.put(platform, new HashMap<String, Object>(info));
		}
	}

	/** What getFriends reports for a signed-in platform; null means no data. */
	public static synchronized void setFriends(SHARE_MEDIA platform, List<UMFriend> friends) {
		if (friends == null) {
			FRIENDS.remove(platform);
		} else {
			FRIENDS.put(platform, new ArrayList<UMFriend>(friends));
		}
	}

	/** Forgets the recorded shares, every outcome set above and the services made so far. */
	public static synchronized void reset() {
		UMServiceFactory.clear();
		SHARED.clear();
		OAUTH_RESULTS.clear();
		OAUTH_ERRORS.clear();
		PLATFORM_INFO.clear();
		FRIENDS.clear();
	}

	// ---- the SDK's calls ----

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	/** The text shared to every platform that has no content of its own. */
	public void setShareContent(String text) {
		this.shareContent = text;
	}

	/** Text and image for shares to the content's own platform. */
	public void setShareMedia(BaseShareContent content) {
		this.shareMedia = content;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		share(platform, listener, false);
	}

	public void directShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		share(platform, listener, true);
	}

	private void share(final SHARE_MEDIA platform, final SnsPostListener listener, boolean direct) {
		String text = shareContent;
		UMImage image = null;
		if (shareMedia != null && platform != null && shareMedia.getTargetPlatform() == platform) {
			if (shareMedia.getShareContent() != null) {
				text = shareMedia.getShareContent();
			}
			image = shareMedia.getShareImage();
		}
		Share share = new Share(descriptor, platform, text, image, direct);
		SHARED.add(share);
		if (Log.LOG) {
			android.util.Log.d("UMSocialService", "shared " + share);
		}
		if (listener != null) {
			listener.onStart();
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onComplete(platform, STATUS_OK, entity);
				}
			}
		});
	}

	public void doOauthVerify(final Context context, final SHARE_MEDIA platform, final UMAuthListener listener) {
		final Bundle values;
		final String error;
		synchronized (UMSocialService.class) {
			values = OAUTH_RESULTS.get(platform);
			error = OAUTH_ERRORS.get(platform);
		}
		if (listener != null) {
			listener.onStart(platform);
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (error != null) {
					if (listener != null) {
						listener.onError(new SocializeException(error), platform);
					}
				} else if (values != null) {
					OauthHelper.saveAuthentication(context, platform, values);
					if (listener != null) {
						listener.onComplete(new Bundle(values), platform);
					}
				} else if (listener != null) {
					listener.onCancel(platform);
				}
			}
		});
	}

	public void getPlatformInfo(final Context context, final SHARE_MEDIA platform, final UMDataListener listener) {
		final Map<String, Object> info;
		synchronized (UMSocialService.class) {
			info = PLATFORM_INFO.get(platform);
		}
		if (listener != null) {
			listener.onStart();
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (!OauthHelper.isAuthenticated(context, platform)) {
					listener.onComplete(STATUS_NOT_AUTHORIZED, null);
				} else if (info == null) {
					listener.onComplete(STATUS_NO_DATA, null);
				} else {
					listener.onComplete(STATUS_OK, new HashMap<String, Object>(info));
				}
			}
		});
	}

	public void getFriends(final Context context, final FetchFriendsListener listener, final SHARE_MEDIA platform) {
		final List<UMFriend> friends;
		synchronized (UMSocialService.class) {
			friends = FRIENDS.get(platform);
		}
		if (listener != null) {
			listener.onStart();
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				if (listener == null) {
					return;
				}
				if (!OauthHelper.isAuthenticated(context, platform)) {
					listener.onComplete(STATUS_NOT_AUTHORIZED, null);
				} else if (friends == null) {
					listener.onComplete(STATUS_NO_DATA, null);
				} else {
					listener.onComplete(STATUS_OK, new ArrayList<UMFriend>(friends));
				}
			}
		});
	}

	public void deleteOauth(final Context context, final SHARE_MEDIA platform, final SocializeClientListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				OauthHelper.removeAuthentication(context, platform);
				if (listener != null) {
					listener.onComplete(STATUS_OK, entity);
				}
			}
		});
	}

	public void loginout(final Context context, final SocializeClientListener listener) {
		if (listener != null) {
			listener.onStart();
		}
		onMainThread(new Runnable() {
			@Override
			public void run() {
				OauthHelper.removeAll(context);
				if (listener != null) {
					listener.onComplete(STATUS_OK, entity);
				}
			}
		});
	}
}
