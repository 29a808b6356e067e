/*
 * Robolectric tests cover user 10001's shipping addresses: listing them, adding one through
 * province and city spinners, editing, making one the default, deleting, and refusing bad input.
 * Each test starts a fresh ApiServer, opens DeliveryAddressManagementActivity as the profile
 * screen does, and follows the screens it starts with Screens.follow. The list's title-bar action
 * toggles an edit mode. In that mode a tapped row opens the editor; outside it, a tap asks whether
 * to make the row the default. For that reason the main test taps the action in a set order.
 * Results are checked in the server's addresses table as well as on screen.
 */
package com.obnolix.zhongchou.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.Spinner;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.AddSupporterAddress;
import com.obnolix.zhongchou.activity.DeliveryAddressManagementActivity;
import com.obnolix.zhongchou.activity.EditSupporterAddress;
import com.obnolix.zhongchou.util.LoadingDialogUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import apiserver.ApiServer;

/** The shipping addresses, from Me → profile → address. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	/**
	 * Started in setUp and stopped in tearDown, so each test begins with the two fixture
	 * addresses.
	 */
	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The address list as the profile screen opens it. */
	private DeliveryAddressManagementActivity openList(int expectedRows) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeliveryAddressManagementActivity.class);
		// The "UserCenter" extra names the profile screen as the caller.
		intent.putExtra("activity", "UserCenter");
		DeliveryAddressManagementActivity list = Robolectric.buildActivity(DeliveryAddressManagementActivity.class, intent).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.support_address_list);
		// Screens.rows leaves headers and footers out, so expectedRows counts addresses only.
		Harness.await(() -> Screens.rows(rows) == expectedRows);
		return list;
	}

	private List<JSONObject> addresses() {
		// The tests treat index 2 of this list as the newest address, after the two from the
		// fixture.
		return server.store.where("addresses", "userID", "10001");
	}

	@Test
	public void addEditSetDefaultAndDeleteAnAddress() {
		DeliveryAddressManagementActivity list = openList(2);
		ListView rows = (ListView) list.findViewById(R.id.support_address_list);
		assertTrue(Harness.shows(Screens.row(rows, 0), "北京北京海淀区中关村大街27号"));

		// add, with the province and city picked from the local city database
		addFrom(list);
		// The add button starts AddSupporterAddress, which Screens.follow asserts.
		AddSupporterAddress add = Screens.follow(list, AddSupporterAddress.class);
		Spinner province = (Spinner) add.findViewById(R.id.add_address_province_name_text);
		Spinner city = (Spinner) add.findViewById(R.id.add_address_city_name_text);
		// The spinners fill from the local city database only after layout, so the test waits for
		// the city spinner to show its default before changing the province.
		Screens.settle(() -> "北京".equals(city.getSelectedItem()));
		province.setSelection(indexOf(province, "广东"));
		// Picking a province refills the city spinner; waiting for the new province's first city
		// keeps the next pick from reading the old list.
		Screens.settle(() -> city.getAdapter() != null && "广州".equals(city.getItemAtPosition(0)));
		city.setSelection(indexOf(city, "深圳"));
		Screens.settle(() -> "深圳".equals(city.getSelectedItem()));
		Screens.type(add, R.id.add_address_name_edit, "张小明");
		Screens.type(add, R.id.add_address_tel_edit, "13800000001");
		Screens.type(add, R.id.add_address_detail_edit, "南山区科技园1号");
		Screens.tap(add, R.id.save_text);
		Harness.await(add::isFinishing);
		// Index 2 is the address just added, and a new address is stored as not default ("0").
		JSONObject added = addresses().get(2);
		assertEquals("广东", added.getString("province"));
		assertEquals("深圳", added.getString("city"));
		assertEquals("南山区科技园1号", added.getString("address"));
		assertEquals("0", added.getString("default"));

		// edit: the list's edit mode opens the editor on a tapped address
		list = openList(3);
		rows = (ListView) list.findViewById(R.id.support_address_list);
		// This first tap turns edit mode on, so the row tap opens the editor.
		Screens.tap(list, R.id.func_text);
		Screens.tapRow(rows, 2);
		EditSupporterAddress edit = Screens.follow(list, EditSupporterAddress.class);
		Spinner editCity = (Spinner) edit.findViewById(R.id.edit_address_city_name_text);
		// The editor shows the saved city only once its spinners have settled.
		Screens.settle(() -> "深圳".equals(editCity.getSelectedItem()));
		Screens.type(edit, R.id.edit_person_detailaddress, "南山区科技园2号");
		Screens.tap(edit, R.id.func_text);
		Harness.await(edit::isFinishing);
		assertEquals("南山区科技园2号", added.getString("address"));
		assertEquals("深圳", added.getString("city"));

		// set as default: a tap outside edit mode asks, OK sets it
		Screens.tap(list, R.id.func_text);
		// The preceding tap turned edit mode off, so this row tap asks whether to make the address
		// the default.
		Screens.tapRow(rows, 2);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.findViewById(R.id.dialog_ok_tv).performClick();
		Harness.await(() -> "1".equals(added.getString("default")));
		// Only one address stays default: the former default at index 0 drops to "0".
		assertEquals("0", addresses().get(0).getString("default"));

		// delete it in the editor
		Screens.tap(list, R.id.func_text);
		// Edit mode is on again, so the tap opens the editor, whose delete button removes the
		// address.
		Screens.tapRow(rows, 2);
		edit = Screens.follow(list, EditSupporterAddress.class);
		Screens.tap(edit, R.id.edit_delete);
		Harness.await(edit::isFinishing);
		assertEquals(2, addresses().size());
		// Looking up the removed id finds nothing.
		assertNull(server.store.find("addresses", "addressID", added.getString("addressID")));
	}

	@Test
	public void savingAnAddressDeletedElsewhereEndsTheWaitWithTheServersWord() {
		DeliveryAddressManagementActivity list = openList(2);
		ListView rows = (ListView) list.findViewById(R.id.support_address_list);
		Screens.tap(list, R.id.func_text);
		Screens.tapRow(rows, 1);
		EditSupporterAddress edit = Screens.follow(list, EditSupporterAddress.class);
		// Removing the address from the store after the editor opened means the save targets an
		// address that no longer exists.
		server.store.list("addresses").remove(addresses().get(1));
		Screens.tap(edit, R.id.func_text);
		// The test requires a toast, the loading dialog closed, and the editor still open after
		// the failed save.
		Harness.await(() -> ShadowToast.getTextOfLatestToast() != null);
		Harness.await(() -> !LoadingDialogUtil.loadingDialog.isShowing());
		assertTrue(!edit.isFinishing());
	}

	@Test
	public void anAddressWithoutNameOrWithAShortPhoneIsRefused() {
		DeliveryAddressManagementActivity list = openList(2);
		addFrom(list);
		AddSupporterAddress add = Screens.follow(list, AddSupporterAddress.class);
		// The name is left empty, so the first save is refused with collect_info_notnull.
		Screens.type(add, R.id.add_address_tel_edit, "13800000001");
		Screens.type(add, R.id.add_address_detail_edit, "南山区科技园1号");
		Screens.tap(add, R.id.save_text);
		assertEquals(add.getString(R.string.collect_info_notnull), ShadowToast.getTextOfLatestToast());

		Screens.type(add, R.id.add_address_name_edit, "张小明");
		// With a name present, a seven-digit phone is refused with please_phone instead.
		Screens.type(add, R.id.add_address_tel_edit, "1380000");
		Screens.tap(add, R.id.save_text);
		assertEquals(add.getString(R.string.please_phone), ShadowToast.getTextOfLatestToast());
		// Running the clock 100 ms lets any request the screen queued reach the server before the
		// checks below.
		Harness.advance(100);
		assertEquals(2, addresses().size());
		assertTrue(!add.isFinishing());
		// The server's request log must hold no add-address call.
		assertTrue(server.requests.toString().indexOf("user/addaddress") < 0);
	}

	/** Taps "add an address" under the list. */
	private static void addFrom(DeliveryAddressManagementActivity list) {
		ListView rows = (ListView) list.findViewById(R.id.support_address_list);
		// Asking for the row at the address count reaches the first footer, since row adds the
		// header count: with h headers and two addresses that is position h+2, the footer with the
		// add button.
		Screens.row(rows, Screens.rows(rows)).findViewById(R.id.addAddress).performClick();
	}

	/**
	 * A linear search over the spinner's items; an absent name fails the test with an
	 * AssertionError naming it.
	 */
	private static int indexOf(Spinner spinner, String name) {
		for (int i = 0; i < spinner.getCount(); i++) {
			if (name.equals(spinner.getItemAtPosition(i))) {
				return i;
			}
		}
		throw new AssertionError(name + " is not offered");
	}
}
