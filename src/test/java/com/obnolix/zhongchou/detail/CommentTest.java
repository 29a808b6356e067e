/*
 * Tests the comment board of project 101, opened from its detail screen, against the test server.
 * After Harness.logIn, text set in the topic field is sent with the send button. Each test then
 * runs the main looper until a row shows the text or the server's store holds it. Rows are read
 * through the list's adapter past the pull-to-refresh list's header views, so row 0 is the first
 * comment. Empty and logged-out sends must make no deal/addtopic request.
 */
package com.obnolix.zhongchou.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CommentActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The comment board of a project, opened from its detail: posting, replying and liking. */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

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
	public void aPostedCommentIsStoredAndListedFirst() {
		Harness.logIn(server, "10001");
		CommentActivity board = openBoard();
		type(board, "好杯子，支持！");
		board.findViewById(R.id.sendmessage).performClick();
		// A new comment goes to the top, so the wait is on row 0.
		Harness.await(() -> "好杯子，支持！".equals(row(board, 0, R.id.comment_content)));
		JSONObject stored = server.store.find("deal_comments", "content", "好杯子，支持！");
		assertEquals("10001", stored.getString("userID"));
		assertEquals("101", stored.getString("projectID"));

		// Reopening lists from the server, so the comment must come back stored, with its author's
		// name.
		CommentActivity again = openBoard();
		assertEquals("好杯子，支持！", row(again, 0, R.id.comment_content));
		assertEquals("张小明", row(again, 0, R.id.comment_user_name));
	}

	@Test
	public void aReplyAndALikeAreStored() {
		Harness.logIn(server, "10001");
		CommentActivity board = openBoard();
		// Row 1 is 李华's question; its reply control answers it.
		rowView(board, 1).findViewById(R.id.comment_reply_layout).performClick();
		type(board, "我也想知道");
		board.findViewById(R.id.sendmessage).performClick();
		Harness.await(() -> server.store.find("deal_replies", "content", "我也想知道") != null);
		JSONObject reply = server.store.find("deal_replies", "content", "我也想知道");
		// 7001 is the topic id of row 1's question and 10002 its author; the reply is tied to
		// both.
		assertEquals("7001", reply.getString("topicID"));
		assertEquals("10002", reply.getString("toUserID"));

		rowView(board, 0).findViewById(R.id.comment_good_layout).performClick();
		// Liking row 0 raises its count from nothing to 1; the stored like names topic 7002, that
		// row's topic.
		Harness.await(() -> "1".equals(row(board, 0, R.id.comment_good_num)));
		assertEquals("10001", server.store.find("comment_likes", "topicID", "7002").getString("userID"));
	}

	@Test
	public void aReplyChosenBeforeANextPageArrivesIsStillSentAsAReply() {
		Harness.logIn(server, "10001");
		CommentActivity board = openBoard();
		rowView(board, 1).findViewById(R.id.comment_reply_layout).performClick();
		PullToRefreshListView comments = (PullToRefreshListView) board.findViewById(R.id.comment_list_view);
		// Asks for the next page; the wait ends when the list's mode changes to PULL_FROM_START,
		// which the test takes as the page having been handled.
		board.onLastItemVisible();
		Harness.await(() -> comments.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
		type(board, "我也想知道");
		board.findViewById(R.id.sendmessage).performClick();
		// Waits on either table so a wrong result also ends the wait; the reply chosen earlier
		// must not turn into a plain comment.
		Harness.await(() -> server.store.find("deal_replies", "content", "我也想知道") != null
				|| server.store.find("deal_comments", "content", "我也想知道") != null);
		assertNull(server.store.find("deal_comments", "content", "我也想知道"));
	}

	@Test
	public void anEmptyCommentIsRefusedWithAPrompt() {
		Harness.logIn(server, "10001");
		CommentActivity board = openBoard();
		board.findViewById(R.id.sendmessage).performClick();
		// No wait: the prompt appears at the tap.
		assertEquals(board.getString(R.string.inputinfo_send), ShadowToast.getTextOfLatestToast());
		assertFalse(server.requests.stream().anyMatch(r -> r.path.equals("deal/addtopic")));
	}

	@Test
	public void loggedOutSendingShowsTheTourDialogAndSendsNothing() {
		CommentActivity board = openBoard();
		type(board, "路过");
		board.findViewById(R.id.sendmessage).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The dialog shown to a logged-out user contains the text "tour".
		assertTrue(Harness.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tour"));
		assertFalse(server.requests.stream().anyMatch(r -> r.path.equals("deal/addtopic")));
	}

	/** Opens project 101's board from its detail, as the comment entry does, once its comments are listed. */
	private CommentActivity openBoard() {
		ProductDetailsActivity detail = Screens.openDetail("101", "便携式智能咖啡杯");
		detail.findViewById(R.id.comment_layout_new).performClick();
		Intent intent = Screens.started(detail);
		CommentActivity board = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		// More rows than headers plus one means at least two comments: with one header the count
		// must be at least 3, so rows 0 and 1 exist.
		Harness.await(() -> list(board).getAdapter() != null && list(board).getAdapter().getCount() > list(board).getHeaderViewsCount() + 1);
		return board;
	}

	private static void type(CommentActivity board, String text) {
		((EditText) board.findViewById(R.id.topic_edit)).setText(text);
	}

	private static ListView list(CommentActivity board) {
		return ((PullToRefreshListView) board.findViewById(R.id.comment_list_view)).getRefreshableView();
	}

	private static View rowView(CommentActivity board, int index) {
		ListView list = list(board);
		// Each call builds a new row view, since no old view is passed, so it shows the adapter's
		// current data.
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	private static String row(CommentActivity board, int index, int textId) {
		return String.valueOf(((TextView) rowView(board, index).findViewById(textId)).getText());
	}
}
