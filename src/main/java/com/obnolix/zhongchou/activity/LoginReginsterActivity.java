/*
 * Registers a new account with a phone number, password and SMS code, then completes the login on
 * this device. The get-code button validates the phone and posts verify/send with action 0. The
 * register button validates phone and form, requires that a code was sent and the agreement box is
 * ticked, and posts user/register with the app channel from the manifest. Server replies go to
 * callback objects built with this activity. onLoginSuccess stores the session in preferences and
 * userState, syncs push settings, sends several com.zhongchou broadcasts and opens the main tabs,
 * while the codeCounting and codeSent flags gate the get-code and register steps.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DeviceInfoReporter;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.PushSettingUtil;
import com.obnolix.zhongchou.vo.MyString;
import com.obnolix.zhongchou.vo.PushSetting;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.UserInfo;

import java.util.HashMap;

/**
 * 注册页面
 */
public class LoginReginsterActivity extends BaseActivity {
	private ImageView agreeImage;
	private View registerButton, backView;
	private TextView titleText, clauseText;
	private EditText phoneEdit, passwordEdit;
	EditText codeEdit;
	private Button getCodeButton;
	private String phone, password, code;
	/**
	 * Read from the comeType intent extra, default 0, and passed on in the login_type broadcast
	 * after registration.
	 */
	private int comeType = 0;

	/**
	 * Never set to true, so every return formValid in the validators reports failure.
	 */
	private boolean formValid = false;
	/**
	 * Starts true, so the agreement counts as accepted until the user taps the check image.
	 */
	private boolean agreed = true;
	String token;
	String userId;
	private String channelId, thirdPartyId;
UserInfo	userInfo;
	RegisterCodeTimer countDownTimer;
	/**
	 * While true, get-code clicks are ignored; the timer's onFinish resets it to false.
	 */
	boolean codeCounting = false;
	/**
	 * register refuses to send anything until this is true.
	 */
	boolean codeSent = false;
	private InputMethodManager inputMethodManager;
	private String sourceActivity;
	/**
	 * Only replaced when the thirdLoginInfo extra is present; thirdBind sends this map as its
	 * whole request body.
	 */
	HashMap<String, String> thirdLoginInfo;

	@Override
	protected void setContentLayout() {
		setContentView(R.layout.login_register);
		comeType=this.getIntent().getIntExtra("comeType", 0);
	}

	@Override
	protected void findViews() {
		titleText = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		phoneEdit = (EditText) findViewById(R.id.register_phonenumber);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		codeEdit = (EditText) findViewById(R.id.register_phone_code);
		getCodeButton = (Button) findViewById(R.id.get_code_button);
		agreeImage = (ImageView) findViewById(R.id.register_agree_image);
		clauseText = (TextView) findViewById(R.id.register_clause);
		registerButton = findViewById(R.id.regist_button);
	}

	@Override
	protected void initData() {
		super.initData();
		clauseText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
		userInfo = UserInfo.getInstance();
		countDownTimer = new RegisterCodeTimer(61 * 1000, 1000);
		// The activity extra becomes sourceActivity, which decides in onLoginSuccess between
		// broadcasting to the caller and launching the guide.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			sourceActivity = b.getString("activity");
			@SuppressWarnings("unchecked")
			HashMap<String, String> temp = (HashMap<String, String>) b.getSerializable("thirdLoginInfo");
			if (temp != null) {
				thirdLoginInfo = temp;
			}
		}
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		titleText.setText(R.string.new_register);
		backView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void setListeners() {
		backView.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		getCodeButton.setOnClickListener(this);
		clauseText.setOnClickListener(this);
		agreeImage.setOnClickListener(this);
		codeEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
		codeEdit.setOnEditorActionListener(new LoginRegisterEditorListener(this));
	}

