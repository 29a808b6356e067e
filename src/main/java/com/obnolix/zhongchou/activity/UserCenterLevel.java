/*
 * Shows the user's level information page in an InfiniteWebView under a level info title, with the
 * back control made visible and given a close listener.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.widget.InfiniteWebView;

public class UserCenterLevel extends BaseActivity {

    private String levelValue;
    private TextView titleView;
    private View backView;
    private InfiniteWebView webView;
    
    @Override
    protected void setupLayout() {
        setContentView(R.layout.usercenter_level);
        // levelValue is read here and used only by loadLevelPage, so this setup step has to run
        // before the page load or loadUrl receives null.
        levelValue = getIntent().getStringExtra("level");
    }

    @Override
    protected void findViews() {
        backView = findViewById(R.id.back);
        backView.setVisibility(View.VISIBLE);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.usercenter_level_info);
        webView =(InfiniteWebView)findViewById(R.id.level_webview);
    }

    @Override
    protected void bindBackClick() {
        backView.setOnClickListener(new UserCenterLevelCloseListener(this));
    }

    @Override
    protected void loadLevelPage() {
        // the "level" extra holds the address of the level page
        webView.loadUrl(levelValue);
    }
    
}
