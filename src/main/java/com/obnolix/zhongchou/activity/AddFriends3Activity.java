/*
 * Shows the "not bound" screen for sina or tencent friends and leads the user into binding that
 * platform. readIntentData turns the "type" extra into platformType (0 sina, 1 tencent) and keeps
 * the "time" flag. initViews picks the title and message from platformType. The binding button
 * logs an event and opens a confirmation dialog whose two buttons are handled by
 * AddFriends3ShareListener and AddFriendsClickListener. startOauth, fetchPlatformInfo and
 * goToFriendsList are the follow-on steps: OAuth with a loading dialog, a platform info request,
 * then the platform's friend list with the time flag forwarded.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class AddFriends3Activity extends BaseActivity {

	/**
	 * These keys must match the extras AddFriendsActivity.startShareLogin puts on the intent that
	 * opens this screen.
	 */
	private final String typeExtraKey = "type";
    private final String timeExtraKey = "time";
    
    private View backView;
    private TextView titleView;
    private Button bindingButton;
    private TextView bindingContentView;
    
    /**
     * 0 means sina and 1 means tencent. A missing or unknown "type" extra leaves the field at its
     * default 0, so that launch is treated as sina.
     */
    int platformType;
	/**
	 * Read from the "time" extra with default false. It is passed on unchanged to the friend list
	 * screen in goToFriendsList.
	 */
	private boolean timeFlag;
    
	@Override
	protected void setupContentView() {
		setContentView(R.layout.add_friends_3_activity);
	}

	@Override
	protected void readIntentData() {
		super.readIntentData();
		setLoadingEnabled(false);
		Intent intent = getIntent();
		String type = intent.getStringExtra(typeExtraKey);
    	if ("sina".equals(type)) {
        	platformType = 0;
        } else if ("tencent".equals(type)) {
        	platformType = 1;
        }
    	timeFlag = intent.getBooleanExtra(timeExtraKey, false);
	}

	@Override
	protected void initViews() {
		backView = findViewById(R.id.back);
    	backView.setVisibility(View.VISIBLE);
    	
    	titleView = (TextView) findViewById(R.id.title);
    	bindingButton = (Button) findViewById(R.id.binding_button);
    	bindingContentView = (TextView) findViewById(R.id.add_friend3_binding_content);
    	if (platformType == 0) {
    		titleView.setText(R.string.sina_friends);
    		bindingContentView.setText(R.string.not_binding_sina);
    	} else if (1 == platformType) {
    		titleView.setText(R.string.tencent_friends);
    		bindingContentView.setText(R.string.not_binding_tencent);
    	}
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		bindingButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View view) {
		switch (view.getId()) {
			case R.id.back:
				// Any platformType other than 0 logs the tencent event here, while initViews
				// checks for 1 explicitly.
				if (platformType == 0) {
            		logEvent("check3228");
            	} else {
            		logEvent("check3229");
            	}
				finish();
				break;
			case R.id.binding_button:
				if (platformType == 0) {
            		logEvent("check3230");
            	} else {
            		logEvent("check3231");
            	}
				// The actual binding starts from the dialog's listener objects, not from this
				// method.
				showBindingDialog(this, bindingButton);
				break;
			default:
				break;
		}
	}


	@Override
	protected void loadData() {
		// do nothing
	}

	/**
	 * 启动第三方认证
	 */
	void startOauth(SHARE_MEDIA platform) {
		// The loading dialog goes up before OAuth starts. ShareAuthListener receives this activity
		// and the platform so it can report back.
		LoadingDialogUtil.showLoading(this);
		SocialHelper.doOauthVerify(this, platform, new ShareAuthListener(this, platform));
	}

	/**
	 * 获取平台用户信息
	 */
	void fetchPlatformInfo(SHARE_MEDIA platform) {
		SocialHelper.getPlatformInfo(this, platform, new AddressLoadingHost(this, platform));
	}

	/**
	 * Opens AddFriendsSinaActivity or AddFriendsTencentActivity by platformType. It then finishes,
	 * so pressing back from the list does not return to this unbound screen.
	 */
	final void goToFriendsList() {
		Intent intent = null;
		if (platformType == 0) {
			intent = new Intent(this, AddFriendsSinaActivity.class);
		} else if (1 == platformType) {
			intent = new Intent(this, AddFriendsTencentActivity.class);
		}
		intent.putExtra(timeExtraKey, timeFlag);
		startActivity(intent);
		finish();
	}

	/**
	 * 显示绑定确认对话框
	 */
	private void showBindingDialog(final BaseActivity activity, View v) {
		String title = null; // 标题
		if (platformType == 0) {
			title = getString(R.string.binding_sina_friends);
		} else if (platformType == 1) {
			title = getString(R.string.binding_tencent_friends);
		}
		String contentText = getString(R.string.binding_3_friends_ensure);
		// The dialog title is the platform-specific binding string and the body is the shared
		// confirmation text.
		LoadingDialogUtil.showStandardDialog(activity, title, contentText, null, null,
				new AddFriends3ShareListener(this), new AddFriendsClickListener(this));
	}
	
	void logEvent(String event) {
		MobclickAgent.onEvent(this, event);
	}
}
