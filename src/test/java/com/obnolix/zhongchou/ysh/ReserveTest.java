/*
 * Opens deal 301's reservation form through its detail page as a chosen user. It checks the
 * deposit and stake that the form works out while an amount is typed, the amounts the form
 * refuses, and what the server's store holds afterwards. setUp logs nobody in, so each test picks
 * its user: 10003 starts with no reservation and 10001 with one.
 */
package com.obnolix.zhongchou.ysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.activity.YSHReservationActivity;
import com.obnolix.zhongchou.activity.YSHReservationPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;

/** Reserve a deal in its reservation phase, within the amounts the deal allows, and pay the deposit. */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The reservation form of deal 301, as its "reserve" button opens it for the user. */
	private YSHReservationActivity reserveForm(String userId) {
		Harness.logIn(server, userId);
		YSHDetailActivity detail = Screens.deal("301", "仓储分拣机器人");
		Screens.tapDeal(detail, R.id.i_will_reserve_tv);
		YSHReservationActivity form = Screens.follow(detail, YSHReservationActivity.class);
		assertTrue(Harness.shows(form, "仓储分拣机器人"));
		return form;
	}

	private List<JSONObject> reservationsOf(String userId) {
		return server.store.where("ysh_reserves", "userID", userId);
	}

	@Test
	public void aReservationWithinTheLimitsIsStoredAndItsDepositPaid() {
		YSHReservationActivity form = reserveForm("10003");
		assertEquals("¥500.00", Screens.text(form, R.id.deposit_tv));
		Screens.type(form, R.id.reserve_money_et, "8");
		// Typing 8 (8万, 80,000 yuan) gives a deposit of 1%, which is 800, and a stake of 0.16%,
		// which values the deal at 50 million.
		assertEquals("¥800.00", Screens.text(form, R.id.deposit_tv));
		assertEquals("0.16%", Screens.text(form, R.id.stakes_percent_tv));
		Screens.tap(form, R.id.submit_tv);
		YSHReservationPayActivity pay = Screens.follow(form, YSHReservationPayActivity.class);
		JSONObject reservation = reservationsOf("10003").get(0);
		assertEquals("8", reservation.getString("money"));
		assertEquals("800.00", reservation.getString("deposit"));
		assertEquals("0", reservation.getString("is_leader"));
		// Once submit opens the pay screen, the reservation is already stored and the form is
		// finishing, before any deposit is paid.
		assertTrue(form.isFinishing());
		Harness.await(() -> Harness.shows(pay, "¥800.00"));
		// 380000 is the 300000 that the deal page shows in DealTest plus the 80,000 just reserved.
		assertEquals("380000", server.store.find("projects", "projectID", "301").getString("supportMoney"));

		PayTask.setResultStatus("9000");
		Screens.tap(pay, R.id.submit_tv);
		// With 9000 the deposit payment succeeds, which marks the reservation deposit_paid 1 and
		// finishes the pay screen.
		Harness.await(() -> "1".equals(reservation.getString("deposit_paid")) && pay.isFinishing());
	}

	@Test
	public void anAmountOutsideTheLimitsIsRefused() {
		YSHReservationActivity form = reserveForm("10003");
		Screens.type(form, R.id.reserve_money_et, "3");
		assertFalse(form.findViewById(R.id.submit_tv).isEnabled());
		Screens.type(form, R.id.reserve_money_et, "600");
		// An amount that is too large is replaced in the field by 500, while one that is too small
		// or empty disables submit.
		assertEquals("500", Screens.text(form, R.id.reserve_money_et));
		Screens.type(form, R.id.reserve_money_et, "");
		assertFalse(form.findViewById(R.id.submit_tv).isEnabled());
		// None of these tries stored a reservation.
		assertTrue(reservationsOf("10003").isEmpty());
	}

	@Test
	public void aLoneDecimalPointIsNoAmount() {
		YSHReservationActivity form = reserveForm("10003");
		Screens.type(form, R.id.reserve_money_et, ".");
		// A lone decimal point does not count as an amount, so submit stays disabled.
		assertFalse(form.findViewById(R.id.submit_tv).isEnabled());
	}

	@Test
	public void aSecondReservationOfTheSameDealIsRefused() {
		Harness.logIn(server, "10001");
		YSHDetailActivity detail = Screens.deal("301", "仓储分拣机器人");
		Screens.tapDeal(detail, R.id.i_will_reserve_tv);
		Harness.await(() -> "您已预约过该项目".equals(ShadowToast.getTextOfLatestToast()));
		// 10001 already holds a reservation of 301, so the tap is refused with a toast and no
		// second record is stored.
		assertEquals(1, reservationsOf("10001").size());
	}
}
