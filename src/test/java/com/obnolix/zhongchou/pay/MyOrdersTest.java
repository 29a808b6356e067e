/*
 * Robolectric tests drive user 10001's order list, opened as the Me tab's all-orders view, and the
 * screens its rows open. setUp waits for the two fixture orders: row 0 is the unpaid order 6002
 * and row 1 the shipped order 6001. openOrder taps a row, follows the details screen and waits for
 * the given status text. The tests cover logistics, confirming receipt, deleting the unpaid order,
 * and how a swipe cancelled midway leaves a row.
 */
package com.obnolix.zhongchou.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.LogisticsActivity;
import com.obnolix.zhongchou.activity.MyOrder;
import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.widget.ptrlv.slidelv.PullToRefreshSlideListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import apiserver.ApiServer;

/** My orders: an order's details, its logistics, confirming receipt, deleting an unpaid one. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersTest {

	private ApiServer server;
	/**
	 * The list screen and its inner ListView are set once in setUp and shared by every test.
	 */
	private MyOrder orders;
	private ListView all;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
		// as the Me tab's "all orders" opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyOrder.class);
		// Type "0" selects the all-orders tab.
		intent.putExtra("order_type_extra", "0");
		intent.putExtra("user", "10001");
		orders = Robolectric.buildActivity(MyOrder.class, intent).setup().get();
		all = (ListView) ((PullToRefreshSlideListView) orders.findViewById(R.id.usercenter_myorder_lv)).getRefreshableView();
		// Tests index rows 0 and 1 only after this wait.
		Harness.await(() -> Screens.rows(all) == 2);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private OrderDetailsActivity openOrder(int row, String status) {
		Screens.tapRow(all, row);
		OrderDetailsActivity details = Screens.follow(orders, OrderDetailsActivity.class);
		// Waiting for the status text ensures the details have loaded before the caller reads
		// them.
		Harness.await(() -> Harness.shows(details, status));
		return details;
	}

	@Test
	public void detailsLogisticsAndReceiptOfAShippedOrder() {
		assertTrue(Harness.shows(Screens.row(all, 1), "已发货"));
		OrderDetailsActivity details = openOrder(1, "已发货");
		assertTrue(Harness.shows(details, "SF1002003004"));

		Screens.tap(details, R.id.look_wu_liu_btn);
		LogisticsActivity logistics = Screens.follow(details, LogisticsActivity.class);
		ListView trace = (ListView) logistics.findViewById(R.id.logistics_lv);
		// The logistics list holds three trace entries once loaded.
		Harness.await(() -> Screens.rows(trace) == 3);
		assertTrue(Harness.shows(logistics, "顺丰速运"));
		assertTrue(Harness.shows(Screens.row(trace, 0), "快件到达【北京海淀】，正在派送"));

		// Receipt is confirmed on the details screen, and the dialog's yes moves order 6001 to
		// status "5".
		Screens.tap(details, R.id.repay_button);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.standard_yes).performClick();
		Harness.await(() -> "5".equals(server.store.find("orders", "orderID", "6001").getString("orderStatus")));
		Harness.await(() -> Harness.shows(details, details.getString(R.string.already_success)));
	}

	@Test
	public void deleteAnUnpaidOrder() {
		OrderDetailsActivity details = openOrder(0, "待付款");
		Screens.tap(details, R.id.cancel_btn);
		ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_ok_tv).performClick();
		Harness.await(details::isFinishing);
		assertNull(server.store.find("orders", "orderID", "6002"));
		// Deleting the unpaid order brings item 1103's support count to "7"; SupportPayTest's
		// refusal test sees it at "8" in the fixture.
		assertEquals("7", server.store.find("items", "itemID", "1103").getString("supportCount"));
		// The list then drops to one row.
		Harness.await(() -> Screens.rows(all) == 1);
	}

	@Test
	public void aSlideCancelledHalfwaySettlesTheRow() {
		// the unpaid order, the one row that can be deleted
		View row = all.getChildAt(all.getHeaderViewsCount() - all.getFirstVisiblePosition());
		int[] at = new int[2];
		row.getLocationInWindow(at);
		// The touch lands 80% across the row and at half its height.
		float x = at[0] + row.getWidth() * 0.8f, y = at[1] + row.getHeight() / 2f;
		long start = SystemClock.uptimeMillis();
		orders.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, y, 0));
		// Six moves of 10 px each drag 60 px to the left, enough to slide the row partly open, as
		// the assertion below requires.
		for (int i = 1; i <= 6; i++) {
			orders.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10, MotionEvent.ACTION_MOVE, x - i * 10, y, 0));
		}
		assertTrue(row.getScrollX() > 0);
		// A cancel, not an up, ends the gesture.
		orders.dispatchTouchEvent(MotionEvent.obtain(start, start + 70, MotionEvent.ACTION_CANCEL, x - 60, y, 0));
		// Running the clock and drawing lets the row's settling scroll finish, after which it must
		// be back at 0.
		Harness.advance(1000);
		Harness.draw(orders);
		assertEquals(0, row.getScrollX());
	}
}
