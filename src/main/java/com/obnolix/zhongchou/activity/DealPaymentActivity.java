/*
 * Shows a payment page for one order in a WebView and opens that order's details when the user
 * leaves. startPayment puts the order id, wap type, callback URL, form HTML and anonymous flag
 * into the launch intent. onCreate binds views, reads those extras, turns on JavaScript with
 * PaymentWebViewClient, and loads the form HTML for type "form" or the callback URL otherwise. The
 * SESSION-TOKEN header is added only to URL loads, when the user is logged in and the host is one
 * of two site hosts.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.PayNavigator;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class DealPaymentActivity extends BaseFragmentActivity implements View.OnClickListener {

    private final long timeoutMillis = 10000L;
    private final String mactyResponseKey = "macty-response";
    private final String mactyMxonlineResponseKey = "macty-mxonline_response";
    private final String mactyMResponseKey = "macty-m_response";
    private final String xonlineReturnKey = "callback-xonline_return";
    private final String xonlineNotifyKey = "callback-xonline_notify";
    private final String alipayReturnKey = "callback-alipay_return";
    private final String alipayNotifyKey = "callback-alipay_notify";
    private final String homeSupportMarker = "home-support";
    private final String ucfpayCloseMarker = "ucfpay_close";
    /**
     * isSiteUrl uses only the host parts of these two values to decide where the token header may
     * be sent.
     */
    private final String mainSiteUrl = "http://m.site-one.example";
    private final String altSiteUrl = "http://m.site-two.example";

    private View backView;
    private TextView titleView;
    WebView paymentWebView;

    private String callbackUrl;
    private String orderId;
    private String wapType;
    private String formData;

    private int payType;
    Timer timeoutTimer;
    boolean pageLoading = true;
    private boolean timerStarted = false;
    /**
     * Stays "0" unless the launch intent carries a non-empty "mAnonymous".
     */
    private String anonymous = "0";

    /**
     * No "extra_pay_type" is put here, so a screen started through this method reads the default
     * 2.
     */
    public static void startPayment(Context context, String orderId, String wapType, String callback, String formData, String anonymous) {
        Intent intent = new Intent(context, DealPaymentActivity.class);
        intent.putExtra("extra_wap_type", wapType);
        intent.putExtra("orderId", orderId);
        intent.putExtra("extra_form_data", formData);
        intent.putExtra("callback", callback);
        intent.putExtra("mAnonymous", anonymous);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.payment_activity);
        // Views are bound before setupWebView uses them, and the extras are read before
        // loadPayPage picks the page from wapType.
        initSocialSdk();
        readIntentExtras();

        setupWebView();
        loadPayPage();
    }

    private void initSocialSdk() {
        backView = findViewById(R.id.back);
        paymentWebView = (WebView) findViewById(R.id.payment_web);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.pay_page);
        backView.setVisibility(View.VISIBLE);
    }

    private void readIntentExtras() {
        // The intent must carry extras; getExtras returns null otherwise and the reads below would
        // throw.
        Bundle extras = getIntent().getExtras();
        callbackUrl = extras.getString("callback");
        payType = extras.getInt("extra_pay_type", 2);
        orderId = extras.getString("orderId");
        wapType = extras.getString("extra_wap_type");
        formData = extras.getString("extra_form_data");
        String newAnonymous = extras.getString("mAnonymous");
        if (!AppUtils.isEmptyOrNull(newAnonymous)) {
            anonymous = newAnonymous;
        }
    }

    private void setupWebView() {
        backView.setOnClickListener(this);
        paymentWebView.getSettings().setJavaScriptEnabled(true);
        paymentWebView.setWebViewClient(new PaymentWebViewClient(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
        }
    }

    private void loadPayPage() {
        LoadingDialogUtil.showLoading(this);
        if ("form".equals(wapType)) {
            loadHtmlData(paymentWebView, formData);
        } else {
            loadUrlWithToken(paymentWebView, callbackUrl);
        }
    }


    /**
     * Order details are opened before the activity finishes, so leaving by back or the back view
     * lands on that order.
     */
    @Override
    public void onBackPressed() {
        PayNavigator.openOrderDetailsAlt(this, orderId, anonymous);
        super.onBackPressed();
    }

    /**
     * Appends "/zcw" to the current user agent, and appends it again on each call. The token comes
     * from the app, or from the stored "config"/"token" value when that is empty. The header map
     * stays empty when the user is logged out or the host is not a site host.
     */
    void loadUrlWithToken(WebView webView, String url) {
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + "/zcw");
        Map<String, String> extraHeaders = new HashMap<String, String>();
        MobileApplication app = (MobileApplication) getApplication();
        if (app.isLoggedIn() && isSiteUrl(url)) {
            String token = app.getToken();
            if (token == null || token.length() <= 0) {
                token = AppUtils.getString2(app, "config", "token");
            }
            extraHeaders.put("SESSION-TOKEN", token);
        }
        webView.loadUrl(url, extraHeaders);
    }

    /**
     * The check ignores case. A null URL, a scheme other than http/https, or a URI with no host
     * gives false; an https URL on either site host gives true.
     */
    private boolean isSiteUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        if (host == null || !("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))) {
            return false;
        }
        return host.equalsIgnoreCase(Uri.parse(mainSiteUrl).getHost())
                || host.equalsIgnoreCase(Uri.parse(altSiteUrl).getHost());
    }

    /**
     * The HTML string is loaded directly as UTF-8 text/html with no base URL.
     */
    private void loadHtmlData(WebView webView, String htmlData) {
        String ua = webView.getSettings().getUserAgentString();
        webView.getSettings().setUserAgentString(ua + "/zcw");
        Map<String, String> extraHeaders = new HashMap<String, String>();
        MobileApplication app = (MobileApplication) getApplication();
        if (app.isLoggedIn()) {
            String token = app.getToken();
            if (token == null || token.length() <= 0) {
                token = AppUtils.getString2(app, "config", "token");
            }
            extraHeaders.put("SESSION-TOKEN", token);
        }
        webView.loadData(htmlData, "text/html; charset=UTF-8", null);
    }

}
