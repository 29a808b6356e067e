/*
 * Robolectric tests go from project 101's rewards screen through the supporter form to
 * NewPayActivity, and from the unpaid tab of my orders to the pay screen. They run as user 10001
 * unless a test logs in otherwise. Payment outcomes are set before paying through static switches
 * on PayTask and WXAPIFactory, and tearDown clears PayTask's. openRewards, support, payUnpaidOrder
 * and payByWeChat each wait for the screen they open, so tests can chain them. Checks read the
 * orders, items, vouchers and projects tables of the server's store.
 */
package com.obnolix.zhongchou.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.sdk.app.PayTask;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MyOrder;
import com.obnolix.zhongchou.activity.NewPayActivity;
import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.activity.PaySuccessActivity;
import com.obnolix.zhongchou.activity.ProductSupporterInfoCheckActivity;
import com.obnolix.zhongchou.activity.ReturnActivity;
import com.obnolix.zhongchou.activity.SelflessSupportActivity;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshListView;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;
import com.obnolix.zhongchou.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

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

/** Support a project with a reward, fill the address and note, make the order and pay it. */
@RunWith(RobolectricTestRunner.class)
public class SupportPayTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
	}

	@After
	public void tearDown() {
		// PayTask's result status is static; clearing it keeps one test's preset payment answer
		// out of the next.
		PayTask.setResultStatus(null);
		server.stop();
	}

	/** The rewards of project 101 as its detail page opens them. */
	private ReturnActivity openRewards() {
		// The project row becomes DetailProductHeadContent by a JSON round trip, and
		// can_be_support is set to 1 before the rewards screen opens.
		DetailProductHeadContent head = JSON.parseObject(server.store.find("projects", "projectID", "101").toJSONString(),
				DetailProductHeadContent.class);
		head.setCan_be_support(1);
		// A plain Activity launches ReturnActivity so that Screens.follow can read the intent it
		// started.
		Activity detail = Robolectric.setupActivity(Activity.class);
		ReturnActivity.start(detail, "101", head);
		ReturnActivity rewards = Screens.follow(detail, ReturnActivity.class);
		ListView list = rewardList(rewards);
		// Project 101 lists three rows: row 0 opens the selfless form, and rows 1 and 2 are
		// rewards, items 1102 and 1103 as the tests use them.
		Harness.await(() -> Screens.rows(list) == 3);
		return rewards;
	}

	/** Taps "support" on the index-th reward and returns the supporter form it opens (with the address). */
	private ProductSupporterInfoCheckActivity support(ReturnActivity rewards, int index, String address) {
		ListView list = rewardList(rewards);
		Screens.row(list, index).findViewById(R.id.support_type).performClick();
		Screens.awaitStart(rewards);
		ProductSupporterInfoCheckActivity form = Screens.follow(rewards, ProductSupporterInfoCheckActivity.class);
		// Waiting for the address shows the form has loaded the user's default address.
		Harness.await(() -> Harness.shows(form, address));
		return form;
	}

	private static ListView rewardList(ReturnActivity rewards) {
		return ((PullToRefreshListView) rewards.findViewById(R.id.return_list)).getRefreshableView();
	}

	/** My orders on the tab of the type, as the Me tab opens them; returns that tab's list. */
	private ListView openMyOrders(String type, int expectedRows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrder.class);
		intent.putExtra("order_type_extra", type);
		intent.putExtra("user", "10001");
		MyOrder orders = Robolectric.buildActivity(MyOrder.class, intent).setup().get();
		// Type "1" reads the unpaid tab, and any other type reads the to-ship tab.
		int tab = "1".equals(type) ? R.id.myorder_nopay : R.id.myorder_nosendgoods;
		ListView list = (ListView) ((PullToRefreshSlideListView) orders.findViewById(tab)).getRefreshableView();
		Harness.await(() -> Screens.rows(list) == expectedRows);
		return list;
	}

	private List<JSONObject> ordersOf(String itemId) {
		return server.store.where("orders", "itemID", itemId);
	}

	@Test
	public void supportARewardAndPayIt() {
		// Preset before paying, so the payment reports success.
		PayTask.setResultStatus("9000");
		ProductSupporterInfoCheckActivity form = support(openRewards(), 1, "北京北京海淀区中关村大街27号");
		Screens.type(form, R.id.remark_context, "请尽快发货");
		Screens.tap(form, R.id.payment_support_button);
		Screens.awaitStart(form);
		NewPayActivity pay = Screens.follow(form, NewPayActivity.class);
		assertTrue(Harness.shows(pay, "¥99.00"));
		// Orders of item 1102 are filtered to user 10001's, since the table is searched by item
		// only.
		JSONObject order = ordersOf("1102").stream().filter(o -> "10001".equals(o.getString("userID"))).findFirst().get();
		assertEquals("1", order.getString("orderStatus"));
		assertEquals("请尽快发货", order.getString("memo"));
		// The order stores only the street part; the province and city shown on the form are not
		// in it.
		assertEquals("海淀区中关村大街27号", order.getString("address"));
		assertEquals("101", server.store.find("items", "itemID", "1102").getString("supportCount"));

		// Paying moves the order to status "3" and then opens the success screen with the
		// project's supporter rank.
		Screens.tap(pay, R.id.begin_pay);
		Harness.await(() -> "3".equals(order.getString("orderStatus")));
		Screens.awaitStart(pay);
		PaySuccessActivity success = Screens.follow(pay, PaySuccessActivity.class);
		Harness.await(() -> Harness.shows(success, "您已成功支持项目「便携式智能咖啡杯」，成为第129位支持者"));

		// The paid order is now the only row on the to-ship tab.
		ListView shipping = openMyOrders("2", 1);
		assertTrue(Harness.shows(Screens.row(shipping, 0), "订单号：" + order.getString("orderID")));
	}

	/** The pay screen of the unpaid order 6002, as its row in my orders opens it. */
	private NewPayActivity payUnpaidOrder() {
		ListView unpaid = openMyOrders("1", 1);
		// The row's status button, not a tap on the row, opens the pay screen.
		Screens.row(unpaid, 0).findViewById(R.id.order_state).performClick();
		// The list's context is the MyOrder activity, which is what starts the pay screen.
		MyOrder orders = (MyOrder) unpaid.getContext();
		Screens.awaitStart(orders);
		return Screens.follow(orders, NewPayActivity.class);
	}

	/** Pays order 6002 with WeChat Pay and opens the screen WeChat answers in, as WeChat starts it. */
	private NewPayActivity payByWeChat() {
		// Marks WeChat as installed so that choosing it starts WXPayEntryActivity.
		WXAPIFactory.setWXAppInstalled(true);
		NewPayActivity pay = payUnpaidOrder();
		// Row 1 of the pay ways picks WeChat Pay.
		Screens.tapRow((ListView) pay.findViewById(R.id.pay_ways_lv), 1);
		Screens.tap(pay, R.id.begin_pay);
		Screens.awaitStart(pay);
		// Following consumes the WeChat entry intent, so the caller's next follow sees what the
		// pay screen starts afterwards.
		Screens.follow(pay, WXPayEntryActivity.class);
		return pay;
	}

	@Test
	public void rewardsRefreshedAfterTheLastWasWithdrawnListNone() {
		ReturnActivity rewards = openRewards();
		ListView list = rewardList(rewards);
		// Removing every item of project 101 before the refresh leaves the server no rewards to
		// return.
		server.store.list("items").removeAll(server.store.where("items", "projectID", "101"));
		rewards.onRefresh((PullToRefreshListView) rewards.findViewById(R.id.return_list));
		// The list itself counts the rows it was told of.
		Harness.await(() -> list.getCount() == list.getHeaderViewsCount() + list.getFooterViewsCount());
	}

	@Test
	public void aWeChatPaymentSetPaidShowsTheOrderPaid() {
		// Preset so the WeChat answer reports the payment done; the pay screen then opens the
		// details, which show the order awaiting shipment.
		WXAPIFactory.setPaid(true);
		NewPayActivity pay = payByWeChat();
		OrderDetailsActivity details = Screens.follow(pay, OrderDetailsActivity.class);
		Harness.await(() -> Harness.shows(details, "待发货"));
		assertEquals("3", server.store.find("orders", "orderID", "6002").getString("orderStatus"));
	}

	@Test
	public void aWeChatPaymentLeftAloneLeavesThePayScreenAsItWas() {
		NewPayActivity pay = payByWeChat();
		// Without setPaid, the pay screen starts nothing more, stays open, and order 6002 keeps
		// status "1".
		assertNull(shadowOf(pay).peekNextStartedActivity());
		assertFalse(pay.isFinishing());
		assertEquals("1", server.store.find("orders", "orderID", "6002").getString("orderStatus"));
	}

	@Test
	public void aPaymentLeftAloneLeavesTheOrderUnpaid() {
		NewPayActivity pay = payUnpaidOrder();
		// Order 6002 shows a 10.00 voucher applied and ¥189.00 to pay.
		assertTrue(Harness.shows(pay, "已使用10.00元抵用券"));
		assertTrue(Harness.shows(pay, "¥189.00"));

		Screens.tap(pay, R.id.begin_pay);
		Screens.awaitStart(pay);
		// With no payment result preset, paying reports cancelled and opens the details again.
		assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
		OrderDetailsActivity again = Screens.follow(pay, OrderDetailsActivity.class);
		Harness.await(() -> Harness.shows(again, "待付款"));
		assertEquals("1", server.store.find("orders", "orderID", "6002").getString("orderStatus"));
		// Voucher 4001 remains at status "0", and the project's supportMoney reads 32000.
		assertEquals("0", server.store.find("vouchers", "voucherID", "4001").getString("status"));
		assertEquals("32000", server.store.find("projects", "projectID", "101").getString("supportMoney"));
	}

	@Test
	public void aRewardOfTenYuanShowsItsWholePrice() {
		DetailProductHeadContent head = JSON.parseObject(server.store.find("projects", "projectID", "103").toJSONString(),
				DetailProductHeadContent.class);
		// Project 103 is opened without setting can_be_support.
		Activity detail = Robolectric.setupActivity(Activity.class);
		ReturnActivity.start(detail, "103", head);
		ListView list = rewardList(Screens.follow(detail, ReturnActivity.class));
		Harness.await(() -> Screens.rows(list) == 2);
		// The ten-yuan reward shows as "¥10".
		assertTrue(Harness.shows(list, "¥10"));
	}

	@Test
	public void thePickedPayWayStaysWhenTheVoucherIsDropped() {
		WXAPIFactory.setWXAppInstalled(true);
		NewPayActivity pay = payUnpaidOrder();
		Screens.tapRow((ListView) pay.findViewById(R.id.pay_ways_lv), 1);
		// the voucher list left without a pick drops the voucher, and the amount is worked out again
		Screens.tap(pay, R.id.select_pay_type_voucher_layout);
		// The voucher list is opened for a result; returning RESULT_CANCELED with no data drops
		// the voucher.
		Intent vouchers = shadowOf(pay).getNextStartedActivityForResult().intent;
		shadowOf(pay).receiveResult(vouchers, Activity.RESULT_CANCELED, null);
		Screens.tap(pay, R.id.begin_pay);
		// The test passes once order 6002 stores payment_id "60", the value it expects for the pay
		// way picked before the voucher was dropped.
		Harness.await(() -> "60".equals(server.store.find("orders", "orderID", "6002").getString("payment_id")));
	}

	@Test
	public void theSelflessRowOpensTheSelflessForm() {
		ReturnActivity rewards = openRewards();
		// Row 0 is the selfless item; its support button opens SelflessSupportActivity with item
		// 1101.
		Screens.row(rewardList(rewards), 0).findViewById(R.id.support_type).performClick();
		Screens.awaitStart(rewards);
		SelflessSupportActivity form = Screens.follow(rewards, SelflessSupportActivity.class);
		assertEquals("1101", form.getIntent().getStringExtra("itemid"));
	}

	@Test
	public void moreThanTheRewardHasLeftIsRefused() {
		// 王芳: 张小明's unpaid order of this reward would open instead of the form
		Harness.logIn(server, "10003");
		// Row 2 is item 1103, and the form shows user 10003's default address.
		ProductSupporterInfoCheckActivity form = support(openRewards(), 2, "浙江杭州滨江区江南大道588号");
		// A quantity of 3 is more than the reward has left, so the order is refused.
		Screens.type(form, R.id.num_et, "3");
		Screens.tap(form, R.id.payment_support_button);
		Harness.await(() -> "该回报已满额".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, ordersOf("1103").size());
		// The refusal leaves item 1103 with one order and a support count of "8".
		assertEquals("8", server.store.find("items", "itemID", "1103").getString("supportCount"));
	}
}
