/*
 * Runs the confirmation screen for backing one reward item and turns it into an order. The
 * launching intent supplies the item, project, prices and virtual-item requirements, and saved
 * preferences fill in the recipient. The add-address and address-management screens send recipient
 * changes back through onActivityResult, and a broadcast receiver stays registered while the
 * screen lives. Pressing pay checks login, and for physical goods also a chosen address, then
 * calls RequestFactory.makeOrder with this activity as the ResponseCallback. onSuccess passes the
 * new order id to OrderPayHandler. onCreate looks up the views before binding listeners or reading
 * extras, since those steps use the view fields.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.OrderPayHandler;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.MakeOrder;
import com.obnolix.zhongchou.vo.MakeOrderview;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;
import com.obnolix.zhongchou.widget.UIEditText;
import com.umeng.analytics.MobclickAgent;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Handles clicks for the six controls wired in bindListeners and receives the order request's
 * responses; both callbacks switch on view id or endpoint and ignore anything else.
 */
public class ProductSupporterInfoCheckActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback {
	RelativeLayout deliveryAddressLayout;
	LinearLayout addAddressLayout;

	/** 输入支持的商品数量 */
	EditText numEdit;
	private View virtualAddressLayout;
	private UIEditText consigneeNameEdit, consigneeMobileEdit, consigneeEmailEdit;

	/**
	 * Upper bound for the quantity stepper; increaseNum clamps the field to this value.
	 */
	int maxCount = 100;
	/** 收货人姓名 */
	TextView supporterNameView;
	/** 收获人电话 */
	TextView supporterTelphoneView;
	/** 收货人地址 */
	TextView supporterAddressView;
	/** 支付捐赠金额 */
	TextView supportMoneyView;
	/** 支付运费， */
	TextView transportMoneyView;
	/** 支付合计 */
	TextView totalMoneyView;

	/** 返回按钮 */
	private View backButton;
	/** 支付按钮 */
	private TextView paymentSupportButton;

	/**
	 * 商品参数
	 */
	/** 支持金额和运费 */
	String supportMoney, deliveryFee;
	/**
	 * projectId is sent with the order and again to OrderPayHandler when payment starts.
	 */
	private String productRepay, supportTime, projectId;
	private String personName, personNumber;
	/**
	 * addressId is set only by onActivityResult, so it stays null until the user adds or picks an
	 * address; physical orders cannot be submitted without it.
	 */
	String personAddress, addressId;
	String itemId;

	/**
	 * isVirtual decides whether a name/mobile/email form replaces the postal address block;
	 * virtualItemNeed marks each of those fields required with "1".
	 */
	private boolean isVirtual;
	private String returnType;
	private MakeOrderview.VirtualItemNeed virtualItemNeed;

	private UIEditText remarkEditText;
	private MobileApplication application2;
	private TextView titleView;
	private View transportFreightView;
	private View transferDividerView;

