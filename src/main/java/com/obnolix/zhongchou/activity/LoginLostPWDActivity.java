/*
 * Runs the forgotten-password flow on one screen of three stacked pages. The user enters a phone
 * number, a verification code is requested by posting verify/send with action 1, and then a new
 * password plus the code are posted to user/forgetpassword. The cancel view and the back key
 * switch from the later pages back to the phone page, and both stop the shared countdown timer
 * while doing so. The phone field set by the send button is reused by both resend and the final
 * reset request, so a send click must come before either. Server replies go to separate callback
 * objects built with this activity.
 */
package com.obnolix.zhongchou.activity;

import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.RequestVo;

import java.util.HashMap;

public class LoginLostPWDActivity extends BaseActivity {
	private View cancelView;
	private Button sendButton, resendButton;
	EditText emailOrPhone;
	LinearLayout lostPasswordPage,passwordModifyPage;
	private LinearLayout timeLayout;
	private String password;
	private String code;
	private EditText  codeEdit, rePasswordEdit,passwordEdit;
	private TextView titleText, timeText;
	TextView modifyText;
	private InputMethodManager inputMethodManager;
	/**
	 * Set on every send click, even when the number then fails validation; resend and the reset
	 * request both read it.
	 */
	String phone;
    private  View phoneCodePage;
	
	
	@Override
	protected void setContentLayout() {
		setContentView(R.layout.login_lostpassword);
	}

	@Override
	protected void findViews() {
		cancelView = findViewById(R.id.login_lostpassword_cancel);
		sendButton = (Button) findViewById(R.id.login_lostpsd_send);
		emailOrPhone=(EditText) findViewById(R.id.email_or_phone);
		emailOrPhone.setOnEditorActionListener(new LoginLostPwdEditorListener(LoginLostPWDActivity.this));
		passwordModifyPage=(LinearLayout) findViewById(R.id.password_modify_page);
		phoneCodePage=(RelativeLayout) findViewById(R.id.phone_code_page);
		lostPasswordPage=(LinearLayout) findViewById(R.id.lostpassword_page);
		titleText=(TextView) findViewById(R.id.lostpsd_title_tv);
		codeEdit=(EditText) findViewById(R.id.lostpsw_code_number);
		resendButton=(Button) findViewById(R.id.lostpsd_re_resend_code);
		timeLayout=(LinearLayout) findViewById(R.id.lostpsw_time_ll);
		timeText=(TextView) findViewById(R.id.lost_time);
		rePasswordEdit=(EditText) findViewById(R.id.re_modify_password);
		passwordEdit=(EditText) findViewById(R.id.modify_password);
		modifyText=(TextView) findViewById(R.id.login_lostpsd_modify);
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	}

