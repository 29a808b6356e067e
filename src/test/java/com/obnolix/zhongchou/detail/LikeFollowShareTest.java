/*
 * Drives the project detail screen against a local API server started fresh for each test, and
 * checks that likes, follows and shares reach the server's store and show on screen. Each test
 * opens project 101 through Screens.openDetail, which waits until the title shows, so the first
 * load has finished before any click. Tests poll with Harness.await because the screen's requests
 * finish asynchronously. The tear-down stops the server and resets the recorded social shares, so
 * one test's posts cannot leak into the next.
 */
package com.obnolix.zhongchou.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Liking, following and sharing a project from its detail. */
@RunWith(RobolectricTestRunner.class)
public class LikeFollowShareTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		// A new server per test keeps store changes, such as an added like, out of the other
		// tests.
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
		// Clears the shares UMSocialService recorded, since the QQ test reads the first entry of
		// that list.
		UMSocialService.reset();
	}

	@Test
	public void likeAndFollowAreStoredAndShownAgainOnTheNextLoad() {
		// Logging in as 10001 is needed here; when logged out the like is refused, as the second
		// test shows.
		Harness.logIn(server, "10001");
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		assertEquals("56", Screens.text(detail, R.id.collect_count_tv));

		detail.findViewById(R.id.collect_layout).performClick();
		// The count goes from 56 to 57 only after the server answers, so the test waits instead of
		// asserting at once.
		Harness.await(() -> "57".equals(Screens.text(detail, R.id.collect_count_tv)));
		assertTrue(server.store.where("focus", "userID", "10001").stream().anyMatch(f -> "101".equals(f.getString("projectID"))));

		assertEquals(detail.getString(R.string.attention), Screens.text(detail, R.id.personal_attention_tv));
		detail.findViewById(R.id.attention_layout).performClick();
		Harness.await(() -> detail.getString(R.string.already_attention).equals(Screens.text(detail, R.id.personal_attention_tv)));
		// Following on the detail follows the project's owner, user 10003, not the project itself.
		assertTrue(server.store.where("follows", "userID", "10001").stream().anyMatch(f -> "10003".equals(f.getString("friendID"))));

		// A second, separate activity proves that the like and the follow come back from the
		// server rather than from the first screen's views.
		ProductDetailsActivity again = Screens.openDetail("101", "便携式智能咖啡杯");
		Harness.await(() -> "57".equals(Screens.text(again, R.id.collect_count_tv)));
		assertEquals(detail.getString(R.string.already_attention), Screens.text(again, R.id.personal_attention_tv));
	}

	@Test
	public void loggedOutLikeAsksToLogInAndSendsNothing() {
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		// The number of stored likes before the click, which the click must leave unchanged.
		int likes = server.store.list("focus").size();
		detail.findViewById(R.id.collect_layout).performClick();
		// The toast is checked with no wait, so the refusal happens inside the click itself.
		assertEquals("请登录", ShadowToast.getTextOfLatestToast());
		// No deal/like request may be recorded at all, not merely no stored row.
		assertFalse(server.requests.stream().anyMatch(r -> r.path.equals("deal/like")));
		assertEquals(likes, server.store.list("focus").size());
	}

	@Test
	public void aShareToQqCarriesTheTitleAndLinkAndIsLogged() {
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		detail.findViewById(R.id.share_layout).performClick();
		// The share button opens a pop-up of platforms, which is the latest pop-up the application
		// shadow recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		// share_layout5 is the entry that, as the platform assertion below checks, shares to QQ.
		popup.getContentView().findViewById(R.id.share_layout5).performClick();

		Harness.await(() -> !UMSocialService.getSharedPosts().isEmpty());
		UMSocialService.Share share = UMSocialService.getSharedPosts().get(0);
		assertEquals(SHARE_MEDIA.QQ, share.platform);
		assertTrue(share.text, share.text.contains("便携式智能咖啡杯"));
		// The link must use the test server's base address, so it is built from server.url() and
		// project id 101.
		assertTrue(share.text, share.text.contains(server.url() + "h5/project.html?id=101"));
		// The share log arrives through its own request, so it is awaited apart from the share.
		Harness.await(() -> server.store.find("share_logs", "deal_id", "101") != null);
		assertEquals("qq", server.store.find("share_logs", "deal_id", "101").getString("channel"));
	}
}