	List<SupporterAddressInfo> supporterAddresses;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_supporter_info_check);
		application2 = (MobileApplication) getApplication();
		initSocialSdk();
		bindListeners();
		initData();
		loadIntentData();
	}

	/**
	 * Looks up every view this activity touches and clears focus from the remark field;
	 * bindListeners and initData dereference these fields, so this must run first.
	 */
	protected void initSocialSdk() {
		deliveryAddressLayout = (RelativeLayout) findViewById(R.id.delivery_address_management);
		supporterNameView = (TextView) findViewById(R.id.supporter_name);
		supporterTelphoneView = (TextView) findViewById(R.id.supporter_telphone);
		supporterAddressView = (TextView) findViewById(R.id.supporter_address);
		backButton = findViewById(R.id.supporterInfoCheck_bt_Back);
		addAddressLayout = (LinearLayout) findViewById(R.id.add_address);
		paymentSupportButton = (TextView) findViewById(R.id.payment_support_button);

		remarkEditText = (UIEditText) findViewById(R.id.remark_context);
		remarkEditText.clearFocus();

		supportMoneyView = (TextView) findViewById(R.id.support_money_tv);
		transportMoneyView = (TextView) findViewById(R.id.transport_money_tv);
		totalMoneyView = (TextView) findViewById(R.id.total_money_tv);

		virtualAddressLayout = findViewById(R.id.virtual_address_layout);
		consigneeNameEdit = (UIEditText) findViewById(R.id.consignee_name_et);
		consigneeMobileEdit = (UIEditText) findViewById(R.id.consignee_mobile_et);
		consigneeEmailEdit = (UIEditText) findViewById(R.id.consignee_email_et);

		numReduceButton = (ImageView) findViewById(R.id.num_reduce_iv);
		numAddButton = (ImageView) findViewById(R.id.num_add_iv);
		numEdit = (EditText) findViewById(R.id.num_et);

		transportFreightView = findViewById(R.id.transport_freight);
		transferDividerView = findViewById(R.id.transer_diveder);
		titleView = (TextView) findViewById(R.id.title);
	}

	/**
	 * Application context set in initData and used for preferences, analytics events and the
	 * address-list request.
	 */
	Context context;

	/**
	 * Reads the extras that affect layout; DeliveryFee is read here only to hide the freight row,
	 * and loadIntentData reads it again for the amounts.
	 */
	protected void initData() {
		context = getApplicationContext();
		Intent intent = getIntent();
		itemId = intent.getStringExtra("itemID");
		isVirtual = intent.getBooleanExtra("extra_is_virtual", false);
		returnType = intent.getStringExtra("extra_return_type");
		virtualItemNeed = (MakeOrderview.VirtualItemNeed) intent.getSerializableExtra("extra_virtual_item_need");
		String productName = intent.getStringExtra("ProductName");
		String freight = intent.getStringExtra("DeliveryFee");
		titleView.setText(TextUtils.isEmpty(productName) ? "" : productName);
		if (isFreeDelivery(freight)) {
			transportFreightView.setVisibility(View.GONE);
			transferDividerView.setVisibility(View.GONE);
		}
	}

	/**
	 * Counts blank text and the literals "0", "0.0" and "0.00" as free; "0.000" does not match, so
	 * the freight row stays visible and shows ¥0.00.
	 */
	private boolean isFreeDelivery(String freight) {
		return AppUtils.isBlank(freight) || "0".equals(freight) || "0.0".equals(freight) || "0.00".equals(freight);
	}

	protected void bindListeners() {
		backButton.setOnClickListener(this);
		addAddressLayout.setOnClickListener(this);
		paymentSupportButton.setOnClickListener(this);
		deliveryAddressLayout.setOnClickListener(this);
		numAddButton.setOnClickListener(this);
		numReduceButton.setOnClickListener(this);
		numEdit.addTextChangedListener(new QuantityTextWatcher(this));
	}

	/**
	 * Request codes 16 (add address) and 17 (address management) come from onClick. When
	 * resultCode is not RESULT_OK, for example after the user backs out, the shown address stays
	 * unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			String name;
			String tel;
			String address;
			switch (requestCode) {
			case 17:
			case 16:
				name = data.getStringExtra("name");
				tel = data.getStringExtra("telephone");
				address = data.getStringExtra("address");
				addressId = data.getStringExtra("addressID");

				supporterNameView.setText(abbreviateName(name));
				supporterTelphoneView.setText(tel);
				supporterAddressView.setText(address);

				personAddress = address;
				// A new or chosen address replaces the add-address prompt, which also clears
				// submitPayment's visibility check.
				addAddressLayout.setVisibility(View.GONE);
				deliveryAddressLayout.setVisibility(View.VISIBLE);
				break;
			// Matches a request code equal to RESULT_OK (-1); it updates the same fields and
			// addressId but leaves both layouts' visibility as they are.
			case RESULT_OK:
				name = data.getStringExtra("name");
				tel = data.getStringExtra("telephone");
				address = data.getStringExtra("address");
				addressId = data.getStringExtra("addressID");

				supporterNameView.setText(abbreviateName(name));
				supporterTelphoneView.setText(tel);
				supporterAddressView.setText(address);
				personAddress = address;
				break;
			}
		}
	}
	
	/**
	 * 缩写姓名--当名字长度大于7时
	 */
	final String abbreviateName(String name) {
		// name must not be null. Names longer than seven characters keep their first six plus an
		// ellipsis: "ABCDEFGH" becomes "ABCDEF…", while a seven-character name is kept whole.
		if (name.length() > 7) {
			String shortName;
			shortName = name.substring(0, 6) + "…";
			return shortName;
		} else {
			return name;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supporterInfoCheck_bt_Back:
			// Saves the displayed text, which may be the abbreviated name, under the
			// "AddressConfig" keys; loadIntentData reads the separate "config" keys.
			AppUtils.putStringPref(context, "AddressConfig", "NameInfo", supporterNameView.getText().toString());
			AppUtils.putStringPref(context, "AddressConfig", "TelInfo", supporterTelphoneView.getText().toString());
			AppUtils.putStringPref(context, "AddressConfig", "AddressInfo", supporterAddressView.getText().toString());
			remarkEditText.hideKeyboard();
			finish();
			break;

		case R.id.payment_support_button:
			submitPayment();
			break;

		case R.id.add_address:
			Intent intent = new Intent(ProductSupporterInfoCheckActivity.this, AddSupporterAddress.class);
			intent.putExtra("loadingDate", "loadingDate");
			// Request code 16 routes the result to the branch that also swaps the address layouts.
			startActivityForResult(intent, 16);
			break;

		case R.id.delivery_address_management:
			MobclickAgent.onEvent(this, "receive_info");
			Intent addressIntent = new Intent(ProductSupporterInfoCheckActivity.this, DeliveryAddressManagementActivity.class);
			addressIntent.putExtra("addressId", addressId);
			addressIntent.putExtra("activity", "ProductSupporterInfoCheckActivity");
			// Request code 17 shares the handling of code 16 in onActivityResult.
			startActivityForResult(addressIntent, 17);
			break;
		case R.id.num_reduce_iv:
			decreaseNum();
			break;
		case R.id.num_add_iv:
			increaseNum();
			break;
		}
	}

	/**
	 * Checks run in order: login, then, for physical items only, a selected address. An empty
	 * itemId returns without any message.
	 */
	private void submitPayment() {
		if (!application2.isLoggedIn()) {
			ToastUtil.showToastRes(this, R.string.no_login);
			return;
		}

		if (isVirtual) {// 虚拟物品
			if (!TextUtils.isEmpty(itemId)) {
				MobclickAgent.onEvent(context, "sure_pay");
				submitOrder(itemId, addressId, true);
			}

		} else {
			// Both conditions are needed: the user needs an addressId, and the add-address prompt
			// must be hidden, which happens only after a result arrives.
			if (TextUtils.isEmpty(addressId) || addAddressLayout.getVisibility() == View.VISIBLE) {
				ToastUtil.showToastRes(this, R.string.choose_address);
				return;
			}
			if (!TextUtils.isEmpty(itemId)) {
				MobclickAgent.onEvent(context, "sure_pay");

				submitOrder(itemId, addressId, false);
			}
		}

	}

	private void submitOrder(String itemId, String addressId, boolean isVirtualItem) {
		// An empty remark is sent as the no_have string, and the analytics event fires only when
		// the user typed something.
		String remark = (remarkEditText.getText().toString().length() > 0) ? remarkEditText
				.getText().toString() : (getString(R.string.no_have));

		if (remarkEditText.getText().toString().length() > 0) {
			MobclickAgent.onEvent(context, "check_remark");
		}
		// The dialog is shown before validation, so every failing check below dismisses it before
		// returning; otherwise onSuccess or onError closes it.
		showProgressDialog();
		if (isVirtualItem) {
			String consigneeName = consigneeNameEdit.getText().toString();
			String consigneeMobile = consigneeMobileEdit.getText().toString();
			String consigneeEmail = consigneeEmailEdit.getText().toString();
			if (virtualItemNeed != null) {
				// Required fields are checked in the order name, mobile, email, and only the first
				// missing one is reported; a null virtualItemNeed skips every check.
				if ("1".equals(virtualItemNeed.getUser_name())
						&& AppUtils.isEmptyOrNull(consigneeName)) {
					ToastUtil.showCenteredToastRes(this, R.string.you_are_not_write_name);
					dismissProgressDialog();
					return;
				} else if ("1".equals(virtualItemNeed.getMobile())
						&& AppUtils.isEmptyOrNull(consigneeMobile)) {
					ToastUtil.showCenteredToastRes(this, R.string.you_are_not_write_mobile);
					dismissProgressDialog();
					return;
				} else if ("1".equals(virtualItemNeed.getEmail())
						&& AppUtils.isEmptyOrNull(consigneeEmail)) {
					ToastUtil.showCenteredToastRes(this, R.string.you_are_not_write_email);
					dismissProgressDialog();
					return;
				}
			}
			// The quantity goes out as the raw field text. Virtual orders send an empty address
			// and the consignee fields; physical orders send addressId and empty consignee
			// strings.
			RequestFactory.makeOrder(this, this, projectId, itemId, numEdit.getText()
					.toString(), "", "", remark, consigneeMobile, consigneeName,
					consigneeEmail, null);
		} else {
			RequestFactory.makeOrder(this, this, projectId, itemId, numEdit.getText()
					.toString(), addressId, "", remark, "", "", "", null);
		}
	}

	/**
	 * 加载意图的数据
	 */
	protected void loadIntentData() {
		// Registered before the Tag check, so it is always registered once per onCreate and
		// matches the unregister in onDestroy.
		registerReceiver(deleteAddressReceiver, new IntentFilter("com.zhongchou.deleteAddress"));
		// start() always sets Tag to this value; the amounts below depend on the fields this
		// branch fills.
		if (getIntent().getStringExtra("Tag").toString().equals("ProductDetailsActivity")) {
			Intent intent = getIntent();
			productRepay = intent.getStringExtra("ProductRepay");
			supportTime = intent.getStringExtra("SupportTime");
			supportMoney = intent.getStringExtra("SupportMoney");
			deliveryFee = intent.getStringExtra("DeliveryFee");
			projectId = intent.getStringExtra("ProjectID");

			// Saved recipient details come from the "config" preferences. A null personName shows
			// the add prompt; any other value, even an empty one, shows the address block.
			personName = AppUtils.getString2(context, "config", "personName");
			personNumber = AppUtils.getString2(context, "config", "personNumber");
			personAddress = AppUtils.getString2(context, "config", "personAddress");

			if (!isVirtual) {
				if (personName == null) {
					addAddressLayout.setVisibility(View.VISIBLE);
				} else {
					deliveryAddressLayout.setVisibility(View.VISIBLE);
				}
			}
			fillAddressInfo(personName, personNumber, personAddress);
		}
		// The total adds the two amounts as doubles and always shows two decimals, e.g. "99" plus
		// "10.5" gives "109.50", and 0.5 gives "0.50". A free delivery fee counts as 0; otherwise
		// both extras must parse as numbers.
		if (isFreeDelivery(deliveryFee)) deliveryFee = "0";
		DecimalFormat df = new DecimalFormat("###############0.00");
		Double lastMoney = (Double.parseDouble(supportMoney.toString()) + Double
				.parseDouble(deliveryFee.toString()));
		String tempMoney3 = df.format(lastMoney);

		// Each amount is formatted separately through float with two decimals, so "99" shows as
		// "¥99.00"; the total uses the double sum above.
		supportMoneyView.setText("¥" + String.format("%.2f", Float.parseFloat(supportMoney.toString())));
		transportMoneyView.setText("¥" + String.format("%.2f", Float.parseFloat(deliveryFee.toString())));
		totalMoneyView.setText("¥" + tempMoney3);

		// Requested after the amounts are displayed; addressListCallback receives the result.
		requestAddressList();
	}

	/**
	 * 请求收货地址列表
	 */
	final void requestAddressList() {
		// Builds a GET request to "user/getaddresslist" with SupporterAddressInfo as the result
		// type.
		RequestVo requestVo = new RequestVo();
		requestVo.requestUrl = "user/getaddresslist";
		requestVo.context = this.context;
		requestVo.obj = SupporterAddressInfo.class;
		NetRequest.submitTask(requestVo, addressListCallback, "get");
	}

	/**
	 * Created during field initialization with a reference to this activity.
	 */
	private ApiCallback<List<SupporterAddressInfo>> addressListCallback = new SupporterAddressCallback2(this);

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in loadIntentData.
		unregisterReceiver(deleteAddressReceiver);
	}

	/******************** 自定义接收器 *********************/

	private BroadcastReceiver deleteAddressReceiver = new AddressChangeReceiver(this);
	private ImageView numReduceButton;
	private ImageView numAddButton;

	/**************************** 自定义接收器 *********************************/

	/**
	 * 填充姓名、电话、地址
	 */
	void fillAddressInfo(String name, String telephone, String address) {
		// The virtual branch hides both postal blocks and shows the form unless nothing is
		// required. Each form field appears only when its flag is "1" and is prefilled from the
		// saved name or phone. The email comes from preferences, not from the address parameter.
		if (isVirtual) {
			deliveryAddressLayout.setVisibility(View.GONE);
			addAddressLayout.setVisibility(View.GONE);
			virtualAddressLayout.setVisibility(View.VISIBLE);
			if (virtualItemNeed == null || virtualItemNeed.isEmpty()) {
				virtualAddressLayout.setVisibility(View.GONE);
				return;
			}
			if (!"1".equals(virtualItemNeed.getUser_name())) {
				consigneeNameEdit.setVisibility(View.GONE);
			} else {
				consigneeNameEdit.setText(name);
			}
			if (!"1".equals(virtualItemNeed.getMobile())) {
				consigneeMobileEdit.setVisibility(View.GONE);
			} else {
				consigneeMobileEdit.setText(telephone);
			}
			if (!"1".equals(virtualItemNeed.getEmail())) {
				consigneeEmailEdit.setVisibility(View.GONE);
			} else {
				String email = AppUtils.getString2(application2, "config", "email");
				if (!AppUtils.isBlank(email)) {
					consigneeEmailEdit.setText(email);
				}
			}
		} else {
			virtualAddressLayout.setVisibility(View.GONE);
			// In the physical branch only non-empty values overwrite the views, so missing values
			// keep the layout's default text.
			if (!AppUtils.isEmptyOrNull(name)) {
				this.supporterNameView.setText(name);
			}
			if (!AppUtils.isEmptyOrNull(telephone)) {
				this.supporterTelphoneView.setText(telephone);
			}
			if (!AppUtils.isEmptyOrNull(address)) {
				this.supporterAddressView.setText(address);
			}

		}

	}

	/**
	 * Empty or non-numeric text counts as 0, so one press gives 1. For example, 99 becomes 100,
	 * and 100 stays at maxCount.
	 */
	private void increaseNum() {
		int num = 0;
		try {
			num = Integer.valueOf(numEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (++num <= maxCount) {
			numEdit.setText("" + num);
		} else {
			numEdit.setText("" + maxCount);
		}
	}

	/**
	 * Empty or non-numeric text counts as 0 and drops to -1, which is raised to 1. For example,
	 * "3" becomes "2", and "1" stays at 1.
	 */
	private void decreaseNum() {
		int num = 0;
		try {
			num = Integer.valueOf(numEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (--num >= 1) {
			numEdit.setText("" + num);
		} else {
			numEdit.setText("" + 1);
		}
	}

	/**
	 * Builds the launch intent; the Tag value it sets is what loadIntentData checks before reading
	 * the price and project extras.
	 */
	public static void start(Context context, String itemID, String ProductRepay,
			String SupportTime, String DeliveryFee, String SupportMoney,
			String ObtainMoney, String ProductName, String TargetMoney,
			String ProjectID, boolean isVirtualItem, String extra_return_type,
			MakeOrderview.VirtualItemNeed virtualItem) {
		Intent intent = new Intent(context, ProductSupporterInfoCheckActivity.class);
		intent.putExtra("Tag", "ProductDetailsActivity");
		intent.putExtra("itemID", itemID);
		intent.putExtra("ProductRepay", ProductRepay); /* 回报 */
		intent.putExtra("SupportTime", SupportTime); /* 回报日期 */
		intent.putExtra("DeliveryFee", DeliveryFee); /* 运费 */
		intent.putExtra("SupportMoney", SupportMoney); /* 捐赠金额 */
		intent.putExtra("ObtainMoney", ObtainMoney); /* 已获金额 */
		intent.putExtra("ProductName", ProductName); /* 回报名 */
		intent.putExtra("TargetMoney", TargetMoney); /* 目标金额 */
		intent.putExtra("ProjectID", ProjectID); /* 项目ID */
		intent.putExtra("extra_is_virtual", isVirtualItem);
		intent.putExtra("extra_return_type", extra_return_type);
		intent.putExtra("extra_virtual_item_need", virtualItem);
		context.startActivity(intent);
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case ORDER_MAKE_ORDER:
			handleOrderResponse(result);
			break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult errorResult) {
		switch (endpoint) {
		case ORDER_MAKE_ORDER:
			dismissProgressDialog();
			ToastUtil.showToast(this, "" + errorResult.getMessage());
			break;
		}
	}

	/**
	 * 生成订单成功
	 */
	private void handleOrderResponse(Result result) {
		// The dialog closes first, so it also closes when the result carries no MakeOrder.
		// Otherwise the order id and projectId go to OrderPayHandler, whose callback reports back
		// to this activity.
		dismissProgressDialog();
		if (result == null || !(result.getData() instanceof MakeOrder)) return;
		MakeOrder orderResult = (MakeOrder) result.getData();
		OrderPayHandler orderPayHandler = new OrderPayHandler(this, projectId,
				orderResult.getOrder_id());
		orderPayHandler.setCallback(new OrderPaymentCallback(this));
		orderPayHandler.requestPay();
	}
}