	@Override
	protected void onViewClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			finish();
			break;
		case R.id.regist_button:
			// Short-circuit order matters: the phone is validated and stored before validateForm
			// runs, and register runs only if both pass.
			if (!AppUtils.isRapidClick() && validatePhone() && validateForm()) {
				register();
			}
			break;
		case R.id.get_code_button:
			if (!AppUtils.isRapidClick() && !codeCounting && validatePhone()) {
				sendCode();
			}
			break;
		case R.id.register_agree_image:
			// Toggles the tick image to match the new value of agreed, which register checks.
			if (agreed) {
				agreeImage.setImageResource(R.drawable.check_normal);
			} else {
				agreeImage.setImageResource(R.drawable.check_select);
			}
			agreed = !agreed;
			break;
		case R.id.register_clause:
			Intent intent = new Intent(this, RegistPactActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * Reads password and code into fields for register. Checks stop at the first failure: blank
	 * password, password under 6 characters, blank code, then a code that is not exactly 6
	 * characters; e.g. password "12345" fails on length before the code is looked at.
	 */
	final boolean validateForm() {
		password = passwordEdit.getText().toString();
		code = codeEdit.getText().toString();
		if (AppUtils.isBlank(password)) {
			showToast(getResources().getString(R.string.psw_null));
			return formValid;
		}
		if (password.length() < 6) {
			showToast(getResources().getString(R.string.please_six_psw));
			return formValid;
		}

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
	 * Uses the phone stored by validatePhone, which the click handler always runs first.
	 */
	private void sendCode() {
		LoadingDialogUtil.showLoading(LoginReginsterActivity.this);
		RequestVo vo = new RequestVo();
		vo.requestUrl = "verify/send";
		vo.context = context;
		vo.isHttps = true;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("mobile", phone);
		vo.requestDataMap.put("action", "0");
		vo.obj = Object.class;
		NetRequest.submitTask(vo, new LoginRegisterSmsCallback(this), "post");
	}

	final void register() {
		// Both guards run before the loading dialog appears, so a rejected tap leaves no dialog
		// open.
		if (!codeSent) {
			showToast("请先获取验证码");
			return;
		}
		if (!agreed) {
			showToast("请勾选注册协议");
			return;
		}
		LoadingDialogUtil.showLoading(this);
		try {
			// Reads the UMENG_CHANNEL meta-data as userSource. If the package lookup throws, the
			// exception is only printed and channelId keeps its previous value, which is null on a
			// first attempt.
			channelId = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData
					.get("UMENG_CHANNEL").toString();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/register";
		vo.isHttps = true;
		vo.context = context;
		// Uses version 2 of the endpoint, and the reply is parsed as MyString.
		vo.version = "2";
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("mobile", phone);
		vo.requestDataMap.put("password", password);
		vo.requestDataMap.put("code", code);
		vo.requestDataMap.put("userSource", channelId);
		vo.obj = MyString.class;
		NetRequest.submitTask(vo, new LoginRegisterCallback(this), "post");
	}

	/**
	 * token and userId are read from fields, not from result, so they must be set before this is
	 * called.
	 */
	void onLoginSuccess(MyString result) {
		userState.setLoggedIn(true);
		AppUtils.putStringPref(context, "config", "token", token);
		AppUtils.putStringPref(context, "config", "userID", userId);
		AppUtils.putStringPref(context, "config", "mobile", phone);
		AppUtils.putStringPref(context, "config", "islogin", "login");
		AppUtils.putStringPref(context, "config", "identity", phone);
		userState.setNeedRefresh(true);
		userState.setUserId(userId);
		userState.save();
		DeviceInfoReporter.registerDevice(this);
		DeviceInfoReporter.reportIdentifier(this, thirdPartyId);
		new LoginRegisterLoadThread(this).start();
		try {
			// A missing pm value in the stored notice setting passes true to the sync; any
			// exception here is printed and swallowed so the login still completes.
			PushSetting pushSetting = AppUtils.getNoticeSetting(context, userState.getLoginUserId());
			PushSettingUtil.syncPushSetting(LoginReginsterActivity.this,
					pushSetting.getPm() == null ? true : false, pushSetting, userState.getLoginUserId());
			userState.setPushSynced(true);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// With a source activity, broadcasts isLogin with GoTopic set true only for the source
		// name GoTopic, then sends an isNewRegist broadcast; without one, the guide screen is
		// launched.
		if (sourceActivity != null) {
			Intent intent = new Intent("com.zhongchou.message");
			Bundle bundle = new Bundle();
			bundle.putString("type", "isLogin");
			bundle.putBoolean("isLogin", true);
			if (sourceActivity.equals("GoTopic")) {
				bundle.putBoolean("GoTopic",true);
			} else {
				bundle.putBoolean("GoTopic",false);
			}
			intent.putExtras(bundle);
			sendBroadcast(intent);
			Intent newRegistIntent = new Intent("com.zhongchou.message");
			newRegistIntent.putExtra("type", "isNewRegist");
			sendBroadcast(newRegistIntent);
		} else {
			GuideActivity.launch(this);
		}
		// This registLogin broadcast and the login_type one below are sent in both cases.
		Intent intent = new Intent("com.zhongchou.message");
		Bundle bundle = new Bundle();
		bundle.putString("type", "registLogin");
		bundle.putBoolean("isLogin", true);
		intent.putExtras(bundle);
		sendBroadcast(intent);
		if (getCurrentFocus() != null)
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		Intent i = new Intent("com.zhongchou.login_type");
		Bundle b = new Bundle();
		b.putString("type", "Login");
		b.putInt("comeType", comeType);
		i.putExtras(b);
		sendBroadcast(i);
		startActivity(new Intent(LoginReginsterActivity.this, MainTabsActivity.class));
		finish();
	}

	final void thirdBind() {
		RequestVo vo = new RequestVo();
		vo.requestUrl = "user/thirdbind";
		vo.isHttps = true;
		vo.context = context;
		vo.requestDataMap = new HashMap<String, String>();
		// The empty map made on the line before is discarded, so the body is exactly the
		// third-party login data from the intent.
		vo.requestDataMap = thirdLoginInfo;
		vo.obj = Object.class;
		NetRequest.submitTask(vo, new LoginRegisterLinkCallback(this), "post");
	}

	/**
	 * Only blankness and a length of exactly 11 characters are checked, so e.g. any 11-letter
	 * string passes.
	 */
	private boolean validatePhone() {
		phone = phoneEdit.getText().toString();
		if (AppUtils.isBlank(phone)) {
			showToast(getResources().getString(R.string.phone_null));
			return formValid;

		} else if (phone.length() != 11) {
			showToast(getResources().getString(R.string.please_phone));
			return formValid;
		}

		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		AppUtils.hideKeyboardOnTouch(LoginReginsterActivity.this, inputMethodManager, event);
		return super.onTouchEvent(event);
	}

	class RegisterCodeTimer extends CountDownTimer {

		public RegisterCodeTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCodeButton.setText(R.string.getcode);
			codeCounting = false;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// The cast binds before the division: 30990 ms left gives 30 - 1 = 29, shown as 29s.
			getCodeButton.setText((((int) millisUntilFinished / 1000) - 1) + "s");
		}
	}

}
