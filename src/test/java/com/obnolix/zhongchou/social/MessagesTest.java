/*
 * Covers sending private messages, refusing blank ones, and blocking, each against a fresh local
 * server whose store is checked after the screens act. Users are switched by calling Harness.logIn
 * again, so one test can send as 10001 and then read as 10002. The blocking test relies on that
 * order, setting the block as 10002 before 10001 sends.
 */
package com.obnolix.zhongchou.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MessNoticeActivity;
import com.obnolix.zhongchou.activity.MessToAddrBookActivity;
import com.obnolix.zhongchou.activity.SendPrivateMessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** Private messages. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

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
	public void aMessageSentToAFriendShowsInBothConversations() {
		Harness.logIn(server, "10001");
		// the private message tab, as push 3 and the Me tab's message icon open it
		MessNoticeActivity messages = Ui.open(MessNoticeActivity.class,
				new Intent().putExtra("type", 1));
		// Waiting for a message the store already holds confirms the list loaded before the
		// address book is opened.
		Harness.await(() -> Harness.shows(messages, "还有几十个名额，抓紧哦"));

		messages.findViewById(R.id.goto_address).performClick();
		MessToAddrBookActivity book = Ui.next(messages, MessToAddrBookActivity.class);
		ListView friends = (ListView) book.findViewById(R.id.mess_addr_listview);
		// User 10001 has exactly one friend in the address book, so row 0 opens the chat with
		// 10002.
		Harness.await(() -> friends.getAdapter() != null && friends.getAdapter().getCount() == 1);
		Ui.clickRow(friends, 0);
		SendPrivateMessageActivity chat = Ui.next(book, SendPrivateMessageActivity.class);
		Harness.await(() -> Harness.shows(chat, "杯子的早鸟价还有吗？"));

		((EditText) chat.findViewById(R.id.send_message_edit)).setText("  明天就下单  ");
		chat.findViewById(R.id.sendmessage).performClick();
		Harness.await(() -> Harness.shows(chat, "明天就下单"));
		JSONObject sent = server.store.find("messages", "content", "明天就下单");
		assertEquals("10001", sent.getString("fromID"));
		assertEquals("10002", sent.getString("toID"));

		// Logging in as 10002 and reopening the message tab shows the receiver's side of the same
		// conversation.
		Harness.logIn(server, "10002");
		MessNoticeActivity other = Ui.open(MessNoticeActivity.class, new Intent().putExtra("type", 1));
		Harness.await(() -> Harness.shows(other, "明天就下单"));
	}

	@Test
	public void anEmptyMessageIsNotSent() {
		Harness.logIn(server, "10001");
		SendPrivateMessageActivity chat = Ui.chat("10002", "李华");
		((EditText) chat.findViewById(R.id.send_message_edit)).setText("   ");
		chat.findViewById(R.id.sendmessage).performClick();
		// Three spaces count as empty: a toast appears and the message count stays at 2.
		assertEquals(chat.getString(R.string.pm_content), ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.store.list("messages").size());
	}

	@Test
	public void aUserWhoBlockedTheSenderGetsNoMessage() {
		Harness.logIn(server, "10002");
		SendPrivateMessageActivity blocking = Ui.chat("10001", "张小明");
		Harness.await(() -> Harness.shows(blocking, blocking.getString(R.string.prevent)));
		// The prevent button asks for confirmation; once it is confirmed the label turns to
		// unprevent, showing the block took effect.
		blocking.findViewById(R.id.prevent).performClick();
		Ui.confirm();
		Harness.await(() -> Harness.shows(blocking, blocking.getString(R.string.unprevent)));

		Harness.logIn(server, "10001");
		SendPrivateMessageActivity chat = Ui.chat("10002", "李华");
		((EditText) chat.findViewById(R.id.send_message_edit)).setText("在吗");
		chat.findViewById(R.id.sendmessage).performClick();
		// The server refuses the message and its text reaches the user as a toast; nothing is
		// stored under 在吗.
		Harness.await(() -> "对方已屏蔽你的私信".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(server.store.where("messages", "content", "在吗").isEmpty());
	}
}
