/*
 * Shows a product's details in a WebView, with back and share buttons in the title bar.
 * initContentView reads the product id ("pid") and an optional DetailProductHeadContent ("info")
 * from the intent before setting the layout. loadData then requests "deal/getdetail" for that id
 * with version "2" and a ProductDescLoadCallback. The WebView's pause, resume and destroy calls
 * follow the activity lifecycle. Sharing builds a ShareDialog from the productInfo fields.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;
import com.obnolix.zhongchou.vo.RequestVo;
import com.tencent.smtt.sdk.WebView;

import java.io.File;

public class ProductDetailsCheckActivity extends BaseActivity {

    private DetailProductHeadContent productInfo;
    TextView   titleView;
    private View     backButton;
    private TextView shareButton;
    WebView webView;
    private String productId;

    @Override
    protected void beforeContentView() {
        super.beforeContentView();
        // Runs in beforeContentView, so the flag is set before initContentView calls
        // setContentView.
        setFeatureEnabled(false);
    }

    @Override
    protected void initContentView() {
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras, since getExtras() is dereferenced directly; the
        // id is later put into the request URL as is.
        productId = extras.getString("pid");
        productInfo = (DetailProductHeadContent) getIntent().getSerializableExtra("info");
        setContentView(R.layout.product_detailcheck_activity);
    }

    @Override
    protected void initViews() {
        titleView   = (TextView) findViewById(R.id.title);
        backButton = findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);

        shareButton = (TextView) findViewById(R.id.func_text);
        shareButton.setText(R.string.share);
        shareButton.setVisibility(View.VISIBLE);

        webView = (WebView) findViewById(R.id.product_info_web);
        // JavaScript is turned on for whatever page this WebView shows.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    protected void onPause(){
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume(){
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy(){
        // The WebView is destroyed before the activity's own teardown runs.
        webView.destroy();
        super.onDestroy();
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.func_text:
                // Without the "info" extra, the share button does nothing.
                if (productInfo != null) {
                    File cacheDirectory = StorageUtils.getCacheDirectory(this);
                    // The local image path is the cache directory plus the image URL's hashCode;
                    // for example, directory "/c" and a URL hashing to -12 give "/c/-12". With no
                    // image URL the path is null. Whether the file exists is not checked here.
                    final String path = productInfo.getImageUrl() == null ? null : cacheDirectory.getAbsolutePath() + File.separator + productInfo.getImageUrl().hashCode();

                    ShareDialog dialog = new ShareDialog(this, true, v, false, null);
                    // Passes the share URL, name, summary, local path and remote image URL in that
                    // order.
                    dialog.configureShare(productInfo.getShareUrl(), productInfo.getName(), productInfo.getSummary(), path, productInfo.getImageUrl());
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void loadData() {
        final RequestVo requestVo = new RequestVo();
        // productId is concatenated as is, so a missing "pid" produces "projectID=null".
        requestVo.requestUrl = "deal/getdetail?projectID=" + productId;
        requestVo.context = context;
        requestVo.obj = DetailProductHeadContent.class;
        requestVo.version = "2";

        NetRequest.submitTask(requestVo,
                new ProductDescLoadCallback(this),
                "get"
        );
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each time the window regains focus, the soft keyboard attached to the currently focused
        // view is hidden; nothing happens when no view has focus.
        if (hasFocus) {
            InputMethodManager imm = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
