/*
 * Shows the user's identity-verification status and hands the latest status back to the caller
 * when the user leaves. The status object arrives as the "auth_info" extra. When it is absent, a
 * check request is sent and onSuccess stores the reply. Tapping the real-name row opens
 * IdentityActivity under request code 1000, and a non-null status in its OK result replaces the
 * current one. Each replacement goes through refreshAuthInfo, which maps the numeric status to an
 * entry of a string array. onBackPressed returns whatever status is held at that moment.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.vo.CheckUserAuth;

public class IdentityPreAuthActivity extends BaseActivity implements ResponseCallback{

	private View realNameAuthLayout;

	private TextView authInfoText;

	private ImageView backButton;

	private TextView titleView;

	/**
	 * Starts as the launch extra, which may be null. After that it is replaced only by non-null
	 * values, from the server reply or from IdentityActivity's result.
	 */
	private CheckUserAuth authInfo;

	/**
	 * Status labels indexed by the parsed status number. Index 0 also serves as the label for a
	 * missing or unparsable status.
	 */
	private String[] authStatusTexts;

	/**
	 * Uses startActivityForResult so the caller gets the status object back, under the same
	 * "auth_info" key, from onBackPressed's result.
	 */
	public static void start(android.app.Activity activity, int requestCode,
			CheckUserAuth authInfo) {
		Intent starter = new Intent(activity, IdentityPreAuthActivity.class);
		starter.putExtra("auth_info", authInfo);
		activity.startActivityForResult(starter, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_identity_pre_auth);
		doFindViews();
		loadAuthInfo();
	}

	private void doFindViews() {
		backButton = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.identity_auth);
		authInfoText = (TextView) findViewById(R.id.auth_info_tv);
		realNameAuthLayout = findViewById(R.id.real_name_auth_layout);
	}

	private void loadAuthInfo() {
		// Loaded before refreshAuthInfo runs, because getAuthStatusText indexes this array.
		authStatusTexts = getResources().getStringArray(R.array.autherized_array);
		authInfo = (CheckUserAuth) getIntent().getSerializableExtra("auth_info");
		refreshAuthInfo();
		doBindListeners();
	}

	private void doBindListeners() {
		backButton.setOnClickListener(this);
		realNameAuthLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.real_name_auth_layout:
			startIdentityActivity();
			break;
		case R.id.back:
			onBackPressed();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	private void startIdentityActivity() {
		Intent starter = new Intent(IdentityPreAuthActivity.this, IdentityActivity.class);
		starter.putExtra("auth_info", authInfo);
		// Request code 1000 is matched in onActivityResult to pick up the updated status.
		startActivityForResult(starter, 1000);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 1000) {
			handleIdentityResult(resultCode, data);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void handleIdentityResult(int resultCode, Intent data) {
		// A cancelled result, or one without data, leaves the current status and label unchanged.
		if (resultCode == RESULT_OK && data != null) {
			CheckUserAuth authInfoFromIdentity = (CheckUserAuth) data.getSerializableExtra("auth_info");
			if (authInfoFromIdentity != null) {
				authInfo = authInfoFromIdentity;
				refreshAuthInfo();
			}
		}
	}

	private void refreshAuthInfo() {
		authInfoText.setText(getAuthStatusText());
	}

	private String getAuthStatusText() {
		String result = null;
		// With no status yet, a server check is started and label 0 is shown until onSuccess
		// replaces it.
		if (authInfo == null) {
			requestUserAuth();
			result = authStatusTexts[0];
		} else {
			int authStatus;
			// Example: status "2" selects authStatusTexts[2]. A null or non-numeric status such as
			// "abc" throws here and falls back to index 0.
			try {
				authStatus = Integer.parseInt(authInfo.getStatus());
			} catch (Exception e) {
				authStatus = 0;
			}
			result = authStatusTexts[authStatus];
		}
		return result;
	}

	public void requestUserAuth() {
		// Passes this activity as the callback, so the reply arrives at onSuccess or onError
		// below.
		RequestFactory.checkUserAuth(this, this);
	}

	@Override
	public void onBackPressed() {
		// The status goes back with RESULT_OK even when it is still null, so on back the caller
		// gets a result, possibly without a status object.
		Intent data = new Intent();
		data.putExtra("auth_info", authInfo);
		setResult(Activity.RESULT_OK, data);
		super.onBackPressed();
	}

	@Override
	public void onSuccess(ApiEndpoint apiEndpoint, Result result) {
		// Only CHECK_USER_AUTH replies are handled; replies for other endpoints are ignored.
		switch (apiEndpoint) {
		case CHECK_USER_AUTH:
			handleAuthResponse(result);
			break;
		default:
			break;
		}
	}

	private void handleAuthResponse(Result result) {
		if (result != null) {
			// A null result or null data keeps the earlier status in place.
			CheckUserAuth authInfoFromResponse = (CheckUserAuth) result.getData();
			if (authInfoFromResponse != null) {
				authInfo = authInfoFromResponse;
				Logger.logInfo("IdentityPreAuthActivity", "mAuthInfo->" + authInfo);
				refreshAuthInfo();
			}
		}
	}

	@Override
	public void onError(ApiEndpoint apiEndpoint, ErrorResult error) {
	}
}
