/*
 * Follows and unfollows users through the two AttentionListActivity lists, each test against a
 * fresh local server. After each action the test checks the server's follows store, then reopens
 * the following list to see the change. The following helper reads the store directly. list finds
 * a screen's pull-to-refresh list, and row finds the position in it that shows a given name.
 */
package com.obnolix.zhongchou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AttentionListActivity;
import com.obnolix.zhongchou.activity.LoginNumberActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import apiserver.ApiServer;

/** Following people from the Me tab's fans and following lists. */
@RunWith(RobolectricTestRunner.class)
public class FollowTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aFanFollowedBackIsUnderFollowingUntilUnfollowed() {
		Harness.logIn(server, "10001");
		// Me tab -> fans (AttentionListActivity.start(activity, 1))
		AttentionListActivity fans = Ui.open(AttentionListActivity.class, new Intent().putExtra("extra_type", 1));
		ListView rows = list(fans);
		// The wait also covers the round avatars, so the rows are fully bound before one is
		// clicked.
		Harness.await(() -> Harness.shows(fans, "王芳") && Harness.loadedRound(rows, R.id.user_head_iv));
		Harness.draw(fans);
		int wang = row(fans, "王芳");
		rows.getAdapter().getView(wang, null, rows).findViewById(R.id.attention_layout).performClick();
		// Following is checked in the store, not on screen, so the test does not depend on the
		// button's label.
		Harness.await(() -> following("10001", "10003"));

		AttentionListActivity followed = Ui.open(AttentionListActivity.class, new Intent().putExtra("extra_type", 0));
		Harness.await(() -> Harness.shows(followed, "王芳"));
		assertTrue(Harness.shows(followed, "李华"));

		// the follow button of a mutual fan unfollows
		rows.getAdapter().getView(wang, null, rows).findViewById(R.id.attention_layout).performClick();
		Harness.await(() -> !following("10001", "10003"));
		AttentionListActivity after = Ui.open(AttentionListActivity.class, new Intent().putExtra("extra_type", 0));
		// Waiting for 李华 first shows the list has loaded, so the absence of 王芳 below is not just
		// an empty screen.
		Harness.await(() -> Harness.shows(after, "李华"));
		assertFalse(Harness.shows(after, "王芳"));
	}

	@Test
	public void theAddButtonOfTheFollowingListAsksToLogInWhenLoggedOut() {
		// No logIn happens in this test, so the add button must send the user to
		// LoginNumberActivity.
		AttentionListActivity followed = Ui.open(AttentionListActivity.class, new Intent().putExtra("extra_type", 0));
		followed.findViewById(R.id.func_img).performClick();
		assertEquals(LoginNumberActivity.class.getName(),
				org.robolectric.Shadows.shadowOf(followed).getNextStartedActivity().getComponent().getClassName());
	}

	private boolean following(String userId, String friendId) {
		// True when any follows row of userId names friendId; duplicate rows make no difference.
		return server.store.where("follows", "userID", userId).stream()
				.anyMatch(f -> friendId.equals(f.getString("friendID")));
	}

	private static ListView list(AttentionListActivity screen) {
		return ((PullToRefreshListView) screen.findViewById(R.id.ptr_lv)).getRefreshableView();
	}

	/** The list row (header rows count) that shows the user's name. */
	private static int row(AttentionListActivity screen, String name) {
		ListView rows = list(screen);
		// Each position is built with getView, so header rows count in the index and null views
		// are skipped.
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			android.view.View view = rows.getAdapter().getView(i, null, rows);
			if (view != null && Harness.shows(view, name)) {
				return i;
			}
		}
		// Failing with the name makes a missing row show up as a test error rather than as a wrong
		// index.
		throw new AssertionError("no row " + name);
	}
}
