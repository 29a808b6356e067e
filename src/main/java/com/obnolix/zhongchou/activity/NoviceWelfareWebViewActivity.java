/*
 * Loads the URL passed as the "url" extra into an in-app WebView with the user agent "zcw", adding
 * the session token as a request header when the user is logged in.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;

public class NoviceWelfareWebViewActivity extends BaseActivity {

	// views
	private View backView;
	private TextView titleView;
	private WebView webView;

	private String url;

	@Override
	protected void initLayout() {
		setContentView(R.layout.novice_welfare_webview_activity);
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
		}
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.novice_welfare_backImg);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.novice_welfare_title);
		titleView.setText(R.string.novice_welfare_about);
		webView = (WebView) findViewById(R.id.novice_welfare_webview);
	}

	@Override
	protected void initListeners() {
		backView.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.novice_welfare_backImg:
			finish();
			break;
		}
	}

	@Override
	protected void loadData() {
		webView.getSettings().setUserAgentString("zcw");
		HashMap<String, String> head = new HashMap<String, String>();
		// The SESSION-TOKEN header is added only for a logged-in user; when the in-memory token is
		// null or empty, the token stored under "config" is used instead.
		if (app.isLogin()) {
			String token = app.getToken();
			if (token == null || token.length() <= 0) {
				token = AppUtils.getString2(app, "config", "token");
			}
			head.put("SESSION-TOKEN", token);
		}
		// When the user is not logged in the header map is empty, so the page loads without a
		// token.
		webView.loadUrl(url, head);
	}
}
