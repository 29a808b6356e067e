/*
 * Takes a support payment for one project item: the user picks a preset amount (10, 20 or 50) or
 * types one, adds an optional message and phone number, then submits an order through
 * RequestFactory.makeOrder. The activity is its own ResponseCallback, so a successful
 * ORDER_MAKE_ORDER response carrying a MakeOrder is handed to OrderPayHandler for payment
 * confirmation, while errors are toasted. The field moneyAmount is shared state: preset clicks set
 * it, and validateInput replaces it with typed text when there is any. The not-logged-in banner is
 * refreshed in findViews, onResume and after the login screen returns RESULT_OK.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.OrderPayHandler;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.MakeOrder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SelflessSupportActivity extends BaseActivity implements
		ResponseCallback {

	private TextView titleView;
	private EditText moneyEditText, messageEditText;
	CheckedTextView tenYuanCheck, twentyYuanCheck, fiftyYuanCheck;
	private InputMethodManager inputMethodManager;

	/**
	 * Amount string sent to makeOrder; findViews sets it to "10" before any choice is made.
	 */
	String moneyAmount;
	private View backButton, submitButton, goLoginButton, noLoginView;

	private String projectId, itemId, itemSupportCount;

	private String supportMessage;

	private MobileApplication application;
	/**
	 * 支持数量
	 */
	private TextView supportCountView;

	private EditText phoneEditText;
	private String phoneNumber;
	/**
	 * Last makeOrder argument: "1" when the user is not logged in, "" when logged in.
	 */
	private String loginState = "1";
	private TextView totalMoneyView;

	@Override
	protected void initWindow() {
		super.initWindow();
		setWindowFeature(false);
	}

	@Override
	protected void setContentLayout() {
		super.setContentLayout();
		setContentView(R.layout.selfless_support_activity);
	}

	@Override
	protected void findViews() {
		super.findViews();
		titleView = (TextView) findViewById(R.id.title);
		backButton = findViewById(R.id.back);
		moneyEditText = (EditText) findViewById(R.id.selfless_support_money);
		messageEditText = (EditText) findViewById(R.id.selfless_support_message);
		submitButton = findViewById(R.id.selfless_support_submit);
		supportCountView = (TextView) findViewById(R.id.support_count_tv);
		phoneEditText = (EditText) findViewById(R.id.phone_number);
		totalMoneyView = (TextView) findViewById(R.id.total_money_number);

		noLoginView = findViewById(R.id.no_login_view);
		goLoginButton = findViewById(R.id.go_login);

		tenYuanCheck = (CheckedTextView) findViewById(R.id.cktv_10);
		twentyYuanCheck = (CheckedTextView) findViewById(R.id.cktv_20);
		fiftyYuanCheck = (CheckedTextView) findViewById(R.id.cktv_50);

		// Starts the total display at ¥10 so something is shown before the user picks an amount.
		moneyAmount = "10";
		showTotalMoney(moneyAmount);

		// Must be assigned before updateLoginView, which calls application.isLogin().
		application = (MobileApplication) getApplication();

		updateLoginView();
	}

	private void updateLoginView() {
		if (application.isLogin()) {
			noLoginView.setVisibility(View.GONE);
		} else {
			noLoginView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void initData() {
		super.initData();
		projectId = getIntent().getStringExtra("projectid");
		itemId = getIntent().getStringExtra("itemid");
		itemSupportCount = getIntent().getStringExtra("itemSupportCount");
		backButton.setVisibility(View.VISIBLE);
		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		titleView.setText(R.string.sure_info);
	}

	@Override
	protected void setListeners() {
		super.setListeners();
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		tenYuanCheck.setOnClickListener(this);
		twentyYuanCheck.setOnClickListener(this);
		fiftyYuanCheck.setOnClickListener(this);

		moneyEditText.addTextChangedListener(new SupportAmountWatcher(this));

		goLoginButton.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View v) {
		super.onViewClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.selfless_support_submit:
			if (isPhoneValid()) {
				submitSupport();
			} else {
				ToastUtil.showToast(application, "请输入正确的手机号码");
			}
			break;
		case R.id.go_login:
			goToLogin();
			break;
		case R.id.cktv_10:
			// Clears the typed amount and all three checks first, so only the clicked preset stays
			// checked and a stale typed value cannot override it in validateInput.
			resetAmountSelection();
			tenYuanCheck.setChecked(true);
			moneyAmount = "10";
			showTotalMoney(moneyAmount);
			break;
		case R.id.cktv_20:
			resetAmountSelection();
			twentyYuanCheck.setChecked(true);
			moneyAmount = "20";
			showTotalMoney(moneyAmount);
			break;
		case R.id.cktv_50:
			resetAmountSelection();
			fiftyYuanCheck.setChecked(true);
			moneyAmount = "50";
			showTotalMoney(moneyAmount);
			break;
		default:
			break;
		}

	}

	/**
	 * An empty phone counts as valid and is stored as "". Otherwise the text must be 11 digits,
	 * starting with 1 followed by 3 to 8: "13812345678" passes and "12812345678" fails. It also
	 * stores phoneNumber for submitSupport.
	 */
	private boolean isPhoneValid() {
		boolean isValid = false;
		phoneNumber = phoneEditText.getText().toString();
		if (AppUtils.isEmptyOrNull(phoneNumber)) {
			isValid = true;
			phoneNumber = "";
		} else {
			Pattern pattern = Pattern.compile("^[1][3,4,5,6,7,8][0-9]{9}$");
			Matcher matcher = pattern.matcher(phoneNumber);
			isValid = matcher.matches();
		}
		return isValid;
	}

	/**
	 * Both branches send the same order and differ only in loginState; nothing is sent if
	 * validateInput fails.
	 */
	private void submitSupport() {
		if (validateInput()) {
			if (application.isLogin()) {
				loginState = "";
				RequestFactory.makeOrder(this, this, projectId, itemId, "", "",
						moneyAmount, supportMessage, phoneNumber, "", "",
						loginState);
			} else {
				loginState = "1";
				RequestFactory.makeOrder(this, this, projectId, itemId, "", "",
						moneyAmount, supportMessage, phoneNumber, "", "",
						loginState);
			}
		}

	}

	/**
	 * 提交信息有效性校验
	 */
	private boolean validateInput() {
		// Fills supportMessage and moneyAmount as a side effect. For example, with the 20 preset
		// chosen and "35" typed, moneyAmount becomes "35".
		boolean isValid = true;

		supportMessage = messageEditText.getEditableText().toString();
		if (TextUtils.isEmpty(supportMessage)) {
			// A blank message is replaced with the no_have string, so makeOrder never gets an
			// empty message.
			supportMessage = getResources().getString(R.string.no_have);
		}
		if (moneyEditText.getText().length() > 0) {
			moneyAmount = moneyEditText.getText().toString();
		}
		// The only amount check; any non-empty typed text is accepted here as is.
		if (TextUtils.isEmpty(moneyAmount)) {
			showToast(R.string.money_isnull);
			isValid = false;
		}

		return isValid;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that reach the activity hide the soft keyboard of whichever view has focus.
		View focusedView = getCurrentFocus();
		if (inputMethodManager != null && focusedView != null) {
			inputMethodManager.hideSoftInputFromWindow(focusedView
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	private void resetAmountSelection() {
		moneyEditText.setText("");
		tenYuanCheck.setChecked(false);
		twentyYuanCheck.setChecked(false);
		fiftyYuanCheck.setChecked(false);
	}

	@Override
	public void onSuccess(final ApiEndpoint endpoint, final Result result) {
		switch (endpoint) {

		case ORDER_MAKE_ORDER:
			handleOrderResult(result);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint apiEndpoint, ErrorResult errorResult) {
		switch (apiEndpoint) {
		case ORDER_PAY_VIEW:
			// The empty-string prefix makes the toast text a String even when getMessage() returns
			// null.
			ToastUtil.showToast(SelflessSupportActivity.this, ""
					+ errorResult.getMessage());
			break;
		case ORDER_MAKE_ORDER:
			ToastUtil.showToast(SelflessSupportActivity.this, ""
					+ errorResult.getMessage());
			break;
		default:
			break;
		}

	}

	private void handleOrderResult(Result result) {
		// A null result or data that is not a MakeOrder is dropped without user feedback.
		if (result != null && result.getData() instanceof MakeOrder) {
			MakeOrder orderResult = (MakeOrder) result.getData();
			// Payment confirmation needs the project id and the new order id; FinishCallback
			// receives this activity.
			OrderPayHandler orderPayHandler = new OrderPayHandler(this,
					projectId, orderResult.getOrder_id());
			orderPayHandler.setCallback(new FinishCallback(this));
			orderPayHandler.requestPayConfirm(application.isLogin());
		}
	}

	private void goToLogin() {
		// Request code 0 must match the case 0 handled in onActivityResult.
		Intent loginIntent = new Intent(this, LoginNumberActivity.class);
		startActivityForResult(loginIntent, 0);
	}

	void showTotalMoney(String number) {
		// A null amount is shown as ¥0 instead of the text "¥null".
		if (number == null) {
			totalMoneyView.setText("¥0");
		} else {
			totalMoneyView.setText("¥" + number);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-checks login on every return to the foreground, not just after the login screen.
		updateLoginView();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 0:
			// Only a successful login refreshes the banner; a cancelled login leaves it as it was.
			if (resultCode == Activity.RESULT_OK) {
				updateLoginView();
			}
			break;

		default:
			break;
		}
	}

}
