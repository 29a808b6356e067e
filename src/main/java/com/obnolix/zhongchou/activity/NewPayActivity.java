/*
 * Shows the payment page for one order and works out how much is still to pay after an optional
 * account-balance deduction and voucher. onCreate looks up the views, loads the OrderPayView and
 * other extras from the launching Intent into fields, attaches listeners, fills the fixed texts
 * and then runs updateVoucherState. updateVoucherState sets the starting toggle, visibility and
 * flag state and then calls recalculatePayable. recalculatePayable is the only method that assigns
 * payableAmount and balanceDeduct, working from the flags balanceChecked and voucherApplied. The
 * balance toggle and the voucher-selection result both call it again, and its pay-way refresh
 * depends on the amount it computes. The pay button hands the chosen payment id, the balance flag
 * and the voucher id to a PayManager, and payment result intents are later forwarded to it from
 * onActivityResult.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.PayWayAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.PayManager;
import com.obnolix.zhongchou.util.PayNavigator;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.OrderPayView;
import com.obnolix.zhongchou.vo.Voucher;
import com.obnolix.zhongchou.widget.ScrollListView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 订单支付
 */
public class NewPayActivity extends BaseFragmentActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	/**
	 * Payment-way list; recalculatePayable hides it whenever nothing remains to pay.
	 */
	private ScrollListView payWaysList;
	private TextView titleTv;
	private TextView orderNumberTv;
	private TextView addressTv;
	private TextView supportMoneyTv;
	private View addressLayout;
	private View beginPayView;
	private TextView voucherStatusTv;
	// 余额
	private TextView balanceTv;
	private View voucherLayout;
	private View balanceLayout;
	private ImageView balanceToggleImg;
	// 最终金额
	private TextView payTotalTv;
	private View userInfoLayout;
	// 联系人
	private TextView nameTv;
	// 手机号
	private TextView mobileTv;

	private View normalAddressLayout;
	// 显示联系人姓名
	private TextView virtualNameTv;
	// 显示联系电话
	private TextView virtualMobileTv;
	// 显示邮箱
	private TextView virtualEmailTv;
	
	private View nameLayout;

	private View mobileLayout;

	private View emailLayout;
	
	private View virtualAddressLayout;
	// 虚拟回报的支持金额
	private TextView virtualSupportMoneyTv;

	private View backView;
	private View voucherLine1;
	private View voucherLine2;
	/**
	 * Container for the balance and voucher rows, hidden only when both rows are gone.
	 */
	private View balanceVoucherLayout;

	// 回报类型
	private String returnType;

	/**
	 * Raw order total string, parsed into totalPriceValue and totalPriceDecimal in initSocialSdk
	 * and formatted again in fillViews.
	 */
	private String totalPrice;
	// 收件人姓名
	private String consignee;
	// 详细地址
	private String fullAddress;

	// 联系电话
	private String mobile;
	// 邮箱
	private String email;

	private String orderId;

	// 是否有未完成订单
	private boolean unfinishedOrder = false;
	// 选择余额状态
	private boolean balanceChecked = true;
	// 是否使用抵用券
	private boolean voucherApplied = false;
	// 余额按钮是否可切换
	private boolean balanceEnabled = false;

	// 最终金额
	private double payableValue;
	// 总付款
	private double totalPriceValue;

	/**
	 * Type index from PayNavigator.toPayTypeIndex for the last accepted click; -1 means none,
	 * which isPayWayAvailable treats as unavailable.
	 */
	private int selectedPayType = -1;
	// 选中的支付方式，-10000 表示未选择
	private String selectedPayId = "-10000";
	// 抵用卷 金额
	private BigDecimal voucherAmount = new BigDecimal("0");
	// 余额
	private BigDecimal residue = new BigDecimal("0");
	// 最终支付金额
	private BigDecimal payableAmount = new BigDecimal("0");
	// 抵用卷 对象
	private Voucher voucher;
	// 需要抵用的余额
	private BigDecimal balanceDeduct = new BigDecimal("0");
	// 总价
	private BigDecimal totalPriceDecimal = new BigDecimal("0");

	private String projectId;

	/**
	 * Becomes true after the first accepted pay-way click; until then refreshPayWays replaces the
	 * selection with the default on every recalculation.
	 */
	private boolean payWayPicked = false;

	/**
	 * Comparison constant; compareTo is used against it, so the scale of the other operand does
	 * not matter (0.00 equals 0).
	 */
	private BigDecimal zeroAmount = new BigDecimal("0");
	// 支付类型
	private List<OrderPayView.PayWay> payWays;

	private OrderPayView orderPayView;

	private PayWayAdapter payWayAdapter;
	
	private PayManager payTask;
	
	/**
	 * Read from the extra keyed "1" and passed to PayManager.setPayWay.
	 */
	String fromPayType="0";//标记订单来源

	/**
	 * Static, so it outlives this page; it is set only when the order info is present.
	 */
	public static String currentOrderId;

	/**
	 * The extra keys written here must match those read in initSocialSdk, and payView is read back
	 * with getSerializableExtra.
	 */
	public static void start(Context context, OrderPayView payView, String projectID, String fromPayType) {
		Intent intent = new Intent(context, NewPayActivity.class);
		intent.putExtra("extra_order_pay_view", payView);
		intent.putExtra("extra_project_id", projectID);
		intent.putExtra("1", fromPayType);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pay);

		// fillViews and updateVoucherState need both the views from initViews and the fields
		// loaded by initSocialSdk, so they run last.
		initViews();

		initSocialSdk();

		bindListeners();

		fillViews();

		updateVoucherState();
	}

	/**
	 * Loads order, balance, coupon and contact data from the Intent extras into fields. No view is
	 * touched here.
	 */
	private void initSocialSdk() {
		orderPayView = (OrderPayView) getIntent().getSerializableExtra(
				"extra_order_pay_view");
		projectId = getIntent().getStringExtra("extra_project_id");

		fromPayType=getIntent().getStringExtra("1");
		
		if (null != orderPayView) {
			payWays = orderPayView.getPayway_list();
			try {
				residue = new BigDecimal(orderPayView.getResidue());
				residue = new BigDecimal("0");
			} catch (Exception e) {
				e.printStackTrace();
			}

			// A blank is_coupon value enables coupons; otherwise only the exact value "1" does.
			if (AppUtils.isBlank(orderPayView.getIs_coupon())) {
				couponEnabled = true;
			} else {
				couponEnabled = "1".equals(orderPayView.getIs_coupon());
			}

			// voucherAmount stays zero when there is no coupon, when Voucher.parse returns null,
			// or when the amount is not a number (the exception is caught).
			if (null != orderPayView.getCoupon()) {
				voucher = Voucher.parse(orderPayView.getCoupon());
				if (voucher != null) {
					try {
						voucherAmount = new BigDecimal(voucher.getAmount());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		OrderPayView.ItemInfo itemInfo = orderPayView.getItem_info();
		if (null != itemInfo) {
			returnType = itemInfo.getReturn_type();
		}
		OrderPayView.OrderInfo orderInfo = orderPayView.getOrder_info();

		if (null != orderInfo) {
			consignee = orderInfo.getConsignee();

			mobile = orderInfo.getMobile();

			email = orderInfo.getEmail();

			orderId = orderPayView.getOrder_id();

			// Province, city and street are joined with no separator, skipping blank parts. For
			// example, "A", a blank city and "B" give "AB".
			String address = "";

			if (!AppUtils.isBlank(orderInfo.getProvince()))
				address = address + orderInfo.getProvince();

			if (!AppUtils.isBlank(orderInfo.getCity())) {
				address = address + orderInfo.getCity();
			}

			if (!AppUtils.isBlank(orderInfo.getAddress())) {
				address = address + orderInfo.getAddress();
			}
			fullAddress = address;
			// A non-numeric total throws NumberFormatException from Double.valueOf, and nothing
			// here catches it.
			totalPrice = orderInfo.getTotal_price();
			totalPriceValue = Double.valueOf(orderInfo.getTotal_price());
			totalPriceDecimal = new BigDecimal(orderInfo.getTotal_price());

			currentOrderId = orderId;

		}
	}

	// 初始化控件--------------------------
	private void initViews() {
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);

		payWaysList = (ScrollListView) findViewById(R.id.pay_ways_lv);

		titleTv = (TextView) findViewById(R.id.title);
		orderNumberTv = (TextView) findViewById(R.id.order_number);
		addressTv = (TextView) findViewById(R.id.address);
		supportMoneyTv = (TextView) findViewById(R.id.support_money);
		addressLayout = findViewById(R.id.select_paytype_address_layout);
		beginPayView = findViewById(R.id.begin_pay);
		voucherStatusTv = (TextView) findViewById(R.id.select_pay_type_voucher_status);
		balanceTv = (TextView) findViewById(R.id.select_pay_type_balance);
		voucherLayout = findViewById(R.id.select_pay_type_voucher_layout);
		balanceLayout = findViewById(R.id.select_pay_type_balance_layout);
		balanceLine = findViewById(R.id.balance_line);
		balanceToggleImg = (ImageView) findViewById(R.id.select_pay_type_balance_img);
		payTotalTv = (TextView) findViewById(R.id.select_pay_type_last);
		userInfoLayout = findViewById(R.id.user_info_layout);
		nameTv = (TextView) findViewById(R.id.name_tv);
		mobileTv = (TextView) findViewById(R.id.mobile_tv);
		normalAddressLayout = findViewById(R.id.normal_address_info_layout);
		virtualAddressLayout = findViewById(R.id.virtual_return_address_info_layout);
		virtualNameTv = (TextView) findViewById(R.id.virtual_name_tv);
		virtualMobileTv = (TextView) findViewById(R.id.virtual_mobile_tv);
		virtualEmailTv = (TextView) findViewById(R.id.virtual_email_tv);
		nameLayout = findViewById(R.id.name_layout);
		mobileLayout = findViewById(R.id.mobile_layout);
		emailLayout = findViewById(R.id.email_layout);
		virtualSupportMoneyTv = (TextView) findViewById(R.id.virtual_return_support_money_tv);
		voucherLine1 = findViewById(R.id.voucher_line1);
		voucherLine2 = findViewById(R.id.voucher_line2);
		balanceVoucherLayout = findViewById(R.id.balance_voucher_layout);
	}

	/**
	 * The total is shown with two decimals, so "12.5" becomes "¥12.50". The adapter is created
	 * once here and reused by refreshPayWays and onItemClick.
	 */
	private void fillViews() {
		titleTv.setText(R.string.pay_page);
		orderNumberTv.setText(orderId);
		addressTv.setText(""+fullAddress);
		supportMoneyTv.setText("¥" + new DecimalFormat("0.00").format(Double.valueOf(totalPrice)));
		virtualSupportMoneyTv.setText("¥" + new DecimalFormat("0.00").format(Double.valueOf(totalPrice)));
		payWayAdapter=new PayWayAdapter(this, payWays);
		payWaysList.setAdapter(payWayAdapter);
	}

	/**
	 * Every click goes to onClick and every list row to onItemClick.
	 */
	private void bindListeners() {
		payWaysList.setOnItemClickListener(this);
		backView.setOnClickListener(this);
		beginPayView.setOnClickListener(this);
		voucherLayout.setOnClickListener(this);
		balanceToggleImg.setOnClickListener(this);
	}

	// 支付程序
	private void startPay(String selectPayItem) {

		// When something remains to pay but the selection is still the "-10000" marker, the user
		// gets a toast and no payment starts.
		if (payableAmount.compareTo(zeroAmount) > 0
				&& "-10000".equals(selectPayItem)) {
			ToastUtil.showToast(this, "请选择支付方式");// 支付金额大于0 没选择支付方式，提示
			return;
		}
		// When nothing remains to pay, "40" replaces whatever pay way was selected.
		if (payableAmount.compareTo(zeroAmount) <= 0) {
			selectPayItem = "40";// 如果付款金额 小于等于 0
		}
		// Kept in payTask so that onActivityResult can forward payment results to this same
		// instance.
		payTask = new PayManager(this, selectPayItem, orderId);
		// Passes "1" through setOrderId when part of the balance is deducted, and "0" otherwise.
		if (balanceDeduct.compareTo(zeroAmount) > 0) {
			payTask.setOrderId("1");
		} else {
			payTask.setOrderId("0");
		}
		// 抵用卷
		if (couponEnabled && null != voucher
				&& !AppUtils.isBlank(voucher.getVoucherID())) {
			// The voucher id is sent only when coupons are enabled and the voucher has a non-blank
			// id.
			payTask.setPayMode(voucher.getVoucherID());
		}
		payTask.setNotifyFlag("0");
		payTask.setPayWay(fromPayType);

		payTask.startPay();
	}

	/**
	 * Derived from is_coupon in initSocialSdk. When it is false, the voucher row is hidden and no
	 * voucher id is sent.
	 */
	private boolean couponEnabled;

	private View balanceLine;

	// 计算金额
	private void updateVoucherState() {

		// With a nonzero balance and a voucher, the balance toggle starts off and is switchable
		// only if the voucher is below the total. For example, voucher 50 against total 30 gives
		// balanceEnabled false. Without a voucher, the balance starts checked and switchable.
		if (null != residue && residue.compareTo(zeroAmount) != 0) {
			if (null != voucherAmount && voucherAmount.compareTo(zeroAmount) != 0) {// 有抵用券
				balanceChecked = false; // 没用余额 按钮不选
				balanceToggleImg
						.setImageResource(R.drawable.toggle_btn_unchecked);
				voucherStatusTv.setText("已使用" + AppUtils.formatAmount(voucherAmount)
						+ "元抵用券");// 显示抵用券金额
				voucherStatusTv.setTextColor(getResources().getColor(
						R.color.voucher_item_textcolor1));
				if (voucherAmount.compareTo(totalPriceDecimal) >= 0) {
					balanceEnabled = false;
				} else {
					balanceEnabled = true;
				}
			} else {// 没有抵用券
				balanceChecked = true;// 余额按钮为选中
				balanceEnabled = true;
				balanceToggleImg
						.setImageResource(R.drawable.toggle_btn_checked);
			}

			balanceLayout.setVisibility(View.VISIBLE);
			balanceLine.setVisibility(View.VISIBLE);
			balanceTv.setText("¥" + AppUtils.formatAmount(residue));// 显示余额

		} else {
			// With a zero balance the toggle is off, the row is hidden, and balanceEnabled keeps
			// its initial false.
			balanceChecked = false; // 没用余额 按钮不选
			balanceLayout.setVisibility(View.GONE);
			balanceLine.setVisibility(View.GONE);

		}

		if (voucherAmount.compareTo(zeroAmount) == 0) {
			// 获取不到抵用券时
			voucherStatusTv.setText("无抵用券可用");
			voucherStatusTv.setTextColor(getResources().getColor(
					R.color.voucher_item_textcolor1));
		} else {// 有抵用卷 手动标记为已使用
			// Any nonzero voucher amount is applied automatically, with no user action.
			voucherApplied = true;
			voucherStatusTv.setTextColor(getResources().getColor(
					R.color.voucher_item_textcolor1));
			voucherStatusTv.setText("已使用" + AppUtils.formatAmount(voucherAmount)
					+ "元抵用券");
		}

		// 如果余额负数 移除
		if (residue.compareTo(zeroAmount) < 0) {
			// Trace for a balance of -5: the branch above still sets balanceChecked to true. After
			// clamping here, the balance-only case computes total minus 0, so balanceDeduct
			// becomes 0.
			residue = new BigDecimal("0");
			balanceLayout.setVisibility(View.GONE);
			balanceLine.setVisibility(View.GONE);
		}

		if (null == voucher || !couponEnabled) {
			// voucherApplied may still be true from above, but with the amount reset to zero it
			// subtracts nothing in recalculatePayable.
			voucherAmount = new BigDecimal("0");
			// 如果即使没有抵用券，抵用券这块儿就不显示
			voucherLayout.setVisibility(View.GONE);
			voucherLine1.setVisibility(View.GONE);
		}

		// 如果余额为0 抵用券为0
		if (balanceLayout.getVisibility() == View.GONE
				&& voucherLayout.getVisibility() == View.GONE) {
			// Both rows are gone, so the separator line and the whole container are hidden too.
			voucherLine2.setVisibility(View.GONE);
			balanceVoucherLayout.setVisibility(View.GONE);
		}

		// 计算支付金额
		recalculatePayable();
	}

	// 重新计算支付金额
	private void recalculatePayable() {
		// Chooses one of four cases from balanceChecked and voucherApplied, then shows or hides
		// the pay-way list and the final amount. Values are read from fields, so callers must
		// update residue, voucherAmount and the flags first.
		BigDecimal balance = residue;
		BigDecimal amount = totalPriceDecimal;
		BigDecimal voucherAu = voucherAmount;
		// balanceChecked 余额按钮是否选中
		// voucherApplied 是否使用抵用券
		if (!balanceChecked && !voucherApplied) {// 都不选
			payableValue = totalPriceValue;
			payableAmount = amount;
			balanceDeduct = new BigDecimal("0");
			handlePriceUpdate(0, 0, payableValue);
		} else if (balanceChecked && voucherApplied) {// 都选
			// When the result is negative, the payment is 0 and the balance covers only what the
			// voucher leaves. For example, total 100, balance 80 and voucher 30 give -10, so the
			// payment is 0 and the deduction is 70.
			payableAmount = amount.subtract(balance).subtract(voucherAu);
			if (payableAmount.compareTo(zeroAmount) >= 0) {
				balanceDeduct = balance;
			} else {
				payableAmount = new BigDecimal("0");
				balanceDeduct = amount.subtract(voucherAu);
			}
		} else if (balanceChecked) {// 只选余额
			// For example, total 100 with balance 120 gives -20, so the payment is 0 and the
			// deduction is the full 100. Total 100 with balance 30 gives a payment of 70 and a
			// deduction of 30.
			payableAmount = amount.subtract(balance);
			if (payableAmount.compareTo(zeroAmount) <= 0) {
				payableAmount = new BigDecimal("0");
				balanceDeduct = amount;
			} else {
				balanceDeduct = balance;
			}
		} else if (voucherApplied) {// 只选抵用券
			// The voucher alone never touches the balance, so balanceDeduct is 0 in both outcomes.
			payableValue = amount.subtract(voucherAu).doubleValue();
			payableAmount = amount.subtract(voucherAu);
			if (payableAmount.compareTo(zeroAmount) <= 0) {// 金额为负 说明抵用券>总金额
				payableAmount = new BigDecimal("0");
				balanceDeduct = new BigDecimal("0");
			} else {
				balanceDeduct = new BigDecimal("0");
			}
		}
		// 当计算出来的支付金额为0，无需选择支付方式
		if (payableAmount.compareTo(zeroAmount) == 0) {
			// The pay-way selection is left unchanged here; startPay substitutes "40" for a zero
			// amount anyway.
			payWaysList.setVisibility(View.GONE);
		} else {
			// Pay-way limits depend on the new amount, so the current selection is checked again.
			payWaysList.setVisibility(View.VISIBLE);
			refreshPayWays();

		}
		// AppUtils.formatAmount formats the text shown as the final payable amount.
		payTotalTv.setText("¥" + AppUtils.formatAmount(payableAmount));
	}

	// 对扣除余额后 付款 浮点型
	private void handlePriceUpdate(double balance, double voucherPrice,
			double price) {

	}

	/**
	 * Confirm-or-cancel dialog. Confirm is handled by NewPayBackListener, and cancel has no
	 * listener.
	 */
	private void showUnfinishedOrderDialog() {
		LoadingDialogUtil.showStandardDialog(NewPayActivity.this, "",
				getString(R.string.has_not_finish_order),
				getString(R.string.btn_str_ok),
				getString(R.string.btn_str_cancel),
				new NewPayBackListener(this), null);
	}

	/**
	 * 退出
	 */
	final void exitPage() {
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false reports touches on the activity window as not consumed.
		return false;
	}

	/**
	 * back
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {
		// Also reached from the on-screen back view through onClick.
		if (unfinishedOrder) {
			// 没有完成的订单
			showUnfinishedOrderDialog();
		} else {
			exitPage();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 打开抵用券列表
	 */
	private void openVoucherSelect() {
		// Only a positive voucher amount opens the selector. After the selector returns without
		// RESULT_OK the amount is zero, so later taps show the toast instead.
		if (voucherAmount.compareTo(zeroAmount) > 0) {
			Intent intent = new Intent(NewPayActivity.this,
					SelectVoucherActivity.class);
			intent.putExtra("voucher", voucher);
			intent.putExtra("projectID", projectId);
			// Request code 18 is matched by the case in onActivityResult.
			startActivityForResult(intent, 18);
		} else {
			ToastUtil.showToast(NewPayActivity.this, "无可用抵用券");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		ToastUtil.showToast(NewPayActivity.this, resultCode + "");
		// Intents carrying a non-blank "pay_result" extra are payment results. They are forwarded
		// to payTask and skip the request-code handling below.
		if (data != null && data.getExtras() != null
				&& !AppUtils.isBlank(data.getExtras().getString("pay_result"))) {// 支付回调分发
			if (null != payTask) {
				payTask.onActivityResult(requestCode, resultCode, data);
			}
			return;
		}
		switch (requestCode) {
		case 18:
			if (resultCode == RESULT_OK) {
				// Unlike initSocialSdk, a non-numeric amount is not caught here.
				voucher = (Voucher) data.getSerializableExtra("voucher");
				voucherAmount = new BigDecimal(voucher.getAmount());
				voucherApplied = true;
				voucherStatusTv.setText("已使用"
						+ AppUtils.formatAmount(voucherAmount) + "元抵用券");
				// 抵用券金额不小于总价时，余额按钮置为不选择状态
				if (voucherAmount.compareTo(totalPriceDecimal) >= 0) {
					// The voucher covers the whole total, so the balance is forced off and locked.
					// For example, voucher 100 against total 80.
					balanceToggleImg
							.setImageResource(R.drawable.toggle_btn_unchecked);
					balanceEnabled = false;
					balanceChecked = false;
				} else {
					balanceEnabled = true;
				}
				recalculatePayable();
			} else {
				// Any result other than RESULT_OK clears the voucher entirely and frees the
				// balance toggle.
				voucher = null;
				voucherApplied = false;
				voucherAmount = new BigDecimal("0");
				balanceEnabled = true;
				voucherStatusTv.setText("可使用");
				recalculatePayable();
			}
			break;
		}
	}

	// 设置默认支付方式
	private void refreshPayWays() {
		// The user's pick is kept only if they made one and a pay way with that type index is
		// still within its limit for the new amount. Otherwise the first pay way within its limit
		// is used, or "-10000" if none is.
		if (!isPayWayAvailable(selectedPayType) || !payWayPicked) {
			selectedPayId = findDefaultPayId();
		}
		payWayAdapter.setSelectedPayId(selectedPayId);
		payWayAdapter.setBalance(payableAmount);
		// Setting the same adapter again makes the list redraw with the new selection and amount.
		payWaysList.setAdapter(payWayAdapter);
	}

	// 选择支付方式
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The position indexes payWays directly, so list rows must follow the same order. A pay
		// way whose limit the amount exceeds is ignored and leaves the selection unchanged.
		OrderPayView.PayWay payWay = payWays.get(position);
		String paymentId = payWay.getPayment_id();

		if (!PayNavigator.isAmountExceeding(payableAmount, payWay.getLimit())) {
			payWayAdapter.setSelectedPayId(paymentId);
			payWayAdapter.setBalance(payableAmount);
			payWaysList.setAdapter(payWayAdapter);
			selectedPayId = paymentId;
			selectedPayType = PayNavigator.toPayTypeIndex(paymentId);
			payWayPicked = true;
		}
	}

	// 获取第一个没有超过限额的支付方式
	private String findDefaultPayId() {

		// Returns the first pay way in list order whose limit allows payableAmount. A null list or
		// no match returns "-10000", which startPay rejects when something remains to pay.
		if (payWays != null)
			for (OrderPayView.PayWay payWay : payWays) {
				String paymentId = payWay.getPayment_id();
				String paymentLimit = payWay.getLimit();
				if (!PayNavigator.isAmountExceeding(payableAmount, paymentLimit))
					return paymentId;
			}
		return "-10000";
	}

	/**
	 * Matches by type index rather than by payment id, so any pay way that maps to the same index
	 * and is within its limit counts.
	 */
	private boolean isPayWayAvailable(int typeIndex) {
		if (typeIndex == -1) {
			return false;
		}
		for (OrderPayView.PayWay payWay : payWays) {
			if (typeIndex == PayNavigator.toPayTypeIndex(payWay.getPayment_id())) {
				if (!PayNavigator.isAmountExceeding(payableAmount,
						payWay.getLimit())) {
					// 该支付方式可用
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void onClick(View view) {
		// The back view is handled by this separate check; its id has no case in the switch below.
		if (view.getId() == R.id.back) {
			onBackPressed();
		}
		switch (view.getId()) {
		case R.id.select_pay_type_balance_img:
			// When balanceEnabled is false the toggle does not change, and a toast is shown
			// instead.
			if (balanceEnabled) {
				if (balanceChecked) {// 余额按钮 选择中
					balanceToggleImg
							.setImageResource(R.drawable.toggle_btn_unchecked);
				} else {
					balanceToggleImg
							.setImageResource(R.drawable.toggle_btn_checked);
				}
				balanceChecked = !balanceChecked;
				recalculatePayable();// 重新计算还需要支付金额
			} else {
				ToastUtil.showToast(this, "抵用券金额已足够支付");
			}
			break;
		case R.id.select_pay_type_voucher_layout:// 抵用券
			openVoucherSelect();
			break;
		case R.id.begin_pay:// 支付按钮
			startPay(selectedPayId);
			break;
		}
	}

}
