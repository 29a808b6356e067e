package com.obnolix.zhongchou.activity;

import android.net.Uri;

import com.obnolix.zhongchou.util.AppUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * Links on the invite page: a link whose action parameter is "share" opens the share dialog
 * with the link's title, desc, url and img parameters; any other link opens inside the web view
 * as a sub page, which the back key leaves again. A sub page shows its own title.
 */
class InviteWebViewClient extends WebViewClient {
	final InviteActivity activity;

	InviteWebViewClient(InviteActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Uri uri = Uri.parse(url);
		if ("share".equals(uri.getQueryParameter("action"))) {
			activity.showShareDialog(uri.getQueryParameter("title"), uri.getQueryParameter("desc"),
					uri.getQueryParameter("url"), uri.getQueryParameter("img"));
			return true;
		}
		activity.inSubPage = true;
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.inSubPage && !AppUtils.isBlank(view.getTitle())) {
			activity.titleView.setText(view.getTitle());
		}
	}
}
