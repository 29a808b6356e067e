/*
 * Loads a product's description page into the check screen's web view. It tags the user agent,
 * adds the session token header when the user is logged in, and shows the product name as the
 * title.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;

import java.util.HashMap;

class ProductDescLoadCallback extends ApiCallback<DetailProductHeadContent> {
    final ProductDetailsCheckActivity activity;

    ProductDescLoadCallback(ProductDetailsCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(DetailProductHeadContent headContent, boolean fromNet) {
        // A null response leaves the web view and title unchanged.
        if (headContent != null) {
            activity.webView.setVisibility(View.VISIBLE);
            // "/zcw" is appended to the current user agent, for example "...Mobile Safari/537.36"
            // becomes "...Mobile Safari/537.36/zcw".
            activity.webView.getSettings().setUserAgentString((new StringBuilder(String.valueOf(activity.webView.getSettings().getUserAgentString()))).append("/zcw").toString());
            String token = "";
            HashMap headers = new HashMap();
            if (activity.app.isLoggedIn()) {
                token = activity.app.getSessionToken();
                // When the session has no token, the one stored in the "config" preferences under
                // "token" is used.
                if (token == null || token.length() <= 0) {
                    token = AppUtils.getString2(activity.app, "config", "token");
                }
                // The header is added only for a logged-in user; otherwise the map is sent empty.
                headers.put("SESSION-TOKEN", token);
            }
            // The headers go with this load request only.
            activity.webView.loadUrl(headContent.getDescUrl(), headers);
            activity.titleView.setText(headContent.getName());
        }
    }
}
