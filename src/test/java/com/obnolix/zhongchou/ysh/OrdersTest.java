/*
 * Opens orders already in the server's store for user 10001 from the equity order list, through
 * their detail screen. It then checks what uploading a transfer proof and cancelling a reservation
 * change in the store and on screen. For each test, the static image cache directory is pointed
 * into a JUnit temporary folder and put back afterwards. The photo upload is fed a generated JPEG
 * as the album's result.
 */
package com.obnolix.zhongchou.ysh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.YSHOrderDetailActivity;
import com.obnolix.zhongchou.activity.YSHOrderListActivity;
import com.obnolix.zhongchou.activity.YSHUploadCertificateActivity;
import com.obnolix.zhongchou.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

import apiserver.ApiServer;

/** The equity orders, an order's detail, cancelling a reservation and the proof of an offline transfer. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ApiServer server;
	private String imageCacheDir;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
		Harness.logIn(server, "10001");
		// Saved first so tearDown can restore it; the field is static, so a leftover path would
		// reach later tests.
		imageCacheDir = AppConfig.imageCacheDir;
		AppConfig.imageCacheDir = folder.newFolder("images").getAbsolutePath() + File.separator;
	}

	@After
	public void tearDown() {
		AppConfig.imageCacheDir = imageCacheDir;
		server.stop();
	}

	/** The detail of the only order on the tab, as its row opens it. */
	private YSHOrderDetailActivity openOnlyOrder(int tab, String status) {
		YSHOrderListActivity orders = Screens.equityOrders();
		ListView list = Screens.orderTab(orders, tab);
		// Waits until the tab lists exactly one order with this status, so row 0 is that order.
		Harness.await(() -> Screens.rows(list, R.id.status_tv).equals(Arrays.asList(status)));
		Screens.row(list, 0).performClick();
		return Screens.follow(orders, YSHOrderDetailActivity.class);
	}

	@Test
	public void aProofOfTheTransferConfirmsTheInvestment() throws Exception {
		YSHOrderDetailActivity detail = openOnlyOrder(1, "扣款中");
		assertEquals("社区生鲜连锁", Screens.text(detail, R.id.project_name_tv));
		assertEquals("上传凭证", Screens.text(detail, R.id.pay_tv));
		Screens.tap(detail, R.id.pay_tv);
		// Peeked before follow takes it, so the upload's result can be handed back to the detail
		// at the end.
		Intent asked = shadowOf(detail).peekNextStartedActivity();
		YSHUploadCertificateActivity upload = Screens.follow(detail, YSHUploadCertificateActivity.class);

		AdapterView<?> photos = (AdapterView<?>) upload.findViewById(R.id.photos_grid);
		// The first grid cell, drawn through the adapter and clicked, opens the dialog that offers
		// the album.
		photos.getAdapter().getView(0, null, photos).performClick();
		Dialog choice = ShadowDialog.getLatestDialog();
		choice.findViewById(R.id.album_tv).performClick();
		IntentForResult album = shadowOf(upload).getNextStartedActivityForResult();
		File photo = folder.newFile("transfer.jpg");
		ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", photo);
		// The album's reply is given by hand: RESULT_OK with one path, the 64 by 48 JPEG written
		// just above.
		shadowOf(upload).receiveResult(album.intent, Activity.RESULT_OK,
				new Intent().putExtra("selected_path_extra", new ArrayList<String>(Arrays.asList(photo.getPath()))));
		Screens.tap(upload, R.id.func_text);
		Harness.await(upload::isFinishing);

		JSONObject order = server.store.find("ysh_orders", "id", "3402");
		assertEquals("CONFIRM_PAY", order.getString("order_status"));
		JSONObject uploaded = server.store.list("uploads").getJSONObject(0);
		assertEquals("13", uploaded.getString("type"));
		// The image's stored path starts with $BASE/, which the order's proof holds replaced by
		// the server's url.
		assertEquals(Arrays.asList(uploaded.getString("image").replace("$BASE/", server.url())), order.getJSONArray("proof"));
		// The detail gets the upload screen's own result intent, after which its button is
		// disabled and both texts change.
		shadowOf(detail).receiveResult(asked, Activity.RESULT_OK, shadowOf(upload).getResultIntent());
		assertEquals("已上传凭证", Screens.text(detail, R.id.pay_tv));
		assertFalse(detail.findViewById(R.id.pay_tv).isEnabled());
		assertEquals("已确认支付", Screens.text(detail, R.id.order_status_tv));
	}

	@Test
	public void aReservationWithItsDepositUnpaidCanBeCancelled() {
		YSHOrderDetailActivity detail = openOnlyOrder(0, "支付保证金");
		assertEquals("10万元", Screens.text(detail, R.id.order_money_tv));
		Screens.tap(detail, R.id.cancel_tv);
		// Cancelling asks for confirmation, and OK in the latest dialog confirms it.
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok_tv).performClick();
		Harness.await(detail::isFinishing);
		assertEquals("订单删除成功!", ShadowToast.getTextOfLatestToast());
		assertNull(server.store.find("ysh_reserves", "id", "3302"));
		// An 8万 reservation takes deal 301 to 380000 in ReserveTest, so the deal starts at 300000;
		// removing this 10万 reservation lowers that by 100,000 to 200000.
		assertEquals("200000", server.store.find("projects", "projectID", "301").getString("supportMoney"));
	}
}
