/*
 * Shows an agreement page in an InfiniteWebView under a titled bar with a back button. initViews
 * binds the views and the RegistPactCloseListener, and loadData then loads a fixed page URL.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.InfiniteWebView;

public class RegistPactActivity extends BaseActivity {
    private View     backButton;
    private TextView titleView;
    private InfiniteWebView      webView;

    @Override
    protected void initContentView() {
        setContentView(R.layout.user_question_content);
    }

    @Override
    protected void initViews() {
        backButton = findViewById(R.id.back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new RegistPactCloseListener(this));
        titleView   = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.regist_needgreed);
        webView = (InfiniteWebView) findViewById(R.id.questions_webview);
    }

    @Override
    protected void loadData() {
        // Depends on initViews having already assigned webView.
        webView.loadUrl("http://www.crowdfund.example/app/reg_agreement.html");
    }

}