	@Override
	protected void setListeners() {
		cancelView.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		resendButton.setOnClickListener(this);
		modifyText.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.login_lostpassword_cancel:
			// On the first page cancel leaves the screen; on any later page it returns to the
			// first page and stops the countdown instead.
			if (lostPasswordPage.getVisibility()==View.VISIBLE) {
				finish();
			}else {
				countDownTimer.cancel();
				titleText.setText(R.string.lostpassword);
				modifyText.setVisibility(View.INVISIBLE);
				passwordModifyPage.setVisibility(View.GONE);
				lostPasswordPage.setVisibility(View.VISIBLE);
				phoneCodePage.setVisibility(View.GONE);
			}
			break;
		case R.id.login_lostpsd_modify:
			// Taps that AppUtils.isRapidClick flags are ignored here and in the other buttons.
			if (!AppUtils.isRapidClick()) {
				password = passwordEdit.getText().toString();
				String rePassword=rePasswordEdit.getText().toString();
				code = codeEdit.getText().toString();
				// Checks run in order and stop at the first failure with a toast: both fields
				// filled, fields equal, at least 6 characters, then the code; e.g. "abc12" typed
				// twice fails only the length check.
				if (AppUtils.isBlank(password)||AppUtils.isBlank(rePassword)) {
					showToast(getResources().getString(R.string.plase_psw));
					break;
				}
				if (!password.equals(rePassword)) {
					showToast(getResources().getString(R.string.not_same));
					break;
				}
				if (password.length()<6) {
					showToast(getResources().getString(R.string.six_login_psw));
					break;
				}
				if (validateCode(code)) {
					submitReset();
				}
			}
			break;
		case R.id.login_lostpsd_send:
			if (!AppUtils.isRapidClick()) {
				// Trimmed so surrounding spaces do not fail the phone-number check.
				phone = emailOrPhone.getText().toString().trim();
				if (AppUtils.isPhoneNumber(phone)) {
					sendCode(phone);
				} else {
					showToast(getResources().getString(R.string.plase_phone));
				}
			}
			break;
		case R.id.lostpsd_re_resend_code:
			if (!AppUtils.isRapidClick()) {
				// Hides the resend button and shows the countdown before restarting the timer,
				// whose onFinish brings the button back about 61 seconds later.
				timeLayout.setVisibility(View.VISIBLE);
				resendButton.setVisibility(View.GONE);
				sendCode(phone);
				countDownTimer.start();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Reads the field code rather than the parameter; the only caller has just assigned that field
	 * from codeEdit, so both hold the same text. Rejects blank input, then any length other than
	 * exactly 6.
	 */
	private boolean validateCode(String code) {
		if (AppUtils.isBlank(this.code)) {
			showToast(getResources().getString(R.string.code_notnull));
			return false;
		}

		if (this.code.length() != 6) {
			showToast(getResources().getString(R.string.register_code_pormpt));
			return false;
		}
		return true;
	}

	/**
	 * Posts the phone saved at send time with the new password and the code over HTTPS; a loading
	 * dialog is shown first and the reply goes to LoginLostPwdSuccessCallback.
	 */
	private void submitReset() {
		LoadingDialogUtil.showLoading(LoginLostPWDActivity.this);
		RequestVo vo = new RequestVo();
		vo.context = context;
		vo.requestUrl = "user/forgetpassword";
		vo.isHttps = true;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("mobile", phone);
		vo.requestDataMap.put("password", password);
		vo.requestDataMap.put("code", code);
		vo.obj = null;
		NetRequest.submitTask(vo, new LoginLostPwdSuccessCallback(LoginLostPWDActivity.this), "post");
	}

	/**
	 * Shared by the send and resend buttons; this screen posts action 1, while the registration
	 * screen posts action 0 to the same endpoint.
	 */
	final void sendCode(String phone) {
		LoadingDialogUtil.showLoading(LoginLostPWDActivity.this);
		RequestVo vo = new RequestVo();
		vo.requestUrl = "verify/send";
		vo.context = context;
		vo.isHttps = true;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("mobile", phone);
		vo.requestDataMap.put("action", "1");
		vo.obj = null;
		NetRequest.submitTask(vo, new LoginLostPwdSmsCallback(this), "post");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		AppUtils.hideKeyboardOnTouch(LoginLostPWDActivity.this, inputMethodManager, event);
		return super.onTouchEvent(event);
	}

	/**
	 * 61000 ms in total with a tick each second; it is created with the activity, so the back
	 * paths can call cancel on it even when it was never started.
	 */
	ResetCodeTimer countDownTimer = new ResetCodeTimer(61000, 1000);

	class ResetCodeTimer extends CountDownTimer {

		public ResetCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			timeLayout.setVisibility(View.GONE);
			resendButton.setVisibility(View.VISIBLE);
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast applies before the division, so e.g. 45990 ms left gives 45 - 1 = 44 in the
			// label; the minus one offsets the extra second in the 61000 ms total.
			timeText.setText("(" + (((int) millisUntilFinished / 1000) - 1) + ")");
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Only the password page is checked here. From it, the back key restores the first
			// page and returns false without calling super, so the activity stays open; otherwise
			// the activity finishes before the default handling runs.
			if (passwordModifyPage.getVisibility()==View.VISIBLE) {
				countDownTimer.cancel();
				titleText.setText(R.string.lostpassword);
				modifyText.setVisibility(View.INVISIBLE);
				passwordModifyPage.setVisibility(View.GONE);
				lostPasswordPage.setVisibility(View.VISIBLE);
				phoneCodePage.setVisibility(View.GONE);
				return false;
			}else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
