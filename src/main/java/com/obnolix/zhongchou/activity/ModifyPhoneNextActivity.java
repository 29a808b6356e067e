/*
 * Lets the user bind a phone number or replace the bound one, using an SMS verification code. The
 * flow starts when the get-code button is tapped with an 11-character number, which posts to
 * "verify/send". A second tap, on modify, posts the number and the typed code to
 * "user/changemobile". setupLayout creates the countdown timer before any click can happen, and
 * bindViews reads the stored number from the "config" preferences. That stored number picks the
 * title and is sent again as oldMobile. Server replies go to SendSmsCallback or BindPhoneCallback,
 * each holding this activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

public class ModifyPhoneNextActivity extends BaseActivity {

	View backButton;
	TextView titleView;
	Button modifyButton;
	EditText newPhoneEdit;
	EditText codeEdit;
	Button getCodeButton;
	/**
	 * Built once in setupLayout and cancelled and cleared in onDestroy, so its callbacks cannot
	 * touch the button after the screen is gone.
	 */
	SendCodeCountDownTimer countDownTimer;
	/**
	 * Cleared by the timer's onFinish at the same moment the get-code button becomes clickable
	 * again.
	 */
	boolean countingDown = false;
	/**
	 * Starts as "" so the length-11 checks fail safely when no stored number is read; null from
	 * the preference read is also handled by those checks.
	 */
	String oldMobile = "";
	private InputMethodManager inputMethodManager;

	@Override
	protected void setupLayout() {
		super.setupLayout();
		setContentView(R.layout.modifyphonenext);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Runs 61000 ms with 1000 ms ticks; onTick subtracts one second from the whole seconds
		// left, so the label counts down from about 60s.
		countDownTimer = new SendCodeCountDownTimer(61000, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling here stops pending onTick/onFinish calls that would write to this activity's
		// button.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		countDownTimer = null;
	}

	@Override
	protected void bindViews() {
		super.bindViews();
		backButton = findViewById(R.id.back);
		backButton.setVisibility(View.VISIBLE);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(R.string.changephone);
		modifyButton = (Button) findViewById(R.id.modify);
		getCodeButton = (Button) findViewById(R.id.get_code_button);
		newPhoneEdit = (EditText) findViewById(R.id.newphone);
		codeEdit = (EditText) findViewById(R.id.code);
		// A failed read is ignored, leaving oldMobile as "" so the title falls back to bind-phone.
		try {
			oldMobile = AppUtils.getString2(app, "config", "mobile");
		} catch (Exception e) {
		}
		// A stored 11-digit number means a phone is already bound
		if (oldMobile != null && oldMobile.length() == 11) {
			titleView.setText(R.string.changephone);
		} else {
			titleView.setText(R.string.bindphone);
		}
	}

	@Override
	protected void bindListeners() {
		super.bindListeners();
		backButton.setOnClickListener(this);
		modifyButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.get_code_button:
			// Only the trimmed length is checked: empty gives nullphone, any other length than 11
			// gives wrongphone, and digits are not verified.
			if (newPhoneEdit.getText().toString().trim().length() < 1) {
				showToast(R.string.nullphone);
			} else if (newPhoneEdit.getText().toString().trim().length() != 11) {
				showToast(R.string.wrongphone);
			} else {
				requestVerifyCode(newPhoneEdit.getText().toString().trim());
			}
			break;
		case R.id.modify:
			// Checks run in order: phone empty, phone length not 11, code empty; the code's length
			// is not checked, so any non-blank code is submitted.
			if (newPhoneEdit.getText().toString() == null
					|| newPhoneEdit.getText().toString().trim().length() < 1) {
				showToast(R.string.nullphone);
			} else if (newPhoneEdit.getText().toString().trim().length() != 11) {
				showToast(R.string.wrongphone);
			} else if (codeEdit.getText().toString() == null
					|| codeEdit.getText().toString().trim().length() < 1) {
				showToast(R.string.nullcode);
			} else {
				changeMobile(newPhoneEdit.getText().toString().trim(),
						codeEdit.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Shows the loading dialog, then posts over HTTPS with API version "1", sending mobile and
	 * action "3"; the reply is parsed as a plain Object.
	 */
	private void requestVerifyCode(String mobile) {
		LoadingDialogUtil.showLoadingDialog(this);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "verify/send";
		requestVo.context = context;
		requestVo.version = "1";
		requestVo.isHttps = true;
		requestVo.requestDataMap = new HashMap<String, String>();
		requestVo.requestDataMap.put("mobile", mobile);
		requestVo.requestDataMap.put("action", "3");
		requestVo.obj = Object.class;
		NetRequest.submitTask(requestVo, new SendSmsCallback(this), "post");
	}

	/**
	 * Uses API version "2"; oldMobile is added only when the stored number has 11 digits, so a
	 * first-time bind sends just newMobile and code.
	 */
	private void changeMobile(String mobile, String code) {
		LoadingDialogUtil.showLoadingDialog(this);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/changemobile";
		requestVo.context = context;
		requestVo.isHttps = true;
		requestVo.version = "2";
		requestVo.requestDataMap = new HashMap<String, String>();
		if (oldMobile != null && oldMobile.length() == 11) {
			requestVo.requestDataMap.put("oldMobile", oldMobile);
		}
		requestVo.requestDataMap.put("newMobile", mobile);
		requestVo.requestDataMap.put("code", code);
		requestVo.obj = Object.class;
		// The new number is handed to the callback along with the activity.
		NetRequest.submitTask(requestVo, new BindPhoneCallback(this, mobile),
				"post");
	}

	// Shows the remaining seconds on the get-code button until it can be used again
	class SendCodeCountDownTimer extends CountDownTimer {

		public SendCodeCountDownTimer(long millisInFuture,
				long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setClickable(true);
			getCodeButton.setText(R.string.btn_str_get);
			countingDown = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast applies before the division, so 45000 ms left gives 45 - 1 = "44s".
			getCodeButton.setText((int) millisUntilFinished / 1000 - 1 + "s");
		}
	}

}
