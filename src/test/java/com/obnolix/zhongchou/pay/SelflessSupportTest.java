/*
 * Robolectric tests submit the selfless support form for item 1101 of project 101 as user 10001.
 * setUp opens the form with the extras the rewards list passes. A valid submit stores an order of
 * type "2" with status "1" and hands on to NewPayActivity. A cancelled payment then lands on the
 * order details. A bad phone number stores nothing.
 */
package com.obnolix.zhongchou.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.NewPayActivity;
import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.activity.SelflessSupportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;

/** Support a project without a reward (无私支持), with an amount of one's own. */
@RunWith(RobolectricTestRunner.class)
public class SelflessSupportTest {

	private ApiServer server;
	private SelflessSupportActivity form;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
		// as the rewards list opens it for the project's selfless item
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelflessSupportActivity.class);
		intent.putExtra("itemid", "1101");
		intent.putExtra("projectid", "101");
		// The item's support count is passed as a string.
		intent.putExtra("itemSupportCount", "20");
		form = Robolectric.buildActivity(SelflessSupportActivity.class, intent).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<JSONObject> selflessOrders() {
		// The refusal test shows the fixture holds no order for item 1101, so get(0) is the order
		// just made.
		return server.store.where("orders", "itemID", "1101");
	}

	@Test
	public void supportWithAnAmountAndAMessage() {
		Screens.type(form, R.id.selfless_support_money, "30");
		// The typed amount shows as "¥30" at once, before submitting.
		assertTrue(Harness.shows(form, "¥30"));
		Screens.type(form, R.id.selfless_support_message, "加油！");
		Screens.tap(form, R.id.selfless_support_submit);
		// The pay screen starts only after the server answers, so the test waits before following
		// it.
		Screens.awaitStart(form);
		NewPayActivity pay = Screens.follow(form, NewPayActivity.class);
		assertTrue(Harness.shows(pay, "¥30.00"));
		assertTrue(form.isFinishing());
		JSONObject order = selflessOrders().get(0);
		assertEquals("2", order.getString("orderType"));
		// The amount typed as "30" is stored as "30.00".
		assertEquals("30.00", order.getString("totalPrice"));
		assertEquals("加油！", order.getString("memo"));
		assertEquals("1", order.getString("orderStatus"));
	}

	@Test
	public void anUnpaidSelflessOrderShowsItsDetails() {
		Screens.type(form, R.id.selfless_support_money, "30");
		Screens.type(form, R.id.selfless_support_message, "加油！");
		Screens.tap(form, R.id.selfless_support_submit);
		Screens.awaitStart(form);
		NewPayActivity pay = Screens.follow(form, NewPayActivity.class);
		Screens.tap(pay, R.id.begin_pay); // the Alipay stand-in answers cancelled
		// After the cancelled payment the pay screen starts OrderDetailsActivity, where the order
		// still awaits payment.
		Screens.awaitStart(pay);
		OrderDetailsActivity details = Screens.follow(pay, OrderDetailsActivity.class);
		Harness.await(() -> Harness.shows(details, "待付款"));
		assertTrue(Harness.shows(details, "¥30.00"));
		assertTrue(Harness.shows(details, "加油！"));
	}

	@Test
	public void aWrongPhoneNumberIsRefused() {
		Screens.type(form, R.id.phone_number, "12345");
		Screens.tap(form, R.id.selfless_support_submit);
		// This toast text is a literal, not a string resource.
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Running the clock 100 ms lets any queued request land before checking that no order was
		// stored.
		Harness.advance(100);
		assertTrue(selflessOrders().isEmpty());
	}
}
