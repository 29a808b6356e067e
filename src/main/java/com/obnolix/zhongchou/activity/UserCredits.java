/*
 * Shows a web page in an InfiniteWebView. initLayout reads the page address from the credits
 * intent extra, initViews sets the title and shows the back view, and loadData loads that address.
 * So the extra must be supplied when the activity is started.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.InfiniteWebView;

public class UserCredits extends BaseActivity {
	private InfiniteWebView webView;
	private View backView;
	private String creditsUrl;
	private TextView titleText;

	@Override
	protected void initLayout() {
		setContentView(R.layout.user_credits);
		creditsUrl = getIntent().getStringExtra("credits");
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.user_credits);
		webView = (InfiniteWebView) findViewById(R.id.credits_webview);

	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(new UserCreditsCloseListener(this));

	}

	@Override
	protected void loadData() {
		webView.loadUrl(creditsUrl);
	}

}
