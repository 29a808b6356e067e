/*
 * Shows the project initiation clause page in a WebView, under a title from resources and a
 * visible back control that finishes the activity.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.tencent.smtt.sdk.WebView;

public class InitiateProjectsClauseActivity extends BaseActivity{
	
	private WebView webView;
	private TextView titleView;
	private View backView;
	
	@Override
	protected void initLayout() {
		setContentView(R.layout.initiate_project_clause_activity);
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.webview);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.initiate_clause);
		backView = findViewById(R.id.back);
		// The back control is made visible here, and handleClick finishes the activity when it is
		// tapped.
		backView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}

	}
	
	@Override
	protected void loadClauseUrl() {
		// Loads the fixed agreement page into the WebView.
		webView.loadUrl("http://www.crowdfunding.example/app/agreement.html");
	}

}
