package com.obnolix.zhongchou;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.baidu.location.LocationClient;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.activity.VideoPlayerActivity;
import com.obnolix.zhongchou.api.ApiClient;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.SessionUtil;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.update.UpdateAgent;
import com.unionpay.uppay.PayActivity;
import com.zxing.activity.CaptureActivity;
import com.obnolix.zhongchou.util.AppUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;

import apiserver.ApiServer;

/**
 * Test support: the API server stand-in with the app pointed at it, waiting on the main looper
 * for replies that arrive from worker threads, and a seeded user's login as the login screen
 * stores it.
 */
public final class Harness {

	private Harness() {
	}

	/**
	 * Starts the server stand-in and points the app's API hosts at it. Also clears what the
	 * process keeps in static fields (the app's session and loading dialog, the outside-SDK
	 * stand-ins' settings), which Robolectric carries from one test to the next.
	 */
	public static ApiServer startServer() throws IOException {
		SessionUtil.setSession(null);
		ApiClient.token = "";
		LoadingDialogUtil.loadingDialog = null;
		WXAPIFactory.reset();
		UMSocialService.reset();
		PayTask.setResultStatus(null);
		PayActivity.setPayResult(null);
		CaptureActivity.setScanResult(null);
		LocationClient.setLocation(null);
		UpdateAgent.setLatest(null, null);
		ApiServer server = ApiServer.start();
		// It answers https too, which the app switches some requests to: the JVM trusts its certificate.
		HttpsURLConnection.setDefaultSSLSocketFactory(ApiServer.trusting().getSocketFactory());
		AppConfig.apiUrl = server.url();
		AppConfig.zcApiUrl = server.url();
		AppConfig.weixinOauthUrl = server.url() + "sns/";
		VideoPlayerActivity.youkuApiUrl = server.url();
		return server;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void await(Callable<Boolean> condition) {
		long end = System.currentTimeMillis() + 10000;
		try {
			while (!condition.call()) {
				if (System.currentTimeMillis() > end) {
					fail("condition not met in time");
				}
				ShadowLooper.idleMainLooper();
				deliverToManifestReceivers();
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Hands the broadcasts sent so far to the receivers that the manifest declares for them, as
	 * Android does (Robolectric delivers only to receivers registered at run time).
	 */
	public static void deliverToManifestReceivers() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		List<Intent> sent = new ArrayList<Intent>(Shadows.shadowOf(app).getBroadcastIntents());
		Shadows.shadowOf(app).clearBroadcastIntents();
		for (Intent intent : sent) {
			for (ResolveInfo info : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
				((BroadcastReceiver) Class.forName(info.activityInfo.name).newInstance()).onReceive(app, intent);
			}
		}
	}

	/** Lets the main looper's clock run on (for postDelayed work such as the splash timer). */
	public static void advance(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/**
	 * Whether a shown view of the activity's window has exactly this text; the rows of lists
	 * count too, also those not scrolled into view.
	 */
	public static boolean shows(Activity activity, String text) {
		return shows(activity.getWindow().getDecorView(), text);
	}

	public static boolean shows(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) {
			return true;
		}
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				if (shows(list.getAdapter().getView(i, null, list), text)) {
					return true;
				}
			}
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Draws the activity's window once onto a bitmap, as a device does when it shows it. */
	public static void draw(Activity activity) {
		View root = activity.getWindow().getDecorView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	/** Whether the first image of that id under the view shows a picture the loader rounded. */
	public static boolean loadedRound(View view, int id) {
		View image = view.findViewById(id);
		return image != null && ((ImageView) image).getDrawable() instanceof RoundedBitmapDisplayer.RoundedDrawable;
	}

	/** Logs a seeded user in on the server and in the app, as the login screen leaves it. */
	public static void logIn(ApiServer server, String userId) {
		JSONObject user = server.store.find("users", "userID", userId);
		String token = server.store.login(user);
		Context context = RuntimeEnvironment.getApplication();
		AppUtils.putStringPref(context, "config", "token", token);
		AppUtils.putStringPref(context, "config", "islogin", "login");
		AppUtils.putStringPref(context, "config", "userID", userId);
		AppUtils.putStringPref(context, "config", "name", user.getString("name"));
		MobileApplication app = (MobileApplication) context;
		app.setToken(token);
		app.setUserId(userId);
		app.setUserName(user.getString("name"));
		app.setLogin(true);
	}

	/**
	 * Puts a small JPEG into the media store that Robolectric provides, as a camera leaves it: the
	 * store picks the file's path in the folder (its album) under external storage, where the JPEG
	 * is then written; the album id and the date modified, which that store leaves out, are filled
	 * as Android's scanner fills them. Returns the path.
	 */
	public static String addPhoto(String folder, String name, long modified) throws IOException {
		ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
		File dir = new File(Environment.getExternalStorageDirectory(), folder);
		ContentValues row = new ContentValues();
		row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		row.put(MediaStore.Images.Media.RELATIVE_PATH, folder + "/");
		row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
		row.put(MediaStore.Images.Media.DATE_MODIFIED, modified);
		row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(dir.getAbsolutePath().toLowerCase().hashCode()));
		Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		try (Cursor cursor = resolver.query(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null)) {
			cursor.moveToFirst();
			File photo = new File(cursor.getString(0));
			photo.getParentFile().mkdirs();
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
			return photo.getPath();
		}
	}
}
