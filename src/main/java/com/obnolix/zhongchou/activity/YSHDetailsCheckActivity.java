/*
 * Shows a detail page from HTML passed in the launching intent, rendered in an X5 WebView, with a
 * back button and a share dialog built from the same extras' URL, name, summary and image.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ShareDialog;
import com.tencent.smtt.sdk.WebView;

public class YSHDetailsCheckActivity extends BaseActivity {

	private TextView shareButton;

	private String detailName;

	private RelativeLayout backButton;
	private String detailUrl;

	private String summaryText;

	private String h5Html;

	private String imageUrl;

	private WebView productWebView;

	@Override
	protected void setupContent() {
		// The launching intent must carry extras; every field here is read from them before the
		// layout is set.
		Bundle localBundle = getIntent().getExtras();
		detailName = localBundle.getString("name");
		detailUrl = localBundle.getString("url");
		summaryText = localBundle.getString("summary");
		h5Html = localBundle.getString("h5");
		imageUrl = localBundle.getString("imageurl");
		setContentView(R.layout.ysh_detailcheck_activity);
	}

	@Override
	protected void bindViews() {
		backButton = (RelativeLayout) findViewById(R.id.detailCheck_bt_Back);
		shareButton = (TextView) findViewById(R.id.share);
		productWebView = (WebView) findViewById(R.id.product_info_web);
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClicked(View v) {
		switch (v.getId()) {
		case R.id.detailCheck_bt_Back:
			finish();
			break;

		case R.id.share:

			// The share dialog gets the page URL, name, summary and image URL from the extras,
			// with null as the last argument.
			ShareDialog share = new ShareDialog(this, true, v, false);
			share.configureShare(detailUrl, detailName, summaryText, imageUrl, null);
			share.show();

			break;
		}
	}

	@Override
	protected void loadDetailHtml() {
		/** 设置项目主体信息 **/

		productWebView.setVisibility(View.VISIBLE);
		// The HTML comes straight from the "h5" extra and is loaded as UTF-8 text/html; no page
		// URL is fetched.
		productWebView.loadDataWithBaseURL("fake://not/needed", h5Html,
				"text/html", "utf-8", "");
		
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Each time the window regains focus, any open soft keyboard on the focused view is
		// hidden.
		if (hasFocus) {
			InputMethodManager locaMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null) {
				locaMethodManager.hideSoftInputFromWindow(getCurrentFocus()
						.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}
	}

}
