/*
 * Opens the web-page screens directly with the extras a caller passes (url, and for the banner
 * page an image and a title) and checks what their X5 WebView was asked to load. One test hands a
 * project link straight to the page's WebViewClient to check that the link starts the project
 * detail. Each test starts and stops its own local server, whose base address builds the page
 * addresses.
 */
package com.obnolix.zhongchou.discover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.HomeGallayActivity;
import com.obnolix.zhongchou.activity.NoviceWelfareWebViewActivity;
import com.obnolix.zhongchou.activity.ProductDetailsActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import apiserver.ApiServer;

/** An H5 page opened from Home loads the address it was given, in the X5 web view. */
@RunWith(RobolectricTestRunner.class)
public class H5PageTest {

	private ApiServer server;

	@Before
	public void setUp() throws Exception {
		server = Harness.startServer();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aBannerPageLoadsItsAddressUnderItsTitle() {
		String url = server.url() + "h5/guide.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGallayActivity.class)
				.putExtra("url", url).putExtra("img", server.url() + "img/b2.png").putExtra("title", "众筹新手指南");
		// setup() runs create, start and resume, so the load has been requested by the time the
		// address is read.
		HomeGallayActivity screen = Robolectric.buildActivity(HomeGallayActivity.class, intent).setup().get();
		assertTrue(Harness.shows(screen, "众筹新手指南"));
		// getUrl on the X5 view gives the address the screen loaded from its url extra.
		assertEquals(url, ((WebView) screen.findViewById(R.id.gallary_info_web)).getUrl());
	}

	@Test
	public void aProjectLinkInABannerPageOpensThatProject() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeGallayActivity.class)
				.putExtra("url", server.url() + "h5/guide.html").putExtra("title", "众筹新手指南");
		HomeGallayActivity screen = Robolectric.buildActivity(HomeGallayActivity.class, intent).setup().get();
		// getView returns the platform WebView behind the X5 wrapper, and its shadow holds the
		// WebViewClient the screen set.
		android.webkit.WebView page = (android.webkit.WebView) ((WebView) screen.findViewById(R.id.gallary_info_web)).getView();
		// Calls the client directly as if the page followed the link; the project id 101 follows
		// the question mark.
		Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, server.url() + "redirect_zhongchouapp_dealid?101");
		// The detail intent is read from the recorded starts, so no real navigation is needed.
		Intent detail = Shadows.shadowOf(screen).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("101", detail.getStringExtra("pid"));
	}

	@Test
	public void theWelfareAboutPageLoadsItsAddress() {
		String url = server.url() + "h5/discount.html";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoviceWelfareWebViewActivity.class).putExtra("url", url);
		NoviceWelfareWebViewActivity screen = Robolectric.buildActivity(NoviceWelfareWebViewActivity.class, intent).setup().get();
		assertEquals(url, ((WebView) screen.findViewById(R.id.novice_welfare_webview)).getUrl());
	}
}
