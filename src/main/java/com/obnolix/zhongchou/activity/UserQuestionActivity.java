/*
 * Shows the FAQ page in an InfiniteWebView under a titled header. Both the on-screen back view and
 * the hardware back key first step back through the web view's history, and leave the screen only
 * when there is no earlier page.
 */
package com.obnolix.zhongchou.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.InfiniteWebView;

public class UserQuestionActivity extends BaseActivity {
	private View backView;
	private TextView titleText;
	private InfiniteWebView webView;

	@Override
	protected void initLayout() {
		setContentView(R.layout.user_question);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.set_question);
		webView = (InfiniteWebView) findViewById(R.id.question_webviews);
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			// While the web view has history, a tap moves back one page; finish runs only from the
			// first page.
			if (webView.canGoBack()) {
				webView.goBack();
				break;
			} else {
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void loadData() {
		webView.loadUrl("http://www.app-host.example/app/faq.html");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key while history remains; otherwise the default handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
