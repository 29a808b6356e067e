/*
 * Robolectric tests drive the screens of project owner 10003 against an ApiServer started fresh
 * for each test, then check what the screens show and what the server's store holds. Each test
 * opens an activity directly with the extras its caller would pass. It waits for data with
 * Harness.await and follows started intents through Ui or shadowOf. The shipping test logs in as
 * supporter 10002 midway on the same server, so its second half reads the order its first half
 * changed. CaptureActivity's scan result is static and shared between tests, which is why tearDown
 * clears it.
 */
package com.obnolix.zhongchou.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.CustomerListActivity;
import com.obnolix.zhongchou.activity.MyOrder;
import com.obnolix.zhongchou.activity.MySponsorActivity;
import com.obnolix.zhongchou.activity.NewMySponsorActivity;
import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.activity.OrderManagementActivity;
import com.obnolix.zhongchou.activity.OrderSendGoodsActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.obnolix.zhongchou.activity.UserRelationProjectActivity;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;
import com.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;

/** The owner (王芳, 10003) sees the projects she launched, a project's orders and supporters, and ships an order. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	/**
	 * Created in setUp and stopped in tearDown, so every test starts from the server's fixture
	 * data.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		// The login comes after the server starts; every screen below then loads as user 10003.
		Harness.logIn(server, "10003");
	}

	@After
	public void tearDown() {
		// Clearing the static scan result keeps a value preset by one test from being returned by
		// a later scan.
		CaptureActivity.setScanResult(null);
		server.stop();
	}

	/** Project 102's order screen, as the owner's project list opens it. */
	private OrderManagementActivity orders() {
		// Opened straight with the projectID extra, so project 102's orders load without the
		// owner's list screens.
		OrderManagementActivity orders = Ui.open(OrderManagementActivity.class, new Intent().putExtra("projectID", "102"));
		ListView sent = Ui.list(orders, R.id.alreadysend_lv);
		// Returning only after the shipped list shows its single row lets callers read both lists
		// without a wait of their own.
		Harness.await(() -> Ui.rows(sent) == 1 && Harness.shows(Ui.row(sent, 0), "张小明"));
		return orders;
	}

	@Test
	public void theOwnerSeesHerLaunchedProjectsAndAProjectsOrders() {
		// Me → "my initiated"
		NewMySponsorActivity mine = Ui.open(NewMySponsorActivity.class, new Intent());
		ListView projects = Ui.list(mine, R.id.list_view);
		// This screen lists four launched projects with the lamp project at index 2;
		// MySponsorActivity in the next test lists three, with it at index 1.
		Harness.await(() -> Ui.rows(projects) == 4);
		assertTrue(Harness.shows(Ui.row(projects, 0), "帮小雨凑齐大学学费"));
		assertTrue(Harness.shows(Ui.row(projects, 2), "手工竹编台灯"));
		Ui.tapRow(projects, 2);
		// Tapping the row starts the product detail screen rather than the order screen, with the
		// project id under "pid".
		Intent detail = shadowOf(mine).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("102", detail.getStringExtra("pid"));

		OrderManagementActivity orders = orders();
		ListView sent = Ui.list(orders, R.id.alreadysend_lv);
		assertTrue(Harness.shows(Ui.row(sent, 0), "已发货"));
		ListView unsent = Ui.list(orders, R.id.nosend_lv);
		// Project 102 has exactly one unsent order, priced ¥47.00.
		assertEquals(1, Ui.rows(unsent));
		assertTrue(Harness.shows(Ui.row(unsent, 0), "李华"));
		assertTrue(Harness.shows(Ui.row(unsent, 0), "¥47.00"));
		assertTrue(Harness.shows(Ui.row(unsent, 0), "待发货"));
	}

	@Test
	public void aProjectStillRaisingFundsOpensItsOrders() {
		// push 7 -> my launched projects
		UserRelationProjectActivity relation = Ui.open(UserRelationProjectActivity.class,
				new Intent().putExtra("user", "10003").putExtra("type", 0));
		// The relation screen opened with type 0 hands on to MySponsorActivity, which Ui.next
		// asserts.
		MySponsorActivity mine = Ui.next(relation, MySponsorActivity.class);
		ListView projects = Ui.list(mine, R.id.list_view);
		Harness.await(() -> Ui.rows(projects) == 3);
		View lamp = Ui.row(projects, 1);
		assertTrue(Harness.shows(lamp, "手工竹编台灯"));
		assertTrue(Harness.shows(lamp, "订单管理"));
		// The row's own order-management link starts the order screen, not a tap on the row.
		lamp.findViewById(R.id.order_management_tv).performClick();
		assertEquals("102", Ui.next(mine, OrderManagementActivity.class).getIntent().getStringExtra("projectID"));
	}

	@Test
	public void shippingWithACourierAndNumberShowsOnTheSupportersOrder() {
		OrderManagementActivity orders = orders();
		// Switches to the unsent tab before its list is tapped.
		Ui.tap(orders, R.id.no_sendgoods);
		Ui.tapRow(Ui.list(orders, R.id.nosend_lv), 0);
		OrderDetailsActivity details = Ui.next(orders, OrderDetailsActivity.class);
		// The ship button shows only once the order details have loaded, so an earlier tap would
		// hit a hidden view.
		Harness.await(() -> details.findViewById(R.id.manage_sendgoods).isShown());
		Ui.tap(details, R.id.manage_sendgoods);
		OrderSendGoodsActivity send = Ui.next(details, OrderSendGoodsActivity.class);
		Ui.tap(send, R.id.is_express_rl);
		ListView couriers = (ListView) send.findViewById(R.id.order_goods_style);
		// The test expects four couriers once the list loads.
		Harness.await(() -> couriers.getAdapter().getCount() == 4);
		// the first courier's choice (each row's radio carries the row's position as its id)
		View first = couriers.getAdapter().getView(0, null, couriers);
		assertTrue(Harness.shows(first, "顺丰速运"));
		((RadioButton) first.findViewById(0)).performClick();

		// The number comes from the scanner.
		CaptureActivity.setScanResult("SF9988776655");
		// The scan result must be preset before this tap, because the capture screen built below
		// reads it when it starts.
		Ui.tap(send, R.id.to_scanning);
		Intent scan = shadowOf(send).getNextStartedActivity();
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
		// Passing the capture screen's result code and intent back to the send screen is what
		// fills the number field checked next.
		shadowOf(send).receiveResult(scan, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
		assertEquals("SF9988776655", ((EditText) send.findViewById(R.id.expressnum)).getText().toString());

		Ui.tap(send, R.id.func_text);
		JSONObject order = server.store.find("orders", "orderID", "6101");
		// After the send screen finishes, order 6101 in the store carries status "4" with the
		// chosen courier and number.
		Harness.await(send::isFinishing);
		assertEquals("4", order.getString("orderStatus"));
		assertEquals("顺丰速运", order.getString("expressCompany"));
		assertEquals("SF9988776655", order.getString("expressNum"));

		// The supporter (李华) opens the order from her order list.
		Harness.logIn(server, "10002");
		MyOrder mine = Ui.open(MyOrder.class, new Intent().putExtra("order_type_extra", "0").putExtra("user", "10002"));
		ListView all = (ListView) ((PullToRefreshSlideListView) mine.findViewById(R.id.usercenter_myorder_lv)).getRefreshableView();
		// Her list holds two orders; row 0 is the one just shipped, as the tracking number awaited
		// below confirms.
		Harness.await(() -> Ui.rows(all) == 2);
		Ui.tapRow(all, 0);
		OrderDetailsActivity hers = Ui.next(mine, OrderDetailsActivity.class);
		Harness.await(() -> Harness.shows(hers, "SF9988776655"));
		assertTrue(Harness.shows(hers, "顺丰速运"));
	}

	@Test
	public void shippingByExpressWithoutANumberIsRefused() {
		// Opened directly with order 6101 and its supporter; the order's stored status is "3"
		// before any shipping.
		OrderSendGoodsActivity send = Ui.open(OrderSendGoodsActivity.class,
				new Intent().putExtra("OrderID", "6101").putExtra("userID", "10002"));
		Ui.tap(send, R.id.is_express_rl);
		// Submits with express chosen but no courier picked and no number entered.
		Ui.tap(send, R.id.func_text);
		assertEquals(send.getString(R.string.courier_not_empty), ShadowToast.getTextOfLatestToast());
		assertFalse(send.isFinishing());
		// The refused submit leaves the screen open and the stored status still at "3".
		assertEquals("3", server.store.find("orders", "orderID", "6101").getString("orderStatus"));
	}

	@Test
	public void theOwnerWritesToAllSupportersOfAProject() {
		CustomerListActivity customers = Ui.open(CustomerListActivity.class, new Intent().putExtra("pid", "102"));
		ListView list = Ui.list(customers, R.id.list_view);
		// Two supporters are listed; the order of the messages checked below matches row 0 to user
		// 10002 and row 1 to user 10001.
		Harness.await(() -> Ui.rows(list) == 2);
		assertTrue(Harness.shows(Ui.row(list, 0), "李华"));
		assertTrue(Harness.shows(Ui.row(list, 1), "张小明"));

		// The title-bar action opens a dialog that writes one message to every supporter.
		Ui.tap(customers, R.id.func_text);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.content_edit)).setText("台灯下周一起发货");
		dialog.findViewById(R.id.send_tv).performClick();
		// The count covers the whole messages table, fixture messages included, and reaches 4 once
		// both new messages are stored.
		Harness.await(() -> server.store.list("messages").size() == 4);
		// The test expects the owner's messages in supporter-list order: first to 10002, then to
		// 10001.
		List<JSONObject> sent = server.store.where("messages", "fromID", "10003");
		assertEquals("10002", sent.get(0).getString("toID"));
		assertEquals("10001", sent.get(1).getString("toID"));
		assertEquals("台灯下周一起发货", sent.get(1).getString("content"));
	}
}
