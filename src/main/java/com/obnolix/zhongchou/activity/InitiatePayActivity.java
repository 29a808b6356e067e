/*
 * Runs the two-step support payment for one project, launched through start with the project id.
 * The user picks an amount through the checked options. Tapping a pay method records useWechat,
 * shows a progress dialog and requests a new order. When ORDER_MAKE_ORDER succeeds, the returned
 * order id is sent to payOrder with a response class picked by useWechat. When ORDER_PAY_JSON
 * returns, the runtime type of its data decides whether the WeChat or the UnionPay SDK is
 * launched. Errors from either step close the dialog and show the server message.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.SessionPrefs;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.MakeOrder;
import com.obnolix.zhongchou.vo.OrderPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

public class InitiatePayActivity extends BaseFragmentActivity implements
		View.OnClickListener, ResponseCallback {

	private EditText nameInput;

	private EditText commentInput;

	private CheckedTextView amount10Option;

	private CheckedTextView amount20Option;

	private CheckedTextView amount50Option;

	EditText customMoneyInput;

	private View wechatPayView;

	private View blankCardPayView;

	private String projectId;

	/**
	 * Set on the pay click and read only later in requestPayOrder, once the make-order reply
	 * arrives, so it carries the chosen method across the async call.
	 */
	private boolean useWechat;
	
	/**
	 * Sent as text in makeOrder. Only selectAmount cases 0 to 2 assign it; case 3 leaves the last
	 * value as it is.
	 */
	int supportAmount = 10; //default 10

	/**
	 * The extra key must match the one read back in onCreate.
	 */
	public static void start(Context caller, String projectId) {
		Intent intent = new Intent(caller, InitiatePayActivity.class);
		intent.putExtra("projectId", projectId);
		caller.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		
		// Widens the window to full screen width while its height follows the content of the pay
		// layout.
		Window window = getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
		attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(attributes);
		
		projectId = getIntent().getStringExtra("projectId");
		initViews();
	}

	private void initViews() {
		amount10Option = (CheckedTextView) findViewById(R.id.cktv_10);
		amount20Option = (CheckedTextView) findViewById(R.id.cktv_20);
		amount50Option = (CheckedTextView) findViewById(R.id.cktv_50);
		customMoneyInput = (EditText) findViewById(R.id.custom_support_money);
		wechatPayView = findViewById(R.id.wechat_pay);
		blankCardPayView = findViewById(R.id.blank_card_pay);
		nameInput = (EditText) findViewById(R.id.name);
		commentInput = (EditText) findViewById(R.id.comment);
		
		// Fully transparent but still clickable; its clicks go to FinishClickListener.
		View alphaView = findViewById(R.id.alpha_bg);
		alphaView.setAlpha(0.0f);
		alphaView.setOnClickListener(new FinishClickListener(this));
		
		bindListeners();
	}

	private void bindListeners() {
		amount10Option.setOnClickListener(this);
		amount20Option.setOnClickListener(this);
		amount50Option.setOnClickListener(this);
		customMoneyInput.setOnClickListener(this);
		wechatPayView.setOnClickListener(this);
		blankCardPayView.setOnClickListener(this);
		// The custom amount field gets both a click listener, which clears the preset checks, and
		// this text watcher.
		customMoneyInput.addTextChangedListener(new PayAmountWatcher(this));
	}

	@Override
	public void onClick(View v) {
		// The three preset ids and the custom field map to selectAmount indices 0 to 3.
		switch (v.getId()) {
		case R.id.cktv_10:
			selectAmount(0);
			break;
		case R.id.cktv_20:
			selectAmount(1);
			break;
		case R.id.cktv_50:
			selectAmount(2);
			break;
		case R.id.custom_support_money:
			selectAmount(3);
			break;
		case R.id.wechat_pay:
			AppUtils.hideSoftKeyboard(this);
			showProgressDialog();
			// Must be set before submitPayment, because requestPayOrder reads it when the order
			// reply comes back.
			useWechat = true;
			submitPayment();
			break;
		case R.id.blank_card_pay:
			AppUtils.hideSoftKeyboard(this);
			showProgressDialog();
			useWechat = false;
			submitPayment();
			break;
		}
	}
	

	private void submitPayment() {
		String shopping_cart_id = "";
		String remoteMobile = "";
		String address = "";
		// The project id is stored as the current pay order id, with the prefs enabled, before the
		// order request goes out.
		SessionPrefs preferences = SessionPrefs.getInstance(application);
		preferences.setEnabled(true);
		preferences.setCurrentPayOrderId(this.projectId);
		
		String name = nameInput.getText().toString().trim();
		String comment = commentInput.getText().toString().trim();

		// Prints the amount as text, e.g. 20 becomes "20". The reply returns to this activity
		// through onSuccess or onError under ORDER_MAKE_ORDER.
		RequestFactory.makeOrder(this, this, this.projectId, "5223462725d48a38c9d971b7",
				shopping_cart_id, "", supportAmount + "", comment,
				remoteMobile, name, address, "1");
	}

	/**
	 * Each case leaves at most one preset option checked; index 3 unchecks all of them.
	 */
	final void selectAmount(int index) {
		switch (index) {
		case 0:
			supportAmount = 10;
			amount10Option.setChecked(true);
			amount20Option.setChecked(false);
			amount50Option.setChecked(false);
			break;
		case 1:
			supportAmount = 20;
			amount10Option.setChecked(false);
			amount20Option.setChecked(true);
			amount50Option.setChecked(false);
			break;
		case 2:
			supportAmount = 50;
			amount10Option.setChecked(false);
			amount20Option.setChecked(false);
			amount50Option.setChecked(true);
			break;
		case 3:
			amount10Option.setChecked(false);
			amount20Option.setChecked(false);
			amount50Option.setChecked(false);
			break;
		}
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case ORDER_MAKE_ORDER:
			MakeOrder newOrder = (MakeOrder) result.getData();
			// A null order ends the chain here, and the progress dialog stays up until onError or
			// onResume.
			if(newOrder != null) requestPayOrder(newOrder.getOrder_id());
			break;
		case ORDER_PAY_JSON:
			dispatchPayResult(result);
			break;
		}
	}

	private void requestPayOrder(String orderId) {
		String online = "1";
		String payWay;
		
		// Besides the pay-way code, the response class passed here sets the type of the data that
		// dispatchPayResult branches on.
		if(this.useWechat){
			payWay = "60";
			RequestFactory.payOrder(application, this,
					OrderPay.OrderPayWeiXinMobile.class, payWay, orderId,
					null, null, null, online, null);
		}else{
			payWay = "63";
			RequestFactory.payOrder(application, this,
					OrderPay.OrderPayUnionSDK.class, payWay, orderId,
					null, null, null, online, null);
		}
		
	}

	private void dispatchPayResult(Result result) {
		// A missing result or missing data launches nothing.
		if (result != null && result.getData() != null) {

			Object data = result.getData();
			if (data instanceof OrderPay.OrderPayWeiXinMobile) {
				launchWeChatPay((OrderPay.OrderPayWeiXinMobile) data);
				
			}else if(data instanceof OrderPay.OrderPayUnionSDK){
				launchUnionPay((OrderPay.OrderPayUnionSDK) data);
			}
			
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult result) {
		switch (endpoint) {
		case ORDER_MAKE_ORDER:
			dismissProgressDialog();
			ToastUtil.showToast(this, result.getMessage());
			break;
		case ORDER_PAY_JSON:
			dismissProgressDialog();
			ToastUtil.showToast(application, result.getMessage());
			break;
		}
	}

	private void launchWeChatPay(OrderPay.OrderPayWeiXinMobile object) {
		// Copies the server-signed fields into a PayReq. The app is registered with the same id
		// before the request is sent.
		OrderPay.WeiXinMobile weiXinMobile = object.getData();
		IWXAPI api = WXAPIFactory.createWXAPI(this, null);
		api.registerApp("YOUR_WECHAT_APP_ID");
		final PayReq req = new PayReq();
		req.appId = "YOUR_WECHAT_APP_ID";
		req.partnerId = weiXinMobile.getPartnerid();
		req.prepayId = weiXinMobile.getPrepayid();
		req.packageValue = weiXinMobile.getPackage();
		req.nonceStr = weiXinMobile.getNonceStr();
		req.timeStamp = weiXinMobile.getTimeStamp();
		req.sign = weiXinMobile.getSign();
		api.sendReq(req);
	}

	private void launchUnionPay(OrderPay.OrderPayUnionSDK object) {
		// With no order or a blank transaction number, the UnionPay control is not started.
		if(object == null || AppUtils.isBlank(object.getData().getTn()) )return;
		UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null,
				object.getData().getTn(), "00");
	}
	
	/**
	 * Reads the pay_result string returned by the payment control and toasts success, fail or
	 * cancel. Any other value is ignored, and a null intent returns at once.
	 */
	@Override  
    public void onActivityResult(int requestCode, int resultCode, Intent data) {  
        if (data == null) {  
            return;  
        }  
        
        /*
         * 支付控件返回字符串:success,fail,cancel 分别代表支付成功,支付失败,支付取消
         */  
        String str = data.getExtras().getString("pay_result");  
        if (str.equalsIgnoreCase("success")) {  
            ToastUtil.showToast(this, "success");  
        } else if (str.equalsIgnoreCase("fail")) {  
        	ToastUtil.showToast(this, "fail");  
        } else if (str.equalsIgnoreCase("cancel")) {  
        	ToastUtil.showToast(this, "cancel");  
        }   
    }

	@Override
	protected void onResume() {
		// Closes the dialog opened by a pay click when the user comes back to this screen, e.g.
		// from a payment app.
		dismissProgressDialog();
		super.onResume();
	}

}
