package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * A web page with a title and a back button: the "common_url" extra is shown under the
 * "title_extra" title (coupon rules, links in the square's posts...).
 */
public class CommonWebActivity extends BaseActivity {

	private TextView titleView;
	private View backButton;
	private WebView webView;

	private String url;
	private String title;

	@Override
	protected void initLayout() {
		setContentView(R.layout.first_web_activity);
		url = getIntent().getStringExtra("common_url");
		title = getIntent().getStringExtra("title_extra");
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		if (title != null) {
			titleView.setText(title);
		}
		backButton = findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		webView = (WebView) findViewById(R.id.ysh_web);
		// Links on the page open in this screen rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initListeners() {
		backButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}

	@Override
	protected void loadData() {
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}
