/*
 * Shows the user's invitation page from the inviteUrl extra in a JavaScript-enabled web view, with
 * a back-button listener and a web view client both built around this activity. The system back
 * key steps the web view back one page when inSubPage is set, and otherwise closes the screen.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.widget.InfiniteWebView;

public class InviteActivity extends BaseActivity {
	private View backView;
	TextView titleView;
	private RelativeLayout closeLayout;
	private InfiniteWebView webView;
	private String inviteUrl;
	private View container;
	/**
	 * Package-visible; this class only ever clears it.
	 */
	boolean inSubPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readIntent();
		// Needs webView and closeLayout bound by initViews before it runs.
		loadPage();
	}

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			inviteUrl = intent.getStringExtra("inviteUrl");
		}
	}

	@Override
	protected void initLayout() {
		setContentView(R.layout.user_credits);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.my_invitation);
		webView = (InfiniteWebView) findViewById(R.id.credits_webview);
		closeLayout = (RelativeLayout) findViewById(R.id.close42);
		container = findViewById(R.id.container);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	private void loadPage() {
		closeLayout.setVisibility(View.GONE);	
		webView.loadUrl(inviteUrl);
	}

	@Override
	protected void initListeners() {
		backView.setOnClickListener(new InviteBackClickListener(this));
		webView.setWebViewClient(new InviteWebViewClient(this));
	}

	@Override
	public void onBackPressed() {
		if (inSubPage) {
			webView.goBack();
			titleView.setText(R.string.my_invitation);
			// Flipping here always leaves it false, since this branch runs only when it was true.
			inSubPage = !inSubPage;
		} else {
			super.onBackPressed();
		}
	}

	final void showShareDialog(String title, String summary, String webUrl,
			String imageUrl) {
		// A new dialog is built on each call, anchored to container.
		ShareDialog shareDialog = new ShareDialog(this, true, container, false,
				null);
		shareDialog.configureShare(title, summary, webUrl, imageUrl, "");
		shareDialog.show();
	}
}
