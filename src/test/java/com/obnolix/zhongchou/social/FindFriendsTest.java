/*
 * Checks three ways of finding friends, each against a fresh local API server with user 10001
 * logged in: a name search from the following list, phone contacts matched against app users, and
 * friends read from a bound Tencent Weibo account. Screens are opened and followed through the Ui
 * helper. Lists are read through their adapters, with header rows counted in the positions.
 * Results are checked both on screen and in the server's store. The nested Contacts provider
 * answers the contacts queries, so the phone book always holds the same three people.
 */
package com.obnolix.zhongchou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AddFriends3Activity;
import com.obnolix.zhongchou.activity.AddFriendsActivity;
import com.obnolix.zhongchou.activity.AddFriendsTencentActivity;
import com.obnolix.zhongchou.activity.AttentionListActivity;
import com.obnolix.zhongchou.activity.ContactsActivity;
import com.obnolix.zhongchou.activity.SupporterInfoActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.UMFriend;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import apiserver.ApiServer;

/** Finding friends by name and among the phone's contacts. */
@RunWith(RobolectricTestRunner.class)
public class FindFriendsTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// Each test acts as user 10001, the id the store checks below look up.
		Harness.logIn(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aUserFoundByNameOpensTheirPage() {
		// extra_type 0 opens the following list, whose add button leads to the friend finder.
		AttentionListActivity following = Ui.open(AttentionListActivity.class, new Intent().putExtra("extra_type", 0));
		following.findViewById(R.id.func_img).performClick();
		AddFriendsActivity add = Ui.next(following, AddFriendsActivity.class);
		add.findViewById(R.id.add_friends_search_layout).performClick();
		EditText key = (EditText) add.findViewById(R.id.search_bar_layout).findViewById(R.id.edit_search);
		// The typed name holds a space; after the search the field must show it without one, and
		// the search must find the single user 王芳.
		key.setText("王 芳");
		key.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		ListView results = ((PullToRefreshListView) add.findViewById(R.id.user_search_result_listview)).getRefreshableView();
		// Header and footer views are subtracted so the wait ends when exactly one result row is
		// loaded.
		Harness.await(() -> results.getAdapter().getCount() - results.getHeaderViewsCount() - results.getFooterViewsCount() == 1);
		assertEquals("王芳", key.getText().toString());
		// Position 1 is the first result because the list's header view takes position 0.
		assertTrue(Harness.shows(results.getAdapter().getView(1, null, results), "王芳"));
		Ui.clickRow(results, 1);
		Intent page = shadowOf(add).getNextStartedActivity();
		assertEquals(SupporterInfoActivity.class.getName(), page.getComponent().getClassName());
		// 10003 is the user id the search result carries for 王芳.
		assertEquals("10003", page.getStringExtra("uid"));
	}

	@Test
	public void contactsThatUseTheAppCanBeAddedAndTheOthersInvited() {
		// Registered before any screen opens, so the contacts screen's query is answered by
		// Contacts below.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// Me -> following -> add -> phone contacts
		AddFriendsActivity add = Ui.open(AddFriendsActivity.class, new Intent());
		add.findViewById(R.id.add_address_layout).performClick();
		ContactsActivity contacts = Ui.next(add, ContactsActivity.class);
		// This button reads the phone book and uploads it; the store check below expects one
		// address_books row per contact, three in all.
		contacts.findViewById(R.id.func_text).performClick();

		ListView rows = ((PullToRefreshListView) contacts.findViewById(R.id.contact_list)).getRefreshableView();
		Harness.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 2);
		assertEquals(3, server.store.where("address_books", "userID", "10001").size());
		Harness.draw(contacts);
		// header, 李华 and 王芳 (users), header, 陈伯 (to invite), footer
		assertTrue(Harness.shows(rows.getAdapter().getView(2, null, rows), "李华"));
		assertTrue(Harness.shows(rows.getAdapter().getView(3, null, rows), "王芳"));
		// 李华 is already followed and shows initiate_added, while 王芳 is not yet followed and shows
		// add_friend; the click on her row is what then creates the follow.
		assertTrue(Harness.shows(rows.getAdapter().getView(3, null, rows), contacts.getString(R.string.add_friend)));
		assertTrue(Harness.shows(rows.getAdapter().getView(2, null, rows), contacts.getString(R.string.initiate_added)));
		// 陈伯's row view is kept so its button can be clicked after the follow request without
		// fetching the row again.
		android.view.View chen = rows.getAdapter().getView(5, null, rows);
		assertTrue(Harness.shows(chen, "陈伯"));

		rows.getAdapter().getView(3, null, rows).findViewById(R.id.friend_item_add).performClick();
		Harness.await(() -> server.store.where("follows", "userID", "10001").stream()
				.anyMatch(f -> "10003".equals(f.getString("friendID"))));

		chen.findViewById(R.id.friend_item_add).performClick();
		Intent sms = shadowOf(contacts).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The stored number 139 1234 5678 comes back as smsto:13912345678, so spaces are removed
		// before the SMS intent is built.
		assertEquals("smsto:13912345678", sms.getDataString());
	}

	@Test
	public void aBoundTencentWeiboListsItsFriendsToInvite() {
		Bundle oauth = new Bundle();
		oauth.putString("uid", "tx-501");
		oauth.putString("access_token", "tt501");
		// The OAuth result, platform info and friend list are all staged on UMSocialService for
		// TENCENT before any screen opens, so the binding flow reads them.
		UMSocialService.setOauthResult(SHARE_MEDIA.TENCENT, oauth);
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("uid", "tx-501");
		info.put("access_token", "tt501");
		info.put("openid", "tx-501");
		UMSocialService.setPlatformInfo(SHARE_MEDIA.TENCENT, info);
		UMSocialService.setFriends(SHARE_MEDIA.TENCENT, Collections.singletonList(new UMFriend("tx-502", "老同学", "")));

		AddFriendsActivity add = Ui.open(AddFriendsActivity.class, new Intent());
		add.findViewById(R.id.add_tencent_layout).performClick();
		AddFriends3Activity bind = Ui.next(add, AddFriends3Activity.class);
		bind.findViewById(R.id.binding_button).performClick();
		// Ui.confirm answers the dialog the binding click raises; the wait that follows ends when
		// the bind screen starts the friend list.
		Ui.confirm();
		Harness.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
		AddFriendsTencentActivity friends = Ui.next(bind, AddFriendsTencentActivity.class);
		Harness.await(() -> Harness.shows(friends, "老同学"));
		// The friend list also reaches the server, which stores 老同学's id tx-502 under user 10001.
		assertEquals("tx-502", server.store.find("sns_friends", "userID", "10001").getString("id"));
	}

	/** The phone's contacts: two that are users of the app and one that is not. */
	public static class Contacts extends ContentProvider {
		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The column names are the raw ContactsContract columns for name, number, contact id
			// and sort key.
			MatrixCursor cursor = new MatrixCursor(new String[] {"display_name", "data1", "_id", "sort_key"});
			// Rows come out of name order, with numbers written with spaces, with dashes and with
			// no separators.
			cursor.addRow(new Object[] {"陈伯", "139 1234 5678", "3", "chen"});
			cursor.addRow(new Object[] {"李华", "138-0000-0002", "1", "li"});
			cursor.addRow(new Object[] {"王芳", "13800000003", "2", "wang"});
			// Every query gets the same three rows, whatever projection, selection or order it
			// asks for.
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// The unused members return null or zero, so the provider only answers queries.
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
