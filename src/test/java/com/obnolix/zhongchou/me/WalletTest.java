/*
 * Checks the wallet opened from the Me tab: its balance and invite code, the screens behind its
 * rows, and the rule that withdrawing needs a balance of a hundred. Each test has its own
 * ApiServer, and the balance is set by editing the users store before the tab opens. openWallet is
 * also used by WithdrawTest.
 */
package com.obnolix.zhongchou.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.BanlanceDetailActivity;
import com.obnolix.zhongchou.activity.CouponActivity;
import com.obnolix.zhongchou.activity.InviteActivity;
import com.obnolix.zhongchou.activity.RedBagActivity;
import com.obnolix.zhongchou.activity.WalletActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/** The wallet with its vouchers, red packets, balance detail and invitation. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Opens the wallet from the Me tab and waits for the balance. */
	static WalletActivity openWallet(Activity meTab, String balance) {
		WalletActivity wallet = MeTab.click(meTab, R.id.my_wallet_layout, WalletActivity.class);
		// Waits for the balance text instead of asserting at once, because the amount comes from
		// the server's user data after the screen opens. Callers pass it formatted, e.g. ￥300.00.
		Harness.await(() -> Harness.shows(wallet, balance));
		return wallet;
	}

	@Test
	public void walletListsVouchersRedPacketsBalanceDetailAndInvitation() {
		WalletActivity wallet = openWallet(MeTab.open(server, "10001"), "￥300.00");
		// ZX10001 is the invite code that also ends the invite URL checked below.
		Harness.await(() -> Harness.shows(wallet, "ZX10001"));

		CouponActivity coupons = MeTab.click(wallet, R.id.coupon_layout, CouponActivity.class);
		Harness.await(() -> Harness.shows(coupons, "满100元可用") && Harness.shows(coupons, "未使用"));

		RedBagActivity redPackets = MeTab.click(wallet, R.id.red_bag_layout, RedBagActivity.class);
		Harness.await(() -> Harness.shows(redPackets, "分享红包") && Harness.shows(redPackets, "已过期"));

		BanlanceDetailActivity detail = MeTab.click(wallet, R.id.balance_detail_layout, BanlanceDetailActivity.class);
		Harness.await(() -> Harness.shows(detail, "新的支持者:手工竹编台灯") && Harness.shows(detail, "+300.00"));

		InviteActivity invite = MeTab.click(wallet, R.id.invitation_layout, InviteActivity.class);
		// The invite screen receives its URL as an extra, built from the server's base URL plus
		// h5/invite.html and the code.
		assertEquals(server.url() + "h5/invite.html?code=ZX10001", invite.getIntent().getStringExtra("inviteUrl"));
	}

	@Test
	public void withdrawingNeedsABalanceOfAHundred() {
		// One cent under the threshold: 99.99 must still be refused.
		server.store.find("users", "userID", "10001").put("yue", "99.99");
		WalletActivity wallet = openWallet(MeTab.open(server, "10001"), "￥99.99");
		wallet.findViewById(R.id.withdrawals_layout).performClick();
		assertEquals("余额不足100", ShadowToast.getTextOfLatestToast());
		// The refusal happens on the screen itself: a toast appears and no withdrawal screen is
		// started.
		assertEquals(null, shadowOf(wallet).getNextStartedActivity());
	}
}
