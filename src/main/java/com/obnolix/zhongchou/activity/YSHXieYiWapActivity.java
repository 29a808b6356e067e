/*
 * Shows the investment agreement for one deal in an embedded web view: the deal id is taken from
 * the launching intent and URL-encoded into the agreement page address, which is loaded on
 * creation with JavaScript on and the app cache off. The back button is the only control.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.InfiniteWebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 * 用户阅读投资协议
 */
public class YSHXieYiWapActivity extends BaseFragmentActivity implements View.OnClickListener{

    private ImageView backButton;
    private TextView titleView;
    private InfiniteWebView webView;

    private String dealId;

    /**
     * Launch helper; the extra key matches the one read in initDealId.
     */
    public static void start(Context context, String dealId){
        Intent intent = new Intent(context,YSHXieYiWapActivity.class);
        intent.putExtra("extra_deal_id",dealId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysh_xie_yi_wap);

        // Views and the deal id must be set before the web settings and URL below use them.
        initViews();
        initDealId();
        initListeners();

        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(false);
        webSettings.setJavaScriptEnabled(true);
        // Uri.encode escapes characters in the deal id, slashes included, so it forms a single
        // path segment.
        webView.loadUrl("https://m.crowdfund.example/index-agreements/"+Uri.encode(dealId));
    }

    private void initViews(){
        backButton = (ImageView) this.findViewById(R.id.back);
        titleView = (TextView) this.findViewById(R.id.title);
        titleView.setText(R.string.ysh_invest_x_y_text);

        webView = (InfiniteWebView) this.findViewById(R.id.web_view);
    }

    private void initDealId(){
        this.dealId = this.getIntent().getStringExtra("extra_deal_id");
    }

    private void initListeners(){
        backButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:{
                onBackPressed();
                break;
            }
        }
    }
}
