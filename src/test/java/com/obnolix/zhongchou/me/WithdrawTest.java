/*
 * Walks the withdrawal flow end to end. The user confirms name and ID number in a dialog, picks
 * bank, province and branch, binds a card number, withdraws part of the balance, and the server's
 * balance and the balance detail are checked. Further tests cover the identity dialog surviving
 * recreation, the fee for a very large amount, and amounts above the balance being refused by the
 * screen and then by the server. The last two tests seed user_auths and bank_cards in the store to
 * skip binding. shown picks the visible view among several that share an id.
 */
package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.BankBranchActivity;
import com.obnolix.zhongchou.activity.BanlanceDetailActivity;
import com.obnolix.zhongchou.activity.MainTabsActivity;
import com.obnolix.zhongchou.activity.WithDrawalsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import apiserver.ApiServer;

/** Bind the identity and a bank card, withdraw part of the balance; amounts above it are refused. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void answered(String path) {
		// Shorthand for MeTab.answered on this test's server. It is called after an action whose
		// request must be handled before the next step relies on it.
		MeTab.answered(server, path, 0);
	}

	/** The view with this id that is shown (hidden fragments keep theirs). */
	private static View shown(Activity activity, int id) {
		// A breadth-first walk from the decor view. The list serves as the queue, growing while
		// the index advances, so each view is visited once.
		ArrayList<View> all = new ArrayList<View>();
		all.add(activity.getWindow().getDecorView());
		for (int i = 0; i < all.size(); i++) {
			View view = all.get(i);
			// isShown is false when the view or any ancestor is not visible, so views in hidden
			// parts with the same id are passed over.
			if (view.getId() == id && view.isShown()) {
				return view;
			}
			if (view instanceof ViewGroup) {
				for (int c = 0; c < ((ViewGroup) view).getChildCount(); c++) {
					all.add(((ViewGroup) view).getChildAt(c));
				}
			}
		}
		// Reports the resource entry name rather than the numeric id, so a failure is readable.
		throw new AssertionError("not shown: " + activity.getResources().getResourceEntryName(id));
	}

	private WithDrawalsActivity openWithdrawals(MainTabsActivity meTab) {
		// Opens the wallet at the seeded ￥300.00, so it suits only tests that leave the balance at
		// 300.
		return MeTab.click(WalletTest.openWallet(meTab, "￥300.00"), R.id.withdrawals_layout, WithDrawalsActivity.class);
	}

	@Test
	public void bindIdentityAndACardThenWithdrawWithinTheBalance() {
		MainTabsActivity meTab = MeTab.open(server, "10001");
		WithDrawalsActivity withdrawals = openWithdrawals(meTab);
		// (and some time passes, as the GET replies are cached for 100 ms)
		answered("user/checkIdCard");
		// The identity form appears only after the ID check has been answered, so its field is
		// polled for.
		Harness.await(() -> withdrawals.findViewById(R.id.identity_number) != null);
		MeTab.type(withdrawals, R.id.name, "张小明");
		MeTab.type(withdrawals, R.id.identity_number, "110101199003071233");
		withdrawals.findViewById(R.id.sure).performClick();
		MeTab.clickInDialog(R.id.sure, null);
		Harness.await(() -> Harness.shows(withdrawals, "张小明") && withdrawals.findViewById(R.id.card_number) != null);
		// Status 1 in user_auths marks the identity as bound. The seeded records in later tests
		// use the same value to skip this step.
		assertEquals("1", server.store.find("user_auths", "userID", "10001").getString("status"));
		answered("bank/provinceList");
		answered("bank/BankList");

		withdrawals.findViewById(R.id.select_bank).performClick();
		// Each picker is closed with its complete button without changing the selection. After
		// both, the location field reads 北京 twice, separated by spaces.
		MeTab.clickInDialog(R.id.complete, "完成");
		withdrawals.findViewById(R.id.blank_location).performClick();
		MeTab.clickInDialog(R.id.complete, "完成");
		Harness.await(() -> "北京    北京".equals(((EditText) withdrawals.findViewById(R.id.blank_location)).getText().toString()));
		// Drains every started-for-result intent so far, so the next peek can only see the branch
		// screen.
		while (shadowOf(withdrawals).getNextStartedActivityForResult() != null) {
			// the screens started so far
		}
		withdrawals.findViewById(R.id.bank_position).performClick();
		Harness.await(() -> shadowOf(withdrawals).peekNextStartedActivityForResult() != null);
		// The captured request both builds the branch screen and carries its result back to the
		// withdrawals screen.
		ShadowActivity.IntentForResult asked = MeTab.lastForResult(withdrawals);
		BankBranchActivity branches = Robolectric.buildActivity(BankBranchActivity.class, asked.intent).setup().get();
		MeTab.type(branches, R.id.bank_position, "海淀");
		ListView list = (ListView) branches.findViewById(R.id.branch_list);
		// Typing 海淀 narrows the branch list to exactly one row.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		// Delivers the branch screen's result to the withdrawals screen as if the branch screen
		// had finished.
		MeTab.returnResult(withdrawals, asked, branches);
		MeTab.type(withdrawals, R.id.card_number, "6222020200112233445");
		// shown is needed here because the identity part also holds a view with the sure id.
		shown(withdrawals, R.id.sure).performClick();
		// The bound card is listed as bank name plus the last four digits: 6222020200112233445
		// ends in 3445.
		Harness.await(() -> Harness.shows(withdrawals, "中国工商银行(3445)"));

		JSONObject card = server.store.find("bank_cards", "userID", "10001");
		// The stored bank name combines the bank with the chosen branch.
		assertEquals("中国工商银行北京海淀支行", card.getString("bank_name"));
		assertEquals("北京", card.getString("province"));

		MeTab.type(withdrawals, R.id.withdrawals, "150");
		withdrawals.findViewById(R.id.complete).performClick();
		// The screen finishes once the withdrawal succeeds; the test waits for that before reading
		// the store, where 300 − 150 = 150.00.
		Harness.await(withdrawals::isFinishing);
		assertEquals("150.00", server.store.find("users", "userID", "10001").getString("yue"));

		BanlanceDetailActivity detail = MeTab.click(WalletTest.openWallet(meTab, "￥150.00"), R.id.balance_detail_layout,
				BanlanceDetailActivity.class);
		// The detail shows the new balance and a withdrawal entry of −150.00.
		Harness.await(() -> Harness.shows(detail, "￥150.00") && Harness.shows(detail, "提现") && Harness.shows(detail, "-150.00"));
	}

	@Test
	public void theIdentityToConfirmOutlivesARotationAndIsBound() {
		MainTabsActivity meTab = MeTab.open(server, "10001");
		Activity wallet = WalletTest.openWallet(meTab, "￥300.00");
		wallet.findViewById(R.id.withdrawals_layout).performClick();
		// Built with a controller rather than MeTab.click, so recreate() is available.
		ActivityController<WithDrawalsActivity> screen = Robolectric.buildActivity(WithDrawalsActivity.class,
				shadowOf(wallet).getNextStartedActivity()).setup();
		answered("user/checkIdCard");
		Harness.await(() -> screen.get().findViewById(R.id.identity_number) != null);
		MeTab.type(screen.get(), R.id.name, "张小明");
		MeTab.type(screen.get(), R.id.identity_number, "110101199003071233");
		screen.get().findViewById(R.id.sure).performClick();
		// Recreated after sure is tapped but before the dialog is confirmed. The dialog from the
		// new instance must still carry the typed ID number.
		screen.recreate();
		// inDialog returns null until the dialog exists, so it is polled.
		Harness.await(() -> MeTab.inDialog(R.id.card_tv, null) != null);
		assertEquals("110101199003071233", ((TextView) MeTab.inDialog(R.id.card_tv, null)).getText().toString());
		MeTab.clickInDialog(R.id.sure, null);
		Harness.await(() -> server.store.find("user_auths", "userID", "10001") != null);
		assertEquals("张小明", server.store.find("user_auths", "userID", "10001").getString("realName"));
	}

	@Test
	public void aLargeAmountShowsItsWholeFee() {
		// A bound identity and card in the store let the screen open straight on the withdrawal
		// form.
		JSONObject auth = new JSONObject();
		auth.put("userID", "10001");
		auth.put("type", "0");
		auth.put("status", "1");
		auth.put("realName", "张小明");
		server.store.list("user_auths").add(auth);
		JSONObject card = new JSONObject();
		card.put("userID", "10001");
		card.put("bank", "招商银行");
		card.put("card_no", "6225880112345678");
		server.store.list("bank_cards").add(card);
		WithDrawalsActivity withdrawals = openWithdrawals(MeTab.open(server, "10001"));
		Harness.await(() -> Harness.shows(withdrawals, "招商银行(5678)"));

		MeTab.type(withdrawals, R.id.withdrawals, "400000000");
		String fee = ((TextView) shown(withdrawals, R.id.channel_money)).getText().toString();
		// 12000000 / 400000000 = 0.03. The whole fee must come out at full value after the 元 sign
		// is dropped, compared with zero tolerance.
		assertEquals(12000000.0, Double.parseDouble(fee.replace("元", "")), 0);
	}

	@Test
	public void amountsAboveTheBalanceAreRefused() {
		JSONObject auth = new JSONObject();
		auth.put("userID", "10001");
		auth.put("type", "0");
		auth.put("status", "1");
		auth.put("realName", "张小明");
		server.store.list("user_auths").add(auth);
		JSONObject card = new JSONObject();
		card.put("userID", "10001");
		card.put("bank", "招商银行");
		card.put("card_no", "6225880112345678");
		server.store.list("bank_cards").add(card);
		WithDrawalsActivity withdrawals = openWithdrawals(MeTab.open(server, "10001"));
		Harness.await(() -> Harness.shows(withdrawals, "招商银行(5678)"));

		MeTab.type(withdrawals, R.id.withdrawals, "500");
		withdrawals.findViewById(R.id.complete).performClick();
		assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
		// 500 exceeds the 300 the screen knows, so no finance/draw request is sent at all.
		assertFalse(server.requests.toString().contains("finance/draw"));

		// Cleared so the next toast check cannot pass on the first refusal.
		ShadowToast.reset();
		// spent elsewhere meanwhile: the screen still knows 300.00, the server refuses
		server.store.find("users", "userID", "10001").put("yue", "120.00");
		MeTab.type(withdrawals, R.id.withdrawals, "150");
		withdrawals.findViewById(R.id.complete).performClick();
		// Waits until the draw request is answered, so the toast checked next comes from the
		// server's refusal.
		answered("finance/draw");
		assertEquals("提现金额不能大于余额", ShadowToast.getTextOfLatestToast());
		// The server balance stays at 120.00 and the screen stays open after the refusal.
		assertEquals("120.00", server.store.find("users", "userID", "10001").getString("yue"));
		assertFalse(withdrawals.isFinishing());
	}
}
