/*
 * Shows a reservation form for one support option, passed in the starting intent as a
 * ProductSupportContent, and submits it as a pre-order. BaseActivity's lifecycle hooks run the
 * setup: initLayout sets the content view, initViews binds the widgets, and initData fills the
 * price, supporter count and repay text. loadInitialData fetches the user's address list through
 * addressCallback, with a loading dialog shown first. On submit, validateInput reads and checks
 * the three fields into the consignee strings, and submitAppointment posts them with the item ID
 * and amount to order/addpreorder. The response goes to MakeAppointmentOrderCallback.
 */
package com.obnolix.zhongchou.activity;

import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ProductSupportAdapter;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.ProductSupportContent;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;
import com.obnolix.zhongchou.vo.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MakeAppointmentActivity extends BaseActivity {
	String productId;
	private ProductSupportContent supportContent;

	private TextView titleView;
	private View backView, submitView;
	private TextView supportMoneyView, supportNumberView;
	TextView repayView;
	private TextView repayAllView;
	ImageView moreIconView;
	private View detailsMoreView;

	private EditText nameInput, phoneInput, addressInput;

	private String consigneeName, consigneeMobile, consigneeAddress;
	private InputMethodManager inputMethodManager;

	/**
	 * Built once per activity and reused for every address request; it holds a reference to this
	 * activity.
	 */
	private ApiCallback<List<SupporterAddressInfo>> addressCallback = new MakeAppointmentAddressCallback(
			this);

	@Override
	protected void initLayout() {
		super.initLayout();
		setContentView(R.layout.make_appointment_activity);
	}

	@Override
	protected void initViews() {
		super.initViews();
		titleView = (TextView) findViewById(R.id.title);
		backView = findViewById(R.id.back);
		nameInput = (EditText) findViewById(R.id.make_appointment_name);
		phoneInput = (EditText) findViewById(R.id.make_appointment_phone);
		addressInput = (EditText) findViewById(R.id.make_appointment_address);
		submitView = findViewById(R.id.make_appointment_submit);
		supportMoneyView = (TextView) findViewById(R.id.support_moneys);
		supportNumberView = (TextView) findViewById(R.id.support_numbers);
		repayView = (TextView) findViewById(R.id.support_repay);
		repayAllView = (TextView) findViewById(R.id.support_repay_all);
		moreIconView = (ImageView) findViewById(R.id.make_appointment_return_show_all);
		detailsMoreView = findViewById(R.id.details_more);
	}

	@Override
	protected void initData() {
		super.initData();
		inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Either extra may be absent; the display fields below are filled only when the support
		// content is present.
		productId = getIntent().getStringExtra("productid");
		supportContent = (ProductSupportContent) getIntent()
				.getSerializableExtra("productsupportcontent");
		titleView.setText(R.string.make_appointment);
		backView.setVisibility(View.VISIBLE);
		detailsMoreView.setVisibility(View.GONE);
		if (supportContent != null) {
			// Price text is the currency prefix string followed by the original price as returned
			// by ProductSupportAdapter.trimTrailingZeros.
			supportMoneyView.setText(new StringBuilder().append(getString(R.string.rmb_)).append(ProductSupportAdapter.trimTrailingZeros(supportContent.getOriginalPrice())).toString());
			supportNumberView.setText(new StringBuilder()
					.append(supportContent.getSupportCount())
					.append(getString(R.string.people_makeappointment))
					.toString());
			repayView.setText(supportContent.getRepay());
			repayAllView.setText(supportContent.getRepay());
			// The layout listener is attached only when there is repay text to measure, because
			// repayView stays empty otherwise.
			setupRepayLayoutListener();
		}
	}

	final void fillUserInfo() {
		nameInput.setText(AppConfig.sessionToken);
		addressInput.setText(AppConfig.avatarUrl);
		if (TextUtils.isEmpty(AppConfig.nickName)) {
			UserInfo userInfo = UserInfo.getInstance().getUserinfo();
			phoneInput.setText(userInfo.getMobile());
		} else {
			phoneInput.setText(AppConfig.nickName);
		}
	}

	@Override
	protected void loadInitialData() {
		super.loadInitialData();
		loadAddresses();// 获取地址信息
	}

	private void loadAddresses() {
		LoadingDialogUtil.showLoading(context);
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/getaddresslist";
		requestVo.context = context;
		requestVo.obj = SupporterAddressInfo.class;
		NetRequest.submitTask(requestVo, addressCallback, "get");
	}

	/**
	 * Requests the user profile as a UserInfo object; the response is passed to a new
	 * MakeAppointmentUserCallback.
	 */
	final void loadUserInfo() {
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/info";
		requestVo.context = context;
		requestVo.obj = UserInfo.class;
		NetRequest.submitTask(requestVo, new MakeAppointmentUserCallback(this), "get");
	}

	private void setupRepayLayoutListener() {
		repayView.getViewTreeObserver().addOnGlobalLayoutListener(
				new MakeAppointmentLayoutListener(this));
	}

	@Override
	protected void bindClickListeners() {
		super.bindClickListeners();
		submitView.setOnClickListener(this);
		backView.setOnClickListener(this);
		moreIconView.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		super.handleClick(v);
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.make_appointment_return_show_all:
			toggleRepayDetails();
			break;
		case R.id.make_appointment_submit:
			submitAppointment();
			break;
		default:
			break;
		}
	}

	/**
	 * repayView and repayAllView hold the same text, so this flips which one is visible. When it
	 * collapses to repayView, the down icon is shown; when it expands to repayAllView, the up icon
	 * is shown.
	 */
	private void toggleRepayDetails() {
		if (repayView.getVisibility() == View.VISIBLE) {
			moreIconView.setImageResource(R.drawable.return_up);
			repayView.setVisibility(View.GONE);
			repayAllView.setVisibility(View.VISIBLE);
		} else {
			moreIconView.setImageResource(R.drawable.return_down);
			repayView.setVisibility(View.VISIBLE);
			repayAllView.setVisibility(View.GONE);
		}
	}

	private void submitAppointment() {
		if (validateInput()) {
			RequestVo requestVo = new RequestVo();
			requestVo.requestUrl = "order/addpreorder";
			// This request is sent as version "2" with a POST, and its raw response is parsed as a
			// fastjson JSONObject.
			requestVo.version = "2";
			requestVo.context = context;
			requestVo.requestDataMap = new HashMap<String, String>();
			requestVo.requestDataMap.put("itemID", supportContent.getItemID());
			requestVo.requestDataMap.put("consignee", consigneeName);
			requestVo.requestDataMap.put("mobile", consigneeMobile);
			requestVo.requestDataMap.put("address", consigneeAddress);
			requestVo.requestDataMap.put("money",
					supportContent.getSupportAmount());
			requestVo.obj = JSONObject.class;
			NetRequest.submitTask(requestVo, new MakeAppointmentOrderCallback(
					this), "post");
		}
	}

	/**
	 * setCancelable is applied after show, so back and outside touches cannot dismiss the success
	 * dialog.
	 */
	final void showSuccessDialog() {
		MessageDialog m = new MessageDialog(context, MessageDialog.DialogType.ONE_BUTTON);
		m.setContentRes(R.string.make_appointment_success);
		m.show();
		m.setCancelable(false);
	}

	/**
	 * Runs the redirect task once on the Timer's own background thread, 2000 ms later, not on the
	 * UI thread. Cancelling in finally ends the timer thread even if the task throws.
	 */
	final void scheduleDelayedFinish(String productId, String orderId) {
		final Timer timer = new Timer();
		final TimerTask redirectTask = new MakeAppointmentRedirectTask(this, productId, orderId);
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				try {
					redirectTask.run();
				} finally {
					timer.cancel();
				}
			}
		}, 2000);
	}

	/**
	 * Checks fields in order and stops at the first failure, showing one toast, so later fields
	 * are not read and keep their previous values. The consignee fields filled here are the values
	 * submitAppointment sends.
	 */
	private boolean validateInput() {
		consigneeName = nameInput.getEditableText().toString();
		consigneeName = consigneeName.trim();
		if (TextUtils.isEmpty(consigneeName)) {
			showToast(R.string.no_name);
			return false;
		} else if (consigneeName.length() < 2 || consigneeName.length() > 5) {
			showToast(R.string.no_format_name);
			return false;
		}
		consigneeMobile = phoneInput.getEditableText().toString();
		if (TextUtils.isEmpty(consigneeMobile)) {
			showToast(R.string.no_phone);
			return false;
		} else if (consigneeMobile.length() < 11) {
			showToast(R.string.no_format_phone);
			return false;
		}
		consigneeAddress = addressInput.getEditableText().toString();
		consigneeAddress = consigneeAddress.trim();
		if (TextUtils.isEmpty(consigneeAddress)) {
			showToast(R.string.no_address1);
			return false;
		}
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Activity.onTouchEvent receives only touches that no view consumed, so tapping empty
		// space hides the keyboard for whichever view has focus.
		if (inputMethodManager != null && getCurrentFocus() != null) {
			inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
					.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}
}
