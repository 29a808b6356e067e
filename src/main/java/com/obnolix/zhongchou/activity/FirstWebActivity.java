/*
 * Shows the agreement page in the com.tencent.smtt WebView, under a title and with a back button
 * that closes the screen.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.tencent.smtt.sdk.WebView;

/**
 * 协议网页
 */
public class FirstWebActivity extends BaseActivity {

	@Override
	protected void onViewClick(View view) {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initData() {
		setContentView(R.layout.first_web_activity);
	}

	@Override
	protected void initView() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.ysh_deal_title);
		backButton = findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				FirstWebActivity.this.finish();
			}
		});

		WebView webView = (WebView) findViewById(R.id.ysh_web);
		// Loads one fixed address; nothing from the intent is read.
		webView.loadUrl("http://api.partner.example/terms");

	}

	@Override
	protected void initListeners() {

	}

	private TextView titleView;
	private View backButton;
}
