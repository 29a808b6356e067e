/*
 * Places an investment of 5 (5万, 50,000 yuan) in deal 302 through the detail, the invest form and
 * the pay screen. The payment's outcome is chosen beforehand on PayTask and reset in tearDown.
 * Each test then checks the order's status and amount in the server's store and the row that the
 * equity order list shows. The three cases are a payment that succeeds, one retried from its order
 * row, and one that is cancelled.
 */
package com.obnolix.zhongchou.ysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.PaySuccessActivity;
import com.obnolix.zhongchou.activity.YSHDetailActivity;
import com.obnolix.zhongchou.activity.YSHInvestActivity;
import com.obnolix.zhongchou.activity.YSHInvestPayActivity;
import com.obnolix.zhongchou.activity.YSHOrderListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import apiserver.ApiServer;

/** Invest in a deal in its subscription phase and pay for it. */
@RunWith(RobolectricTestRunner.class)
public class InvestTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10002");
	}

	@After
	public void tearDown() {
		// Null puts pay() back to its cancel status, so a status that one test sets does not reach
		// the next.
		PayTask.setResultStatus(null);
		server.stop();
	}

	/** Invests 50,000 yuan in deal 302 and returns the pay screen the investment opens. */
	private YSHInvestPayActivity investFive() {
		YSHDetailActivity detail = Screens.deal("302", "社区生鲜连锁");
		Screens.tapDeal(detail, R.id.i_will_invest_tv);
		YSHInvestActivity invest = Screens.follow(detail, YSHInvestActivity.class);
		Screens.type(invest, R.id.invest_money_et, "5");
		// For 50,000 yuan, a 0.25% stake values the deal at 20 million, the leader fee of 1,000 is
		// 2%, and the total to pay is 50,000 + 1,000 = 51,000.
		assertEquals("0.25%", Screens.text(invest, R.id.stakes_tv));
		assertEquals("+¥1000.00", Screens.text(invest, R.id.leader_fees_tv));
		assertEquals("¥51000.00", Screens.text(invest, R.id.actural_pay_tv));
		((CheckBox) invest.findViewById(R.id.xie_yi_ckb)).setChecked(true);
		Screens.tap(invest, R.id.submit_tv);
		YSHInvestPayActivity pay = Screens.follow(invest, YSHInvestPayActivity.class);
		// Waits for the pay screen to show the same 51,000 total that the form worked out.
		Harness.await(() -> "¥51000.00".equals(Screens.text(pay, R.id.actural_pay_tv)));
		assertEquals("5万元", Screens.text(pay, R.id.invest_money_tv));
		return pay;
	}

	private JSONObject order() {
		// The tests take the first stored order of user 10002 as the one investFive placed.
		return server.store.where("ysh_orders", "userID", "10002").get(0);
	}


	@Test
	public void aPaidInvestmentShowsAsPaidInTheEquityOrders() {
		// With 9000, pay() returns success, which the order then shows as TRADE_WITHHOLDING.
		PayTask.setResultStatus("9000");
		YSHInvestPayActivity pay = investFive();
		Screens.tap(pay, R.id.pay_tv);
		Harness.await(() -> "TRADE_WITHHOLDING".equals(order().getString("order_status")));
		assertEquals("51000.00", order().getString("amount"));
		// The pay screen may start several screens at once, so the order list is picked out from
		// among them.
		YSHOrderListActivity orders = Screens.followAmong(pay, YSHOrderListActivity.class);
		// Tab 1 lists investments.
		ListView list = Screens.orderTab(orders, 1);
		Harness.await(() -> Screens.rows(list, R.id.status_tv).equals(Arrays.asList("扣款中")));
		assertEquals(Arrays.asList("社区生鲜连锁"), Screens.rows(list, R.id.ysh_project_title_tv));
		assertEquals("400000", server.store.find("projects", "projectID", "302").getString("supportMoney"));
	}

	@Test
	public void anUnpaidInvestmentPaidFromItsOrderRowOpensNoRewardSuccessPage() {
		// With no status set, pay() answers as cancelled, leaving a WAIT_PAY order whose row can
		// start the payment again.
		Screens.tap(investFive(), R.id.pay_tv);
		Harness.await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
		YSHOrderListActivity orders = Screens.equityOrders();
		ListView list = Screens.orderTab(orders, 1);
		Harness.await(() -> Screens.rows(list, R.id.status_tv).equals(Arrays.asList("待支付")));
		Screens.row(list, 0).findViewById(R.id.status_tv).performClick();
		YSHInvestPayActivity pay = Screens.follow(orders, YSHInvestPayActivity.class);
		Harness.await(() -> "¥51000.00".equals(Screens.text(pay, R.id.actural_pay_tv)));
		PayTask.setResultStatus("9000");
		Screens.tap(pay, R.id.pay_tv);
		Harness.await(() -> "TRADE_WITHHOLDING".equals(order().getString("order_status")) && pay.isFinishing());
		// Drains every screen that the pay screen started and checks that none of them is the
		// success page.
		for (Intent started; (started = shadowOf(pay).getNextStartedActivity()) != null; ) {
			assertNotEquals(PaySuccessActivity.class.getName(), started.getComponent().getClassName());
		}
	}

	@Test
	public void aPaymentLeftAloneLeavesTheInvestmentUnpaid() {
		YSHInvestPayActivity pay = investFive();
		Screens.tap(pay, R.id.pay_tv);
		Harness.await(() -> "已取消支付".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("WAIT_PAY", order().getString("order_status"));
		assertTrue(shadowOf(pay).peekNextStartedActivity() == null);
		ListView list = Screens.orderTab(Screens.equityOrders(), 1);
		Harness.await(() -> Screens.rows(list, R.id.status_tv).equals(Arrays.asList("待支付")));
	}
}
