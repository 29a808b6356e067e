/*
 * Displays a recommended project's web page in a JavaScript-enabled web view, with the title bar
 * and share button filled from the intent extras url, img and title. readIntentExtras needs the
 * views found in bindViews, and loadData needs the pageUrl set by readIntentExtras. Page
 * navigation goes to HomeGallayWebViewClient, which receives this activity and can reach the
 * package-visible prefix, extractParam and openProductDetails.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.widget.InfiniteWebView;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;

import java.io.File;

/**
 * 首页推荐项目Web三方
 * 
 */
public class HomeGallayActivity extends BaseActivity {
	String redirectPrefix = "redirect_zhongchouapp_dealid?";
	private View backButton;
	private String imageUrl;
	String pageUrl;
	private TextView shareButton;
	private TextView titleView;
	private String title;
	InfiniteWebView webView;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	protected void bindListeners() {
		backButton.setOnClickListener(this);
		shareButton.setOnClickListener(this);
	}

	@Override
	protected void bindViews() {
		backButton = findViewById(R.id.back);
		webView = (InfiniteWebView) findViewById(R.id.gallary_info_web);
		titleView = (TextView) findViewById(R.id.title);
		shareButton = (TextView) findViewById(R.id.func_text);
	}

	@Override
	@SuppressLint("SetJavaScriptEnabled")
	protected void loadData() {
		webView.loadUrl(pageUrl);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new HomeGallayWebViewClient(this));
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.func_text:
			share();
			break;
		default:
			break;
		}
	}

	/**
	 * 解析URL中的参数，取分隔符之后的部分
	 * 
	 * @param urlString
	 * @param param
	 *            分隔符
	 * @return 恰好分成两段时返回第二段，否则返回空串
	 */
	final String extractParam(String urlString, String param) {
		// The separator is a regular expression, and trailing empty parts are dropped. So
		// "a?pid=15" split on "pid=" gives "a?" and "15" and returns "15", while "a?pid=" gives
		// one part and returns "".
		String[] strings = urlString.split(param);
		if (strings != null && strings.length == 2) {
			return strings[1];
		} else {
			return "";
		}
	}

	void openProductDetails(String pid) {
		Intent intent = new Intent(this, ProductDetailsActivity.class);
		intent.putExtra("pid", pid);
		startActivity(intent);
	}

	@Override
	protected void readIntentExtras() {
		super.readIntentExtras();
		backButton.setVisibility(View.VISIBLE);
		pageUrl = getIntent().getExtras().getString("url");
		imageUrl = getIntent().getExtras().getString("img");
		title = getIntent().getExtras().getString("title");
		// A blank title becomes one space before it reaches the title view and the TITLE
		// replacement in share.
		if (AppUtils.isBlank(title)) {
			title = " ";
		}
		titleView.setText(title);
		shareButton.setText(R.string.share);
		shareButton.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setupLayout() {
		setContentView(R.layout.homegallary_activity);
	}

	private void share() {
		Logger.logInfo("info", "URL+" + webView.getUrl());
		String image = "";
		if (imageUrl == null) {
			image = "";
		} else {
			File parentFile = StorageUtils.getCacheDirectory(this);
			// Points at a cache file named by the image URL's hash code; for example, hash 12345
			// gives the cache directory plus "/12345". The file is not checked to exist.
			image = parentFile.getAbsolutePath() + File.separator + imageUrl.hashCode();
		}
		ShareDialog shareDialog = new ShareDialog(this, true, shareButton, false, null);
		// Share content is set only when a page URL exists, but the dialog is shown either way.
		if (!TextUtils.isEmpty(pageUrl)) {
			shareDialog.configureShare(pageUrl, title, getString(R.string.share_url)
					.replace("TITLE", title).replace("URL", pageUrl) + " ", image, "");
		}
		shareDialog.setSharing(true);
		shareDialog.show();
	}

}
