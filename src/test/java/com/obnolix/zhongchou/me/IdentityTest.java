/*
 * Walks the real-name check from the profile's identity row, through the pre-auth screen, to the
 * identity form. Each for-result request is kept in a field so that finished screens can hand
 * their results back up the chain. One case submits a mainland ID number and expects status 1 in
 * the server's user_auths table, with the verified label shown on both screens above. Another
 * submits the same number with its last digit changed and expects a toast and no record. The third
 * fills the pass form through dialogs and a camera photo and expects status 3, with the uploaded
 * image's URL stored.
 */
package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.IdentityActivity;
import com.obnolix.zhongchou.activity.IdentityPreAuthActivity;
import com.obnolix.zhongchou.activity.UserInfo_New_Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import apiserver.ApiServer;

/** The real-name check, with a mainland ID card, or a Hong Kong/Macao/Taiwan pass and its photo. */
@RunWith(RobolectricTestRunner.class)
public class IdentityTest {

	private ApiServer server;
	/**
	 * These are set by openIdentity and read after the form finishes, when each result must go
	 * back to the screen that asked for it.
	 */
	private UserInfo_New_Activity profile;
	private ShadowActivity.IntentForResult askedPreAuth;
	private IdentityPreAuthActivity preAuth;
	private ShadowActivity.IntentForResult askedIdentity;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Me tab, profile, its real-name row, and the identity screen that opens. */
	private IdentityActivity openIdentity() {
		profile = ProfileTest.openProfile(server, MeTab.open(server, "10001"), "张小明");
		// Waits until the profile shows the not-yet-verified label before its identity row is
		// clicked.
		Harness.await(() -> Harness.shows(profile, "未认证"));
		profile.findViewById(R.id.identity_layout).performClick();
		// lastForResult drains the queue, so earlier for-result starts by the profile cannot hide
		// the pre-auth request.
		askedPreAuth = MeTab.lastForResult(profile);
		preAuth = Robolectric.buildActivity(IdentityPreAuthActivity.class, askedPreAuth.intent).setup().get();
		preAuth.findViewById(R.id.real_name_auth_layout).performClick();
		askedIdentity = MeTab.lastForResult(preAuth);
		return Robolectric.buildActivity(IdentityActivity.class, askedIdentity.intent).setup().get();
	}

	@Test
	public void aMainlandIdCardPassesTheCheck() {
		IdentityActivity identity = openIdentity();
		identity.findViewById(R.id.mainland_layout).performClick();
		// Tapping the mainland option brings in its form, and the card field exists only after
		// that.
		Harness.await(() -> identity.findViewById(R.id.card_edit) != null);
		MeTab.type(identity, R.id.name_edit, "张小明");
		MeTab.type(identity, R.id.card_edit, "110101199003071233");
		identity.findViewById(R.id.apply_btn).performClick();
		// The card label appears once the server has accepted the number and the screen has
		// switched to showing it.
		Harness.await(() -> identity.findViewById(R.id.card_label_tv) != null);
		assertEquals("110101199003071233", ((TextView) identity.findViewById(R.id.card_tv)).getText().toString());
		assertEquals("1", server.store.find("user_auths", "userID", "10001").getString("status"));

		identity.onBackPressed();
		// Back finishes the identity screen; its result goes to pre-auth, then pre-auth's result
		// goes to the profile, and each screen must update its label.
		MeTab.returnResult(preAuth, askedIdentity, identity);
		assertEquals("已认证", ((TextView) preAuth.findViewById(R.id.auth_info_tv)).getText().toString());
		preAuth.onBackPressed();
		MeTab.returnResult(profile, askedPreAuth, preAuth);
		assertEquals("已认证", ((TextView) profile.findViewById(R.id.identity_tv)).getText().toString());
	}

	@Test
	public void aWrongIdNumberIsRefused() {
		IdentityActivity identity = openIdentity();
		identity.findViewById(R.id.mainland_layout).performClick();
		Harness.await(() -> identity.findViewById(R.id.card_edit) != null);
		MeTab.type(identity, R.id.name_edit, "张小明");
		// Same number with the last digit changed from 3 to 4; the app must answer with a toast,
		// and the store must then hold no auth row for the user.
		MeTab.type(identity, R.id.card_edit, "110101199003071234");
		identity.findViewById(R.id.apply_btn).performClick();
		Harness.await(() -> "身份证号码不正确".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.store.find("user_auths", "userID", "10001"));
	}

	/** The system's media scanner, which Android asks about the file a camera is to write. */
	public static class MediaScanner extends ContentProvider {
		/**
		 * Answers any call by wrapping the argument as a file path in a file Uri under
		 * EXTRA_STREAM, so the caller gets back a Uri for the path it passed.
		 */
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			// Returning true lets the provider be registered; the remaining methods only return
			// null or 0.
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			return null;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aPassWithItsPhotoWaitsForReview() throws Exception {
		// a phone with an SD card and a media scanner
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registers the stub under the media store authority, so calls made against that authority
		// reach call() above.
		Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
		IdentityActivity identity = openIdentity();
		identity.findViewById(R.id.hk_layout).performClick();
		Harness.await(() -> identity.findViewById(R.id.pass_number) != null);
		MeTab.type(identity, R.id.name_edit, "陈美玲");
		MeTab.type(identity, R.id.pass_number, "H12345678");
		identity.findViewById(R.id.gender_layout).performClick();
		// The gender and area choices are picked by the ids of the dialog rows; the second gender
		// row must lead to sex 0 in the stored record.
		MeTab.clickInDialog(R.id.ll_second, null);
		identity.findViewById(R.id.area_layout).performClick();
		MeTab.clickInDialog(R.id.ll_first, null);
		// Each of the three date dialogs is closed by the view showing the text 完成, so its default
		// date is kept; id 0 is passed because only the text is meant to match.
		for (int layout : new int[] {R.id.birth_layout, R.id.beginTime_layout, R.id.endTime_layout}) {
			identity.findViewById(layout).performClick();
			MeTab.clickInDialog(0, "完成");
		}
		// takes the photo of the pass with the camera
		identity.findViewById(R.id.upload_photo_layout).performClick();
		MeTab.clickInDialog(R.id.camera_tv, null);
		ShadowActivity.IntentForResult camera = MeTab.lastForResult(identity);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The app names the output file in EXTRA_OUTPUT, and the test writes a 64x40 JPEG at
		// quality 90 to that path, as a camera would, before reporting RESULT_OK.
		Uri photo = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		FileOutputStream out = new FileOutputStream(photo.getPath());
		Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		// A null data intent is passed, so the app must read the photo from the path it chose
		// rather than from the result.
		shadowOf(identity).receiveResult(camera.intent, Activity.RESULT_OK, null);

		identity.findViewById(R.id.apply_btn).performClick();
		Harness.await(() -> identity.findViewById(R.id.card_label_tv) != null);
		assertEquals("H12345678", ((TextView) identity.findViewById(R.id.card_tv)).getText().toString());
		JSONObject auth = server.store.find("user_auths", "userID", "10001");
		// Status 3 is the value this test expects for a pass awaiting review, unlike the 1 of the
		// mainland case.
		assertEquals("3", auth.getString("status"));
		assertEquals("1", auth.getString("hmt"));
		assertEquals("0", auth.getString("sex"));
		JSONObject upload = server.store.find("uploads", "type", "15");
		// The upload of type 15 stores its image with a $BASE/ prefix; replacing that prefix with
		// the server URL must give the address kept in the auth's hmt_img.
		assertEquals(upload.getString("image").replace("$BASE/", server.url()), auth.getString("hmt_img"));
	}
}
