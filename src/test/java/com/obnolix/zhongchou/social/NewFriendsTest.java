/*
 * Tests the friends area reached from NewFriendActivity: accepting a friend request, posting a
 * photo to the friends' feed and deleting it, and refusing an empty post. Each test runs as user
 * 10001 against a fresh local server. The checks cover both the screens and the server's store or
 * request log. The nested Media provider answers the media store call the camera flow makes, so a
 * photo written by the test can be attached.
 */
package com.obnolix.zhongchou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.FriendDynamicActivity;
import com.obnolix.zhongchou.activity.NewDynamicActivity;
import com.obnolix.zhongchou.activity.NewFriendActivity;
import com.obnolix.zhongchou.activity.RequestAddFriendActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import apiserver.ApiServer;

/** Friend requests and the friends' feed, reached through push 5 (NewFriendActivity). */
@RunWith(RobolectricTestRunner.class)
public class NewFriendsTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void anAcceptedRequestMakesAFriend() {
		NewFriendActivity friends = Ui.open(NewFriendActivity.class, new Intent());
		Harness.await(() -> Harness.shows(friends, "李华"));
		// The request counter must read 1, the one pending request, and its badge must be visible.
		Harness.await(() -> "1".equals(((TextView) friends.findViewById(R.id.new_friend_num)).getText().toString()));
		assertEquals(View.VISIBLE, friends.findViewById(R.id.new_friend_count).getVisibility());

		friends.findViewById(R.id.newfriend).performClick();
		RequestAddFriendActivity requests = Ui.next(friends, RequestAddFriendActivity.class);
		ListView rows = (ListView) requests.findViewById(R.id.new_firends_listview);
		// Row 1 holds 王芳's request; the wait ends once the adapter exists and that row shows her
		// name.
		Harness.await(() -> rows.getAdapter() != null && Harness.shows(rows.getAdapter().getView(1, null, rows), "王芳"));
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.agree_friends_add).performClick();
		Harness.await(() -> server.store.where("follows", "userID", "10001").stream()
				.anyMatch(f -> "10003".equals(f.getString("friendID"))));
		// After agreeing, and once the server has stored the follow from 10001 to 10003, the row
		// swaps its agree button for already_agree_add.
		Harness.await(() -> rows.getAdapter().getView(1, null, rows).findViewById(R.id.agree_friends_add).getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, rows.getAdapter().getView(1, null, rows).findViewById(R.id.already_agree_add).getVisibility());

		// A new NewFriendActivity lists 王芳 among the friends, so the acceptance lasts beyond the
		// request screen.
		NewFriendActivity again = Ui.open(NewFriendActivity.class, new Intent());
		Harness.await(() -> Harness.shows(again, "王芳"));
	}

	@Test
	public void aPostWithAPhotoShowsInTheFeedUntilDeleted() throws Exception {
		NewFriendActivity friends = Ui.open(NewFriendActivity.class, new Intent());
		friends.findViewById(R.id.frienddynamic).performClick();
		FriendDynamicActivity feed = Ui.next(friends, FriendDynamicActivity.class);
		ListView rows = ((PullToRefreshListView) feed.findViewById(R.id.friend_dynmic_list)).getRefreshableView();
		Harness.await(() -> Harness.shows(feed, "今天去看了图书角的选址，孩子们很开心"));

		feed.findViewById(R.id.friend_dynamic_add).performClick();
		NewDynamicActivity post = Ui.next(feed, NewDynamicActivity.class);
		// Registered under MediaStore.AUTHORITY before the camera is chosen, so the call the
		// capture step makes lands in Media.
		Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
		post.findViewById(R.id.add_img).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.pop_camera).performClick();
		// The camera is started for a result, with EXTRA_OUTPUT naming a file; the test writes a
		// 64 by 48 JPEG there, creating its folder first, to play the camera's part.
		IntentForResult camera = shadowOf(post).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		shot.getParentFile().mkdirs();
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
		// RESULT_OK with null data means the activity must load the photo from the file it named,
		// not from the result intent.
		shadowOf(post).receiveResult(camera.intent, Activity.RESULT_OK, null);
		((EditText) post.findViewById(R.id.topic_context)).setText("图书角的书架装好了");
		post.findViewById(R.id.topic_send).performClick();

		// The post screen finishing marks the send as done; only then is the store checked for the
		// post and its one image.
		Harness.await(post::isFinishing);
		JSONObject stored = server.store.find("feeds", "content", "图书角的书架装好了");
		assertEquals("10001", stored.getString("userID"));
		assertEquals(1, stored.getJSONArray("images").size());
		Harness.await(() -> Harness.shows(feed, "图书角的书架装好了"));

		// The new post takes row 1, just after the list's header and ahead of the older post.
		assertTrue(Harness.shows(rows.getAdapter().getView(1, null, rows), "图书角的书架装好了"));
		rows.getAdapter().getView(1, null, rows).findViewById(R.id.dynamic_delicon).performClick();
		// Deleting goes through a popup: the store entry must vanish and the feed must drop the
		// post, while the older post stays.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.pop_delete).performClick();
		Harness.await(() -> server.store.find("feeds", "content", "图书角的书架装好了") == null);
		Harness.await(() -> !Harness.shows(feed, "图书角的书架装好了"));
		assertTrue(Harness.shows(feed, "今天去看了图书角的选址，孩子们很开心"));
	}

	@Test
	public void aPostWithoutTextOrPhotoIsNotSent() {
		NewDynamicActivity post = Ui.open(NewDynamicActivity.class, new Intent());
		((EditText) post.findViewById(R.id.topic_context)).setText("   ");
		post.findViewById(R.id.topic_send).performClick();
		assertEquals(post.getString(R.string.inputinfo_send), ShadowToast.getTextOfLatestToast());
		// The server's request log must hold no feed/add call and no image upload, so the blank
		// check stops the send before any request is made.
		assertFalse(server.requests.stream().anyMatch(r -> r.path.startsWith("feed/add") || r.path.equals("image/upload")));
	}

	/** The media store's file scan, which the platform asks for when a camera intent names a file. */
	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			// Whatever the method, the answer puts a file URI built from arg under EXTRA_STREAM.
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
			return out;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The other members return null or zero.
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
}
