/*
 * Robolectric tests fill in and submit the pre-order form for reward 1401 of project 104 as user
 * 10001. setUp builds the reward from the store's items row and waits until the default address is
 * shown, so each test starts with a filled form. Submitted pre-orders are found in the orders
 * table by orderType "3".
 */
package com.obnolix.zhongchou.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.MakeAppointmentActivity;
import com.obnolix.zhongchou.activity.OrderDetailsActivity;
import com.obnolix.zhongchou.vo.ProductSupportContent;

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

/** Pre-order (预约) a reward, with the default address filled in. */
@RunWith(RobolectricTestRunner.class)
public class PreOrderTest {

	private ApiServer server;
	private MakeAppointmentActivity form;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
		// as the rewards list opens it: the reward as deal/getallitems gave it, and the project
		ProductSupportContent reward = JSON.parseObject(server.store.find("items", "itemID", "1401").toJSONString(),
				ProductSupportContent.class);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MakeAppointmentActivity.class);
		intent.putExtra("productsupportcontent", reward);
		intent.putExtra("productid", "104");
		form = Robolectric.buildActivity(MakeAppointmentActivity.class, intent).setup().get();
		// The default address comes from the server; tests start only after it is shown.
		Harness.await(() -> Harness.shows(form, "北京北京海淀区中关村大街27号"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private List<JSONObject> preOrders() {
		return server.store.where("orders", "orderType", "3");
	}

	@Test
	public void preOrderWithTheDefaultAddress() {
		assertTrue(Harness.shows(form, "张小明"));
		assertTrue(Harness.shows(form, "13800000001"));
		// Nothing is typed before submitting: the name and phone come from the default address.
		Screens.tap(form, R.id.make_appointment_submit);
		Harness.await(() -> preOrders().size() == 1);
		JSONObject order = preOrders().get(0);
		assertEquals("1401", order.getString("itemID"));
		// The pre-order is stored with status "6" and price "68.00", and the reward's support
		// count then reads "46".
		assertEquals("6", order.getString("orderStatus"));
		assertEquals("张小明", order.getString("consignee"));
		assertEquals("北京北京海淀区中关村大街27号", order.getString("address"));
		assertEquals("68.00", order.getString("totalPrice"));
		assertEquals("46", server.store.find("items", "itemID", "1401").getString("supportCount"));
		// the screen then closes and shows the pre-order
		Screens.awaitStart(form);
		OrderDetailsActivity details = Screens.follow(form, OrderDetailsActivity.class);
		Harness.await(() -> Harness.shows(details, "预约成功"));
		assertTrue(form.isFinishing());
	}

	@Test
	public void aNameOfOneCharacterIsRefused() {
		Screens.type(form, R.id.make_appointment_name, "张");
		Screens.tap(form, R.id.make_appointment_submit);
		assertEquals(form.getString(R.string.no_format_name), ShadowToast.getTextOfLatestToast());
		// Running the clock 100 ms gives any queued request time to reach the server before the
		// check that nothing was stored.
		Harness.advance(100);
		assertTrue(preOrders().isEmpty());
	}
}
