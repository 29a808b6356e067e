/*
 * Checks the debug screen that sets the app's API address. AppConfig.apiUrl is first pointed at a
 * dead address, and the test server's host and port are typed in and confirmed. The test then
 * checks the stored URL and sends a real NetRequest that must be answered by the test server.
 */
package com.obnolix.zhongchou.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.Harness;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.EnvironmentalSettingActivity;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import apiserver.ApiServer;

/** The debug screen points the app's API at another host; the app's requests then go there. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentalSettingTest {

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
	public void theTypedHostBecomesTheApiAddress() {
		// A start value that cannot reach the test server, so the later request succeeds only
		// through the address the screen sets.
		AppConfig.apiUrl = "http://127.0.0.1:1/";
		EnvironmentalSettingActivity screen = Robolectric.buildActivity(EnvironmentalSettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EnvironmentalSettingActivity.class)).setup().get();
		String host = server.url().substring("http://".length(), server.url().length() - 1);
		((EditText) screen.findViewById(R.id.input_edit)).setText(host);
		screen.findViewById(R.id.sure).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(server.url(), AppConfig.apiUrl);

		// The callback's result is held in an AtomicReference, because it may be set on another
		// thread while the test polls.
		final AtomicReference<UserInfo> user = new AtomicReference<UserInfo>();
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/info?uid=10002";
		vo.context = RuntimeEnvironment.getApplication();
		vo.obj = UserInfo.class;
		NetRequest.submitTask(vo, new ApiCallback<UserInfo>() {
			@Override
			public void onSuccess(UserInfo result, boolean fromNet) {
				user.set(result);
			}
		}, "get");
		Harness.await(() -> user.get() != null);
		// Getting user 10002 back shows the request reached the test server.
		assertEquals("10002", user.get().getUserID());
	}
}
