/*
 * Checks the entered phone number and posts it over HTTPS to "user/changemobile", showing a
 * loading dialog. The response is handled by ModifyPhoneCallback, which holds this activity.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

public class ModifyPhoneActivity extends BaseActivity {
	// 返回
	View backView;
	TextView titleView;
	EditText phoneInput;
	Button modifyButton;

	@Override
	protected void initContent() {
		super.initContent();
		setContentView(R.layout.modifyphone);
		// Replaces the inherited context with the application context; changeMobile uses it for
		// the request.
		context = getApplicationContext();
	}

	@Override
	protected void findViews() {
		super.findViews();
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		phoneInput = (EditText) findViewById(R.id.phonenumber);
		modifyButton = (Button) findViewById(R.id.modify);
		titleView.setText(R.string.changephone);

	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		backView.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		super.handleClick(v);

		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.modify:
			// Blank input shows a toast and returns before any request is made.
			if (phoneInput.getText().toString() == null
					|| phoneInput.getText().toString().trim().length() == 0) {
				showToast("手机号不能为空");
				return;
			} else {
				// The trimmed text must be exactly 11 characters: 10 or 12 are both rejected. The
				// characters are not checked to be digits.
				if (phoneInput.getText().toString().trim().length() != 11) {
					showToast("手机号至少11位");
					return;
				} else {
					// The text is sent trimmed, as it was checked.
					changeMobile(phoneInput.getText().toString().trim());
				}
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 修改手机号
	 * 
	 * @param mobile
	 */
	private void changeMobile(String mobile) {
		// The dialog is shown before the request is submitted.
		LoadingDialogUtil.showLoadingDialog(this);
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/changemobile";
		vo.context = context;
		vo.isHttps = true;
		vo.version = "2";
		vo.requestDataMap = new HashMap<String, String>();
		// The new number is sent under the "oldMobile" key.
		vo.requestDataMap.put("oldMobile", mobile);

		vo.obj = Object.class;
		// Sent as a POST; ModifyPhoneCallback receives this activity.
		NetRequest.submitTask(vo, new ModifyPhoneCallback(this), "post");
	}
}
