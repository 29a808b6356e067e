/*
 * Payment-selection screen for one crowdfunding order. initData reads the order, the amount to
 * pay, the account balance, a voucher and the offered payment methods from the Intent.
 * updateVoucherAndBalance and recalcPayAmount then split the amount into a balance part, a voucher
 * part and a remainder kept in payAmounts. When the remainder is zero, the method list is hidden
 * and submitNo3Pay pays with balance and voucher alone. Otherwise the user picks a method within
 * its limit, and dispatchPayment sends an "order/pay" request carrying paymentID, orderID, and the
 * optional yue and voucherID values taken from that split.
 */
package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.DialogUtils;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.util.PayUtils;
import com.obnolix.zhongchou.util.WeixinUtils;
import com.obnolix.zhongchou.vo.AliPayData;
import com.obnolix.zhongchou.vo.No3Pay;
import com.obnolix.zhongchou.vo.PayUrl;
import com.obnolix.zhongchou.vo.Payment;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.vo.Voucher;
import com.obnolix.zhongchou.vo.WeiXinPayData;
import com.obnolix.zhongchou.widget.ScrollListView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class SelectPayTypeActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * Static copy of orderId, set at the end of initData, so code outside this instance can read
	 * the order being paid.
	 */
	public static String currentOrderId;

	private View backView;
	private ScrollListView payWaysListView;
	// 支付方式数据
	private ArrayList<Payment> payTypes;
	private com.obnolix.zhongchou.adapter.PayTypeAdapter payWaysAdapter;
	private View beginPayView;
	private TextView titleTextView;
	private TextView orderNumberTextView;
	private TextView addressTextView;
	private TextView supportMoneyTextView;
	private String orderId;
	private String deliveryAddress;
	// 余额
	private TextView balanceTextView;
	/**
	 * These amounts are parsed from Intent strings; voucherAmount stays 0 when there is no
	 * voucher, and every zero test below relies on that.
	 */
	private float balance;
    private float supportMoney;
    private float payAmount;
	private float voucherAmount;
	private String voucherAmountText;
	private ImageView balanceToggleImage;
	// 抵用券
	private View voucherLayout;
	private Voucher voucher;
	/**
	 * Set only by onItemClick; while false, refreshPayList replaces selectedPayType with the first
	 * method whose limit allows the remainder.
	 */
	private boolean userChoseMethod = false;
	/**
	 * balanceEnabled means the user has the balance switched on, while balanceAvailable means the
	 * switch may be toggled at all; it is false when the voucher alone covers supportMoney.
	 */
	private boolean balanceEnabled = true;
	private boolean voucherUsed = false;
	private boolean balanceAvailable = false;
	/**
	 * -1 means no method is chosen; dispatchPayment falls to its default case and shows a toast
	 * for it.
	 */
	private int selectedPayType = -1;
	/**
	 * Index 0 is the balance used (sent as yue), index 1 the voucher amount, and index 2 the
	 * remainder for the chosen payment channel.
	 */
	private float[] payAmounts = new float[3];

	private boolean vouchersValid = false;
	private TextView voucherStatusTextView;
	private String projectId;
	private View addressLayout;

	// 余额layout
	private View balanceLayout;
	private TextView payAmountTextView;
	private String userName;
	private String phone;
	private TextView nameTextView;
	private TextView mobileTextView;
	private View userInfoLayout;
	// 微信支付阻塞
	boolean weixinPending = false;

	@Override
	protected void prepare() {
		super.prepare();

		setFeatureEnabled(false);
	}

	@Override
	protected void initData() {
		super.initData();
		// Writes "no" here; onDestroy writes "yes" to the same preference key.
		saveLeaveFromSelectPay(false);
		setContentView(R.layout.select_paytype_activity);

		// 从前一页获取的数据
		userName = this.getIntent().getStringExtra("extra_username");
		phone=this.getIntent().getStringExtra("extra_phone");
		orderId = getIntent().getStringExtra("orderID");
		deliveryAddress = getIntent().getStringExtra("address");
		projectId = getIntent().getStringExtra("projectID");
		vouchersValid = this.getIntent().getBooleanExtra("vouchersIsValid",
				true);
		// Parsed outside the try below, so a missing or malformed supportmoney extra is not caught
		// here.
		supportMoney = Float.parseFloat(getIntent().getStringExtra(
				"supportmoney"));
		payTypes = (ArrayList<Payment>) getIntent().getSerializableExtra(
				"payType");

		try {
			// Balance and voucher share one try: if the yue extra fails to parse, balance stays 0
			// and the voucher is never read.
			balance = Float.parseFloat(getIntent().getStringExtra("yue"));
			voucher = (Voucher) getIntent().getSerializableExtra("voucher");
			if (voucher != null) {
				voucherAmountText = voucher.getAmount();
				voucherAmount = Float.parseFloat(voucherAmountText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		currentOrderId = orderId;
	}

	@Override
	protected void findViews() {
		super.findViews();

		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);

		payWaysListView = (ScrollListView) findViewById(R.id.pay_ways_lv);
		titleTextView = (TextView) findViewById(R.id.title);
		orderNumberTextView = (TextView) findViewById(R.id.order_number);
		addressTextView = (TextView) findViewById(R.id.address);
		supportMoneyTextView = (TextView) findViewById(R.id.support_money);
		addressLayout = findViewById(R.id.select_paytype_address_layout);
		beginPayView = findViewById(R.id.begin_pay);
		// 抵用券
		voucherStatusTextView = (TextView) findViewById(R.id.select_pay_type_voucher_status);
		// 余额
		balanceTextView = (TextView) findViewById(R.id.select_pay_type_balance);

		voucherLayout = findViewById(R.id.select_pay_type_voucher_layout);
		balanceLayout = findViewById(R.id.select_pay_type_balance_layout);
		balanceToggleImage = (ImageView) findViewById(R.id.select_pay_type_balance_img);
		// 剩余应付金额
		payAmountTextView = (TextView) findViewById(R.id.select_pay_type_last);

		userInfoLayout = findViewById(R.id.user_info_layout);
		nameTextView = (TextView) findViewById(R.id.name_tv);
		mobileTextView = (TextView) findViewById(R.id.mobile_tv);
	}

	@Override
	protected void bindData() {
		super.bindData();
		titleTextView.setText(R.string.pay_page);
		orderNumberTextView.setText(orderId);
		addressTextView.setText(deliveryAddress);
		supportMoneyTextView.setText("¥" + supportMoney);
		if (TextUtils.isEmpty(deliveryAddress)) {
			addressLayout.setVisibility(View.GONE);
		}
		
		// The user block is hidden only when both the name and the phone are empty.
		if (AppUtils.isEmptyOrNull(userName)&&AppUtils.isEmptyOrNull(phone)) {
			userInfoLayout.setVisibility(View.GONE);
		}else {
			nameTextView.setText(userName);
			mobileTextView.setText(phone);
		}
		
		payWaysAdapter = new com.obnolix.zhongchou.adapter.PayTypeAdapter(this,
				payTypes);
		payWaysListView.setAdapter(payWaysAdapter);

	}

	@Override
	public void bindListeners() {
		super.bindListeners();
		payWaysListView.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		beginPayView.setOnClickListener(this);
		voucherLayout.setOnClickListener(this);
		balanceToggleImage.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		super.handleClick(v);

		// Once a WeChat payment request has been started, going back first asks for confirmation,
		// and OK opens OrderDetailsActivity.
		if (v.getId() == R.id.back) {
			if (weixinPending) {
				showUnfinishedOrderDialog();
			} else {
				openOrderDetails();
			}
		} else {

			switch (v.getId()) {
			case R.id.select_pay_type_balance_img:
				// If the voucher already covers the full amount, the balance switch stays locked
				// and a toast says so. Otherwise the switch image and flag flip together, and the
				// split is recalculated.
				if (balanceAvailable) {
					if (balanceEnabled) {
						balanceToggleImage
								.setImageResource(R.drawable.balance_toggle_off);
					} else {
						balanceToggleImage
								.setImageResource(R.drawable.balance_toggle_on);
					}

					balanceEnabled = !balanceEnabled;
					recalcPayAmount();
				} else {
					showToast("抵用券金额已足够支付");
				}
				break;
			case R.id.select_pay_type_voucher_layout:
				openVoucherSelector();

				break;
			case R.id.begin_pay:
				dispatchPayment(selectedPayType);
				break;
			}

		}
	}

	/**
	 * 刷新支付方式
	 */
	@Override
	protected void refreshPaymentState() {
		super.refreshPaymentState();
		// Rebuilds the balance and voucher rows from the current fields, then recalculates the
		// remainder.
		updateVoucherAndBalance();
	}

	/**
	 * 按所选支付方式发起支付，无需再付款时只用余额和抵用券支付
	 * 
	 * @param selectedType
	 *            对应不同的支付方式
	 */

	private void dispatchPayment(int selectedType) {
		
		// An exact 0f check works because recalcPayAmount assigns exactly 0 whenever balance and
		// voucher cover the amount. The switch cases are selectedPayType values: 0 Alipay, 3
		// WeChat, and 1, 2, 4 send paymentID 2, 3, 5 through requestPayUrl.
		if (0f==payAmount) {
			submitNo3Pay();
		}else{
			switch (selectedType) {
			case 0:
				payByAlipay();
				break;
			case 1:
				payWithChannel2();
				break;
			case 2:
				payWithChannel3();
				break;
			case 3:
				payByWeixin();
				break;
			case 4:
				payWithChannel5();
				break;
			default:
				showToast("请选择支付方式");
				break;
			}
		}
		
	}

	/**
	 * 使用余额和抵用券付款
	 */
	private void submitNo3Pay() {
		// Same order/pay request as the channel payments but with no paymentID; it names No3Pay in
		// vo.obj and hands the reply to BalancePayCallback.
		RequestVo vo = new RequestVo();
		vo.requestUrl = "order/pay";
		vo.isHttps = true;
		vo.context = context;
		vo.version = "2";
		vo.obj = No3Pay.class;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("orderID", orderId);
		// yue is added only when some balance is used; payAmounts[0] + "" gives a float string
		// such as "30.0".
		if (payAmounts[0] > 0) {
			vo.requestDataMap.put("yue", payAmounts[0] + "");
		}
		if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
			vo.requestDataMap.put("voucherID", voucher.getVoucherID());
		}
		DialogUtils.showProgressDialog(this);
		NetRequest.submitTask(vo,
				new BalancePayCallback(this),
				"post");
	}
	/**
	 * Sets the default switch states. With no voucher, the balance is on by default. With a
	 * voucher, the balance starts off and may be turned on only if the voucher is below
	 * supportMoney, e.g. a voucher of 100 on an amount of 80 locks it.
	 */
	private void updateVoucherAndBalance() {
		if (0f == balance) {
			balanceEnabled = false;
			balanceLayout.setVisibility(View.GONE);
		} else {
			if (0f == voucherAmount) {
				balanceEnabled = true;
				balanceAvailable = true;
				balanceToggleImage
						.setImageResource(R.drawable.toggle_btn_checked);
			} else {
				balanceEnabled = false;
				balanceToggleImage
						.setImageResource(R.drawable.toggle_btn_unchecked);

				voucherStatusTextView.setText("已使用" + voucherAmountText + "元抵用券");
				voucherStatusTextView.setTextColor(getResources().getColor(
						R.color.voucher_item_textcolor1));
				if (voucherAmount >= supportMoney) {
					balanceAvailable = false;
				} else {
					balanceAvailable = true;
				}
			}

			balanceLayout.setVisibility(View.VISIBLE);
			balanceTextView.setText("¥" + balance);
		}

		if (0f == voucherAmount) {
			voucherStatusTextView.setText("无抵用券可用");
			voucherStatusTextView.setTextColor(getResources().getColor(
					R.color.voucher_item_textcolor1));
		} else {
			voucherUsed = true;
			voucherStatusTextView.setTextColor(getResources().getColor(
					R.color.voucher_item_textcolor1));
			voucherStatusTextView.setText("已使用" + voucherAmountText + "元抵用券");
		}

		// A negative balance is clamped to 0 and its row hidden after the branch above, which may
		// already have shown it.
		if (balance < 0) {
			balance = 0f;
			balanceLayout.setVisibility(View.GONE);
		}

		// Clears all voucher state when there is no voucher or the caller passed
		// vouchersIsValid=false, so the voucher never enters the split.
		if (voucher == null || !vouchersValid) {
			voucher = null;
			voucherAmount = 0f;
			voucherUsed = false;
			balanceAvailable = true;
			voucherLayout.setVisibility(View.GONE);
		}

		// Runs last so the remainder uses the final values of the flags set above.
		recalcPayAmount();
	}

	/**
	 * Subtracts on BigDecimals built from Float.toString, so the arithmetic works on the decimal
	 * digits that are displayed. Example, amount 100, balance 30, voucher 20, both on:
	 * 100-30-20=50, payAmounts {30,20,50}. With balance 90 instead: 100-90-20=-10, so the
	 * remainder is 0 and only 100-20=80 of the balance is used, giving {80,20,0}.
	 */
	private void recalcPayAmount() {
		BigDecimal bb = new BigDecimal(Float.toString(balance));
		BigDecimal mm = new BigDecimal(Float.toString(supportMoney));
		BigDecimal vv = new BigDecimal(Float.toString(voucherAmount));
		if (!balanceEnabled && !voucherUsed) {
			payAmount = supportMoney;
			setPayAmounts(0, 0, payAmount);
		} else if (balanceEnabled && voucherUsed) { // 使用余额和抵用券
			payAmount = mm.subtract(bb).subtract(vv).floatValue();
			if (payAmount >= 0) {
				setPayAmounts(balance, voucherAmount, payAmount);
			} else {
				payAmount = 0;
				float r = mm.subtract(vv).floatValue();
				setPayAmounts(r, voucherAmount, payAmount);
			}
		} else if (balanceEnabled) {
			payAmount = mm.subtract(bb).floatValue();

			// With balance only, e.g. balance 150 for an amount of 100, the remainder is 0 and
			// exactly supportMoney is taken from the balance.
			if (payAmount <= 0) {
				payAmount = 0;
				setPayAmounts(supportMoney, 0, payAmount);
			} else {
				setPayAmounts(balance, 0, payAmount);
			}
		} else if (voucherUsed) {
			payAmount = mm.subtract(vv).floatValue();
			if (payAmount <= 0) {
				payAmount = 0;
				setPayAmounts(0, voucherAmount, payAmount);
			} else {
				setPayAmounts(0, voucherAmount, payAmount);
			}
		}

		// A zero remainder hides the method list, so only submitNo3Pay can run; otherwise the list
		// is refreshed so the default choice respects the new remainder.
		if (0 == payAmount) {
			payWaysListView.setVisibility(View.GONE);
		} else {
			payWaysListView.setVisibility(View.VISIBLE);
			refreshPayList();
		}
		payAmountTextView.setText("¥" + payAmount);
	}

	private void setPayAmounts(float balance, float voucherAmount,
			float payAmount) {
		payAmounts[0] = balance;
		payAmounts[1] = voucherAmount;
		payAmounts[2] = payAmount;
	}

	private void showUnfinishedOrderDialog() {
		DialogUtils.showDialog(SelectPayTypeActivity.this, "",
				getString(R.string.has_not_finish_order),
				getString(R.string.btn_str_ok),
				getString(R.string.btn_str_cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						openOrderDetails();
					}
				}, null);
	}

	private void openOrderDetails() {
		Intent i = new Intent(SelectPayTypeActivity.this,
				OrderDetailsActivity.class);
		startActivity(i);
	}

	/**
	 * 支付宝支付
	 */
	private void payByAlipay() {

		// Alipay request with paymentID "1"; the yue and voucherID parameters follow the same
		// rules as in submitNo3Pay.
		RequestVo vo = new RequestVo();
		vo.requestUrl = "order/pay";
		vo.isHttps = true;
		vo.context = context;
		vo.version = "2";
		vo.obj = AliPayData.class;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("paymentID", "1");
		vo.requestDataMap.put("orderID", orderId);

		if (payAmounts[0] > 0) {
			vo.requestDataMap.put("yue", payAmounts[0] + "");
		}
		if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
			vo.requestDataMap.put("voucherID", voucher.getVoucherID());
		}
		DialogUtils.showProgressDialog(this);
		NetRequest.submitTask(vo,
				new AliPayCallback(this),
				"post");
	}

	/**
	 * paymentID 2
	 */
	private void payWithChannel2() {
		requestPayUrl(2);
	}

	/**
	 * paymentID 3
	 */
	private void payWithChannel3() {
		requestPayUrl(3);
	}

	/**
	 * paymentID 5
	 */
	private void payWithChannel5() {
		requestPayUrl(5);
	}

	/**
	 * 微信支付
	 */
	private void payByWeixin() {
		// Sends nothing and only shows a toast when WeChat is not installed or does not support
		// payment.
		final WeixinUtils wxHelper = new WeixinUtils(SelectPayTypeActivity.this);
		if (!wxHelper.isWeixinInstalled()) {
			Toast.makeText(SelectPayTypeActivity.this,
					R.string.not_install_weixin, Toast.LENGTH_SHORT).show();
		} else if (!wxHelper.isPaySupported()) {
			Toast.makeText(SelectPayTypeActivity.this,
					R.string.not_support_weixin_version, Toast.LENGTH_SHORT)
					.show();
		} else {
			// Set before the request is sent; from then on, the back button shows the
			// unfinished-order dialog.
			weixinPending = true;

			RequestVo vo = new RequestVo();
			vo.requestUrl = "order/pay";
			vo.isHttps = true;
			vo.context = context;
			vo.version = "2";
			vo.obj = WeiXinPayData.class;
			vo.requestDataMap = new HashMap<String, String>();
			vo.requestDataMap.put("paymentID", "4");
			vo.requestDataMap.put("orderID", orderId);
			if (payAmounts[0] > 0) {
				vo.requestDataMap.put("yue", payAmounts[0] + "");
			}
			if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
				vo.requestDataMap.put("voucherID", voucher.getVoucherID());
			}
			DialogUtils.showProgressDialog(SelectPayTypeActivity.this);
			NetRequest.submitTask(vo,
					new WeixinPayCallback(this,
							wxHelper),
					"post");
		}
	}

	/**
	 * 2, 3 ,5 支付
	 */
	private void requestPayUrl(final int type) {
		// Shared by paymentIDs 2, 3 and 5. type is both sent as paymentID and passed to
		// ChannelPayCallback, so the callback knows which channel replied.
		RequestVo vo = new RequestVo();
		vo.requestUrl = "order/pay";
		vo.isHttps = true;
		vo.context = context;
		vo.version = "2";
		vo.obj = PayUrl.class;
		vo.requestDataMap = new HashMap<String, String>();
		vo.requestDataMap.put("paymentID", type + "");
		vo.requestDataMap.put("orderID", orderId);
		if (payAmounts[0] > 0) {
			vo.requestDataMap.put("yue", payAmounts[0] + "");
		}
		if (voucher != null && !TextUtils.isEmpty(voucher.getVoucherID())) {
			vo.requestDataMap.put("voucherID", voucher.getVoucherID());
		}
		DialogUtils.showProgressDialog(SelectPayTypeActivity.this);
		NetRequest.submitTask(vo,
				new ChannelPayCallback(this,
						type),
				"post");
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves any touch not handled by a child view unconsumed.
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		saveLeaveFromSelectPay(true);
	}

	private void saveLeaveFromSelectPay(boolean leave) {
		AppUtils.putStringPref(context, "config", "leavefromselectpay",
				leave ? "yes" : "no");
	}

	// 抵用券选择列表
	private void openVoucherSelector() {
		// Tested on voucherAmount, not voucher. A cancelled selection clears voucher but keeps
		// voucherAmount, so the selector can still be reopened afterwards.
		if (voucherAmount != 0) {
			Intent intent = new Intent(SelectPayTypeActivity.this,
					SelectVoucherActivity.class);
			intent.putExtra("projectID", projectId);
			intent.putExtra("voucher", voucher);

			startActivityForResult(intent, 0);
		} else {
			showToast("无可用抵用券");
		}
	}

	/**
	 * requestCode 0 matches the startActivityForResult call in openVoucherSelector.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 0) {
			if (resultCode == RESULT_OK) {
				// Reads the result with no null check on data or the voucher extra. A voucher that
				// covers the whole amount switches the balance off and locks it.
				voucher = (Voucher) data.getSerializableExtra("voucher");
				voucherAmountText = voucher.getAmount();
				voucherAmount = Float.parseFloat(voucherAmountText);
				voucherUsed = true;
				voucherStatusTextView.setText("已使用" + voucherAmountText + "元抵用券");
				if (voucherAmount >= supportMoney) {
					balanceToggleImage
							.setImageResource(R.drawable.toggle_btn_unchecked);
					balanceAvailable = false;
					balanceEnabled = false;
				} else {
					balanceAvailable = true;
				}
				recalcPayAmount();
			} else {
				// Any result other than RESULT_OK drops the voucher. voucherAmount keeps its old
				// value, but recalcPayAmount ignores it once voucherUsed is false.
				voucher = null;
				voucherUsed = false;
				balanceAvailable = true;
				voucherStatusTextView.setText("可使用");
				recalcPayAmount();
			}
		}
	}

	// 计算支付价格后刷新支付列表
	private void refreshPayList() {

		// 判断selectedPayType是否有效
		if (!isPaymentAvailable(selectedPayType) || !userChoseMethod) {
			// A user's choice is kept only if it was made explicitly and its limit still allows
			// the new remainder; otherwise the first method that allows it is chosen, or -1 when
			// none does.
			selectedPayType = findDefaultPaymentType();
		}

		// 刷新列表
		payWaysAdapter.setSelectedPayType(selectedPayType);
		payWaysAdapter.setRemainingMoney(payAmount);
		// The adapter is set again after its fields change so that the list redraws with the new
		// selection and remainder.
		payWaysListView.setAdapter(payWaysAdapter);
	}

	// 选择支付方式
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes payTypes directly, which relies on the adapter showing payTypes in the
		// same order.
		Payment payment = payTypes.get(position);
		int payTypeId = PayUtils.getPayType(payment.getPaymentID());
		// 是否选择了大于总价格的支付方式
		if (PayUtils.isOverLimit(payAmount, payment.getLimitAmount())) {
			return;
		}
		payWaysAdapter.setSelectedPayType(payTypeId);
		payWaysAdapter.setRemainingMoney(payAmount);
		payWaysListView.setAdapter(payWaysAdapter);
		selectedPayType = payTypeId;
		userChoseMethod = true;

	}

	// 默认的支付方式
	private int findDefaultPaymentType() {
		// Returns the first method in list order whose limit allows payAmount; a null list or no
		// match gives -1.
		if (payTypes != null) {
			for (final Payment payment : payTypes) {
				int payTypeId = PayUtils.getPayType(payment.getPaymentID());
				String limit = payment.getLimitAmount();
				if (!PayUtils.isOverLimit(payAmount, limit)) {
					return payTypeId;
				}
			}
		}
		return -1;
	}

	// 判断是否存在此支付方式
	private boolean isPaymentAvailable(final int selectedPayType) {
		// -1 returns false straight away, so refreshPayList then falls back to
		// findDefaultPaymentType.
		if (selectedPayType != -1) {
			for (final Payment payment : payTypes) {
				int payTypeId = PayUtils.getPayType(payment.getPaymentID());
				String limit = payment.getLimitAmount();
				if (selectedPayType == payTypeId
						&& !PayUtils.isOverLimit(payAmount, limit)) {
					return true;
				}
			}
		}
		return false;
	}
}
