/*
 * Intercepts every URL load in HomeGallayActivity's WebView. It records http(s) URLs as pageUrl
 * and opens product details when the URL carries an xid parameter or contains the activity's
 * redirectPrefix. Any other URL is reloaded in the same WebView through loadUrl.
 */
package com.obnolix.zhongchou.activity;

import android.text.TextUtils;

import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

class HomeGallayWebViewClient extends WebViewClient {
	
	final HomeGallayActivity activity;
	
	HomeGallayWebViewClient(HomeGallayActivity activity){
		this.activity = activity;
	}
	
	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.logInfo("HomeGallayActivity", "shouldOverrideUrlLoading url->" + url);
		if (!AppUtils.isBlank(url) && (url.startsWith("http") || url.startsWith("https"))) {
			activity.pageUrl = url;
		}
		// A non-blank xid ends handling at once; a blank xid falls through to the redirect-prefix
		// check.
		if(url.contains("xid=")){
			String xid=activity.extractParam(url, "xid=");
			if(!AppUtils.isBlank(xid)){
				activity.openProductDetails(xid);
				return true;
			}
		}
		if(url.contains(activity.redirectPrefix)){
			// Passes the value that follows the redirect prefix.
			String params = url.substring(url.indexOf(activity.redirectPrefix) + activity.redirectPrefix.length());
			// An empty suffix, as with a URL that ends right at the prefix, opens nothing.
			if(!TextUtils.isEmpty(params)){
				activity.openProductDetails(params);
			}
		}else{
			activity.webView.loadUrl(url);
		}
        // Returning true for every URL means the WebView never follows a link by itself; pages
        // load only through the loadUrl call above.
        return true;
    }
}
