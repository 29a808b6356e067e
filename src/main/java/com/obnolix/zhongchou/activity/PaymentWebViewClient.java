/*
 * Drives the payment WebView. Each URL passed to shouldOverrideUrlLoading is reloaded through the
 * activity with a token, and the screen is left when a URL on either of two shop hosts carries a
 * known response or callback marker. Loading dialogs close on navigation and on page finish. The
 * first page start with pageLoading set starts a 10-second timeout.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.obnolix.zhongchou.util.LoadingDialogUtil;

import java.util.Timer;

class PaymentWebViewClient extends WebViewClient {
	
	final DealPaymentActivity outer;

	PaymentWebViewClient(DealPaymentActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onPageStarted(WebView view, String url, Bitmap icon) {
        super.onPageStarted(view, url, icon);
        if (this.outer.pageLoading) {
            // pageLoading is cleared right after scheduling, so only one timer is created; the 1
            // ms period has no effect because the task cancels the timer on its first run.
            this.outer.timeoutTimer = new Timer();
            PaymentTimeoutTask timeoutTask = new PaymentTimeoutTask(this);
            this.outer.timeoutTimer.schedule(timeoutTask, 10000, 1);
            this.outer.pageLoading = false;
        }
    }

	@Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        this.outer.loadUrlWithToken(this.outer.paymentWebView, url);
        LoadingDialogUtil.dismissLoadingSafely();

        if ( url.startsWith("http://m.shop-one.example") || url.startsWith("http://m.shop-two.example")) {
            if (url.contains("http://m.shop-one.example/macty-mxonline_response")) {
                this.outer.onBackPressed();
            }else if (url.contains("home-support")
                    || url.contains("ucfpay_close")
                    || url.contains("macty-response")
                    || url.contains("macty-mxonline_response")
                    || url.contains("macty-m_response")
                    || url.contains("callback-xonline_return")
                    || url.contains("callback-xonline_notify")
                    || url.contains("callback-alipay_return")
                    || url.contains("callback-alipay_notify")) {

                this.outer.onBackPressed();
            }
        }
        // Returning true keeps the WebView from loading the URL itself, since the URL was handed
        // to loadUrlWithToken above.
        return true;

	}

	@Override
    public void onPageFinished(WebView view, String url) {
        LoadingDialogUtil.dismissLoadingSafely();
        super.onPageFinished(view, url);
    }
}
