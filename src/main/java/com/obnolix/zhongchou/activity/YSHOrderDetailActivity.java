/*
 * Shows the detail screen for one presale order, which is either a reservation or an investment,
 * passed as a serializable Intent extra by one of the two static starters. onCreate binds the
 * views, fills them from whichever order is present, sets up the contact area and then attaches
 * listeners. Clicks go through onClick to the pay, certificate upload, cancel, contact and
 * product-page actions. Results from the pay and upload screens (request codes 290 and 32) change
 * the held invest order in place, rebind it, and record an action in resultIntent, which is handed
 * back to the caller through setResult.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.image.cache.ImageLoader;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.SquarePhotosAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.YSHOrderInvest;
import com.obnolix.zhongchou.vo.YSHOrderReserve;
import com.obnolix.zhongchou.widget.MyGridView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 预售场订单详情
 */
public class YSHOrderDetailActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback {

	private ImageView backView;
	private TextView titleView;
	private TextView funcTextView;
	private View bankInfoLayout;
	private TextView orderStatusView;
	private TextView projectNameView;
	private TextView orderMoneyView;
	private TextView actualPayView;
	private View stakesLayout;
	private TextView stakesPercentView;
	private ImageView userIconView;
	private TextView userNameView;
	private View privateMsgLayout;
	private ImageView msgIconView;
	private View phoneLayout;
	private ImageView phoneIconView;

	private TextView orderNoView;
	private TextView orderCtimeView;
	private View orderNoLayout;
	private View userInfoLayout;
	private View contactLayout;
	private View userInfoLine;

	private View bottomLayout;
	private TextView cancelView;
	private TextView payView;

	private ImageLoader imageLoader;

	/**
	 * Filled from the Intent in initData; the bind and click code checks reserve first and falls
	 * back to invest, so exactly one of the two is expected to be present.
	 */
	private YSHOrderInvest invest;
	YSHOrderReserve reserve;
	/**
	 * Collects the extras returned to the caller. It is created after binding, extended by the pay
	 * and upload result handlers, and replaced outright when an order is cancelled.
	 */
	private Intent resultIntent;

	// 联系信息
	private String mobile;
	/**
	 * userId and mobile come from the first userleft entry of the order. They stay null when that
	 * list is missing or empty.
	 */
	private String userId;

	private MyGridView photosGrid;
	/**
	 * Holds the proof image paths returned by the certificate upload screen; they are copied into
	 * invest before it is rebound.
	 */
	private ArrayList<String> proofImages;
	/**
	 * orderId comes from getOrder_id for a reservation and from getId for an investment. It is the
	 * key sent back in every result Intent.
	 */
	private String orderId;
	/**
	 * Passed to YSHDetailActivity when the product-page text is tapped.
	 */
	private String dealId;
	private String orderSn;

	/**
	 * Both starters open this screen for a result and differ only in the extra key:
	 * "extra_order_reserve" or "extra_order_invest".
	 */
	public static void startForReserve(Activity ctxt, int requestCode, YSHOrderReserve order) {
		Intent i = new Intent(ctxt, YSHOrderDetailActivity.class);
		i.putExtra("extra_order_reserve", order);
		ctxt.startActivityForResult(i, requestCode);
	}

	public static void startForInvest(Activity ctxt, int requestCode, YSHOrderInvest order) {
		Intent i = new Intent(ctxt, YSHOrderDetailActivity.class);
		i.putExtra("extra_order_invest", order);
		ctxt.startActivityForResult(i, requestCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ysh_order_detail);

		// The order matters: views must be found before initData writes into them, and listeners
		// are attached only once the fields they use are filled.
		bindViews();
		initData();
		bindListeners();
	}

	private void bindViews() {
		backView = (ImageView) findViewById(R.id.back);
		titleView = (TextView) findViewById(R.id.title);
		funcTextView = (TextView) findViewById(R.id.func_text);
		funcTextView.setText(R.string.go_product_page);
		funcTextView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.order_content);

		bankInfoLayout = findViewById(R.id.bank_info_layout);
		orderStatusView = (TextView) findViewById(R.id.order_status_tv);
		projectNameView = (TextView) findViewById(R.id.project_name_tv);
		orderMoneyView = (TextView) findViewById(R.id.order_money_tv);
		actualPayView = (TextView) findViewById(R.id.acture_pay_tv);
		stakesLayout = findViewById(R.id.stakes_layout);
		stakesPercentView = (TextView) findViewById(R.id.stakes_percent_tv);

		userIconView = (ImageView) findViewById(R.id.user_iv);
		userNameView = (TextView) findViewById(R.id.user_name_tv);
		privateMsgLayout = findViewById(R.id.private_msg_layout);
		msgIconView = (ImageView) findViewById(R.id.msg_iv);
		phoneLayout = findViewById(R.id.phone_layout);
		phoneIconView = (ImageView) findViewById(R.id.phone_iv);

		orderNoView = (TextView) findViewById(R.id.order_no_tv);
		orderCtimeView = (TextView) findViewById(R.id.order_ctime_tv);
		orderNoLayout = findViewById(R.id.order_no_layout);

		userInfoLayout = findViewById(R.id.user_info_layout);
		contactLayout = findViewById(R.id.contact_layout);
		userInfoLine = findViewById(R.id.user_info_line);

		bottomLayout = findViewById(R.id.bottom_layout);
		cancelView = (TextView) findViewById(R.id.cancel_tv);
		payView = (TextView) findViewById(R.id.pay_tv);

		photosGrid = (MyGridView) findViewById(R.id.photos_grid);
	}

	private void initData() {
		imageLoader = ImageLoader.getInstance(this);

		// Both extras are read. If the caller supplied both, the reserve branch below wins and the
		// invest data is never shown.
		reserve = (YSHOrderReserve) getIntent().getSerializableExtra("extra_order_reserve");
		invest = (YSHOrderInvest) getIntent().getSerializableExtra("extra_order_invest");

		if (reserve != null) {
			dealId = reserve.getDeal_id();
			bindReserve(reserve);

		} else {
			// Reached when there is no reserve extra, so invest must be non-null here or binding
			// fails.
			bindInvest(invest);
			dealId = invest.getDeal_id();
		}

		// Runs after binding and reads the same first userleft entry to decide whether the contact
		// rows are usable.
		updateContactVisibility();
		resultIntent = new Intent();
	}

	private void bindListeners() {
		backView.setOnClickListener(this);
		privateMsgLayout.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		payView.setOnClickListener(this);
		funcTextView.setOnClickListener(this);
		userNameView.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The codes match the launches in goPay: 32 for YSHUploadCertificateActivity and 290 for
		// YSHInvestPayActivity. Any other code is passed to the superclass untouched.
		switch (requestCode) {
		case 32:
			onUploadCertificateResult(resultCode, data);
			break;
		case 290:
			onPayResult(resultCode, data);
			break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onSuccess(RequestFactory.ApiEndpoint endPoint, Result result) {
		// The progress dialog is dismissed for every endpoint, but only the order-delete endpoint
		// has any follow-up action.
		dismissProgressDialog();
		switch (endPoint) {
		case ORDER_DEL_ORDER_JSON:
			onOrderCancelled();
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(RequestFactory.ApiEndpoint endPoint, ErrorResult r) {
		dismissProgressDialog();

		switch (endPoint) {
		case ORDER_DEL_ORDER_JSON:
			// Prefixing with "" turns a null message into the literal text "null" rather than
			// passing a null object to the toast.
			ToastUtil.showToast(this, "" + r.getMessage());
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// Each clickable view is routed by its resource id. The message and phone rows are
		// disabled by updateContactVisibility when there is no counterpart user.
		switch (v.getId()) {
		case R.id.back:
			onBackPressed();
			break;
		case R.id.func_text:
			// 打开产品
			YSHDetailActivity.start(this, dealId);
			break;
		case R.id.pay_tv:
			goPay();
			break;
		case R.id.cancel_tv:
			showCancelDialog();
			break;
		case R.id.user_name_tv:
			openSupporterInfo();
			break;
		case R.id.private_msg_layout:
			sendPrivateMessage();
			break;
		case R.id.phone_layout:
			dialPhone();
			break;
		default:
			break;
		}
	}

	/**
	 * The status is bound both at the start and near the end of this method; neither pass changes
	 * any field it reads.
	 */
	private void bindReserve(YSHOrderReserve reserve) {
		// 订单状态
		bindReserveStatus(reserve);
		// 项目名称
		projectNameView.setText(reserve.getName() + "");
		// 订单金额
		orderMoneyView.setText("" + reserve.getReserve_amount() + "万元");// 万元
		// 实际支付
		actualPayView.setText("¥" + new BigDecimal(reserve.getActual_amount()).toPlainString());

		// Reservations have no equity share, so the stakes row is always hidden on this path.
		stakesLayout.setVisibility(View.GONE);

		// 联系信息
		imageLoader.display(userIconView, "");
		// Only the first userleft entry is used. When showleft is non-blank it prefixes the name,
		// so showleft "X" and real name "Y" display as "X: Y".
		if (reserve.getUserleft() != null && reserve.getUserleft().size() > 0) {
			YSHOrderInvest.UserLeft userLeft = reserve.getUserleft().get(0);
			if (!AppUtils.isBlank(reserve.getShowleft())) {
				userNameView.setText(reserve.getShowleft() + ": " + userLeft.getReal_name());
			} else {
				userNameView.setText("" + userLeft.getReal_name());
			}
			mobile = userLeft.getMobile();
			userId = userLeft.getUserID();
		}
		orderId = reserve.getOrder_id();
		// 订单信息
		orderSn = reserve.getOrder_sn();
		// A blank order number hides its whole row instead of showing an empty label.
		if (AppUtils.isBlank(orderSn)) {
			orderNoLayout.setVisibility(View.GONE);
		} else {
			orderNoView.setText("" + orderSn);
			orderNoLayout.setVisibility(View.VISIBLE);
		}

		orderCtimeView.setText("" + reserve.getReserve_time());

		bindReserveStatus(reserve);
		// 操作按钮
		updateReserveButtons(reserve);

	}

	private void bindInvest(YSHOrderInvest invest) {
		// Both rows are shown up front. The stakes row is hidden again if the calculation fails,
		// and the bank row is settled by the order status at the end of this method.
		bankInfoLayout.setVisibility(View.VISIBLE);
		stakesLayout.setVisibility(View.VISIBLE);

		// 项目名称
		projectNameView.setText("" + invest.getName());
		// 订单金额
		orderMoneyView.setText(invest.getSub_amount() + "万元");// 万元
		// 实际支付
		actualPayView.setText("¥" + invest.getAmount());

		// Stakes arrive as a percentage and are scaled by dividing by 100 (for example, 20 becomes
		// 0.2) before being passed to AppUtils.calculateAmount with the subscribed amount and
		// target fund. Any exception, such as a non-numeric or null value, hides the stakes row
		// instead of crashing.
		try {
			BigDecimal subAmount = new BigDecimal(invest.getSub_amount());
			BigDecimal fund = new BigDecimal(invest.getTarget_fund());
			BigDecimal stakes = new BigDecimal(invest.getStakes());

			stakesPercentView.setText(AppUtils.calculateAmount(subAmount, fund, stakes.divide(new BigDecimal("100"))) + "%");
			stakesLayout.setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
			stakesLayout.setVisibility(View.GONE);
		}

		// 联系信息
		imageLoader.display(userIconView, "");
		if (invest.getUserleft() != null && invest.getUserleft().size() > 0) {
			YSHOrderInvest.UserLeft userLeft = invest.getUserleft().get(0);
			if (!AppUtils.isBlank(invest.getShowleft())) {
				userNameView.setText(invest.getShowleft() + ": " + userLeft.getReal_name());
			} else {
				userNameView.setText("" + userLeft.getReal_name());
			}
			mobile = userLeft.getMobile();
			userId = userLeft.getUserID();
		}
		// Investments use getId as the order key, unlike getOrder_id for reservations.
		orderId = invest.getId();
		// 订单信息
		orderSn = invest.getOrder_sn();
		if (AppUtils.isBlank(orderSn)) {
			orderNoLayout.setVisibility(View.GONE);
		} else {
			orderNoView.setText("" + orderSn);
			orderNoLayout.setVisibility(View.VISIBLE);
		}

		orderCtimeView.setText("" + invest.getSubscribe_time());

		// status
		bindInvestStatus(invest);

		// 操作按钮
		updateInvestButtons(invest);

		// 显示转账凭证照片
		showProofPhotos(invest.getProof());

		// 显示转账信息
		if ("WAIT_PAY".equals(invest.getOrder_status())) {
			// Bank transfer details are shown only while the order is WAIT_PAY. Because bindInvest
			// runs again after a pay or upload result, this row is re-evaluated each time.
			bankInfoLayout.setVisibility(View.VISIBLE);
		} else {
			bankInfoLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Looks at the reserve's first userleft entry, then the invest's. A blank user id hides the
	 * user info and contact rows, swaps in the grey message and phone icons, and disables both
	 * rows so their click handlers do not run. userInfoLine is shown in the other branch but is
	 * never hidden here.
	 */
	private void updateContactVisibility() {
		String left_id = "";
		String left_real_name = "";
		if (reserve != null && reserve.getUserleft() != null && reserve.getUserleft().size() > 0) {
			left_id = reserve.getUserleft().get(0).getUserID();
			left_real_name = reserve.getUserleft().get(0).getReal_name();
		} else if (invest != null && invest.getUserleft() != null && invest.getUserleft().size() > 0) {
			left_id = invest.getUserleft().get(0).getUserID();
			left_real_name = invest.getUserleft().get(0).getReal_name();

		}
		if (AppUtils.isBlank(left_id)) {
			userInfoLayout.setVisibility(View.GONE);
			contactLayout.setVisibility(View.GONE);

			msgIconView.setImageResource(R.drawable.emaila34hui);
			phoneIconView.setImageResource(R.drawable.tel34hui);

			privateMsgLayout.setEnabled(false);
			phoneLayout.setEnabled(false);

		} else {
			userInfoLayout.setVisibility(View.VISIBLE);
			contactLayout.setVisibility(View.VISIBLE);
			userInfoLine.setVisibility(View.VISIBLE);

			msgIconView.setImageResource(R.drawable.emaila34);
			phoneIconView.setImageResource(R.drawable.tel34);

			privateMsgLayout.setEnabled(true);
			phoneLayout.setEnabled(true);
		}

	}

	/**
	 * A single status shows its own message and enables the label only for code "100". Exactly two
	 * statuses disable the label and show the success text if either code is "101", otherwise the
	 * failure text. A null or empty list, or more than two entries, leaves the label unchanged.
	 */
	private void bindReserveStatus(YSHOrderReserve reserve) {
		if (reserve.getReserveStatus() != null && reserve.getReserveStatus().size() > 0) {
			if (reserve.getReserveStatus().size() == 1) {
				YSHOrderReserve.ReserveStatus reserveStatus = reserve.getReserveStatus().get(0);
				if ("100".equals(reserveStatus.getCode())) {
					orderStatusView.setEnabled(true);
				} else {
					orderStatusView.setEnabled(false);
				}
				orderStatusView.setText(reserveStatus.getMsg() + "");
			} else if (reserve.getReserveStatus().size() == 2) {
				orderStatusView.setEnabled(false);
				YSHOrderReserve.ReserveStatus reserveStatus1 = reserve.getReserveStatus().get(0);
				YSHOrderReserve.ReserveStatus reserveStatus2 = reserve.getReserveStatus().get(1);

				String code1 = reserveStatus1.getCode();
				String code2 = reserveStatus2.getCode();
				if ("101".equals(code1) || "101".equals(code2)) {
					orderStatusView.setText(R.string.ysh_reserve_success);
				} else {
					orderStatusView.setText(R.string.ysh_reserve_failed);
				}
			}
		}
	}

	/**
	 * Maps order_status to a string resource. A status that matches no branch leaves whatever text
	 * the label already had.
	 */
	private void bindInvestStatus(YSHOrderInvest invest) {
		String status = invest.getOrder_status();
		if ("TRADE_SUCCESS".equals(status)) {
			// 交易成功
			orderStatusView.setText(R.string.ysh_invest_order_status_TRADE_SUCCESS);
		} else if ("TRADE_CANCEL".equals(status)) {
			// 交易取消
			orderStatusView.setText(R.string.ysh_invest_order_status_TRADE_CANCEL);
		} else if ("TRADE_FAILED".equals(status)) {
			// 交易失败
			orderStatusView.setText(R.string.ysh_invest_order_status_TRADE_FAILED);
		} else if ("TRADE_WITHHOLDING".equals(status)) {
			// 扣款
			orderStatusView.setText(R.string.ysh_invest_order_status_TRADE_WITHHOLDING);
		} else if ("CONFIRM_PAY".equals(status)) {
			// 已确认支付
			orderStatusView.setText(R.string.ysh_invest_order_status_CONFIRM_PAY);
		} else if ("WAIT_PAY".equals(status)) {
			// 待支付
			orderStatusView.setText(R.string.ysh_invest_order_status_WAIT_PAY);
		} else if ("TRADE_REPEAT".equals(status)) {
			// 重复交易
			orderStatusView.setText(R.string.ysh_invest_order_status_TRADE_REPEAT_order_detail);
		} else if ("TRADE_SUCCESS".equals(status)) {
			// 退款
			orderStatusView.setText(R.string.ysh_invest_order_status_REFUND);
		}
	}

	/*
	 * 拨打电话
	 */
	private void dialPhone() {
		// mobile comes from the first userleft entry. When there is none, the phone row has been
		// disabled by updateContactVisibility.
		AppUtils.callPhone(this, mobile);
	}

	/**
	 * The cancel and pay-deposit buttons appear only when there is a single status with code
	 * "100". Every other case hides both, and the bottom bar is hidden whenever neither button is
	 * visible.
	 */
	private void updateReserveButtons(YSHOrderReserve reserve) {
		payView.setText(R.string.pay_deposit);

		if (reserve.getReserveStatus().size() == 1) {
			YSHOrderReserve.ReserveStatus reserveStatus = reserve.getReserveStatus().get(0);

			String code = reserveStatus.getCode();
			if ("100".equals(code)) {
				cancelView.setVisibility(View.VISIBLE);
			} else {
				cancelView.setVisibility(View.GONE);
			}

			if ("100".equals(code)) {
				payView.setVisibility(View.VISIBLE);
			} else {
				payView.setVisibility(View.GONE);
			}

		} else {
			cancelView.setVisibility(View.GONE);
			payView.setVisibility(View.GONE);
		}

		if (cancelView.getVisibility() == View.VISIBLE || payView.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Cancel is always hidden for investments. The pay button's label and action depend on the
	 * status: WAIT_PAY pays, TRADE_WITHHOLDING uploads a certificate, and CONFIRM_PAY shows a
	 * disabled "already uploaded" label.
	 */
	private void updateInvestButtons(YSHOrderInvest invest) {
		cancelView.setVisibility(View.GONE);
		if ("WAIT_PAY".equals(invest.getOrder_status())) {
			payView.setText(R.string.pay_immediate);
			payView.setVisibility(View.VISIBLE);

		} else if ("TRADE_WITHHOLDING".equals(invest.getOrder_status())) {
			payView.setVisibility(View.VISIBLE);
			payView.setText(R.string.upload_certificate);

		} else if ("CONFIRM_PAY".equals(invest.getOrder_status())) {
			payView.setText(R.string.upload_certificate_already);
			payView.setVisibility(View.VISIBLE);
			payView.setEnabled(false);

		} else {
			payView.setVisibility(View.GONE);
		}
		// A finance_status of "3" disables the button whatever its label. Nothing here re-enables
		// it, so a later rebind keeps it disabled.
		if ("3".equals(invest.getFinance_status())) {
			payView.setEnabled(false);
		}

		if (cancelView.getVisibility() == View.VISIBLE || payView.getVisibility() == View.VISIBLE) {
			bottomLayout.setVisibility(View.VISIBLE);
		} else {
			bottomLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds a two-button confirmation whose OK action is an OrderDetailPayClickListener holding
	 * this activity.
	 */
	private void showCancelDialog() {
		MessageDialog dialog = new MessageDialog(this, MessageDialog.DialogType.TWO_BUTTON);
		dialog.setContent("确认取消订单吗?");
		dialog.setOkListener(new OrderDetailPayClickListener(this));
	}

	/**
	 * For a reservation, is_leader "0" is passed as false and any other value as true. For an
	 * investment, WAIT_PAY opens the pay screen with code 290 and TRADE_WITHHOLDING opens the
	 * certificate upload with code 32; other statuses do nothing. Exceptions from the pay launches
	 * are printed and swallowed.
	 */
	private void goPay() {
		if (reserve != null) {
			try {
				// 预定支付
				YSHReservationPayActivity.start(this, "0".equals(reserve.getIs_leader()) ? false : true, orderId,
						reserve.getDeal_id(), reserve.getName(), "", reserve.getActual_amount());
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if ("WAIT_PAY".equals(invest.getOrder_status())) {
				// 投资支付
				try {
					YSHInvestPayActivity.startForResult(this, 290, orderId,
							invest.getName(), invest.getSub_amount(), "", invest.getAmount());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if ("TRADE_WITHHOLDING".equals(invest.getOrder_status())) {
				YSHUploadCertificateActivity.start(this, 32, orderId);
			}
		}
	}

	/**
	 * Replaces resultIntent with a new Intent, so any extras recorded earlier, such as upload
	 * images, are not returned with a cancel.
	 */
	private void onOrderCancelled() {
		ToastUtil.showToast(this, "订单删除成功!");
		resultIntent = new Intent();
		resultIntent.putExtra("extra_order_id", orderId);
		resultIntent.putExtra("extra_action", "action_cancel_order");
		setResult(Activity.RESULT_OK, resultIntent);
		onBackPressed();
	}

	/**
	 * 发私信
	 */
	private void sendPrivateMessage() {
		// These locals shadow the userId field and are re-read from the order. The message screen
		// opens only for a logged-in user with a non-blank counterpart id; a guest is shown the
		// login-required dialog instead.
		String userId = "";
		String userName = "";
		if (reserve != null && reserve.getUserleft() != null && reserve.getUserleft().size() > 0) {
			userId = reserve.getUserleft().get(0).getUserID();
			userName = reserve.getUserleft().get(0).getReal_name();
		} else if (invest != null && invest.getUserleft() != null && invest.getUserleft().size() > 0) {
			userId = invest.getUserleft().get(0).getUserID();
			userName = invest.getUserleft().get(0).getReal_name();
		}

		MobileApplication app = (MobileApplication) getApplication();
		if (app.isLoggedIn()) {
			if (!AppUtils.isBlank(userId)) {
				SendPrivateMessageActivity.start(this, userId, userName, "");
			}
		} else {
			LoadingDialogUtil.showLoginRequiredDialog(this, "tour");
		}
	}

	/*
	 * 查看支持者信息
	 */
	private void openSupporterInfo() {
		// Opens the supporter profile only when both the id and the real name of the first
		// userleft entry are non-blank.
		String userId = "";
		String userName = "";
		if (reserve != null && reserve.getUserleft() != null && reserve.getUserleft().size() > 0) {
			userId = reserve.getUserleft().get(0).getUserID();
			userName = reserve.getUserleft().get(0).getReal_name();
		} else if (invest != null && invest.getUserleft() != null && invest.getUserleft().size() > 0) {
			userId = invest.getUserleft().get(0).getUserID();
			userName = invest.getUserleft().get(0).getReal_name();
		}

		if (!AppUtils.isBlank(userId) && !AppUtils.isBlank(userName)) {
			SupporterInfoActivity.start(this, userId, userName, "", "");
		}
	}

	/**
	 * On success the order moves to CONFIRM_PAY with the returned proofs. The rebind then disables
	 * the pay button as "already uploaded", shows the photo grid and hides the bank row. data is
	 * read without a null check, so RESULT_OK is expected to carry it.
	 */
	private void onUploadCertificateResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			proofImages = data.getStringArrayListExtra("extra_upload_images");
			invest.setOrder_status("CONFIRM_PAY");
			invest.setProof(proofImages);
			bindInvest(invest);

			resultIntent.putExtra("extra_upload_images", data.getStringArrayListExtra("extra_upload_images"));
			resultIntent.putExtra("extra_order_id", orderId);
			resultIntent.putExtra("extra_action", "action_upload_order_confirm_offline");
			setResult(Activity.RESULT_OK, resultIntent);

		}
	}

	/**
	 * A missing success flag defaults to false, so only an explicit success moves the order to
	 * TRADE_WITHHOLDING. After the rebind, the pay button becomes the certificate upload action.
	 */
	private void onPayResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			boolean paySuccess = data.getBooleanExtra("extra_pay_success", false);
			if (paySuccess) {
				invest.setOrder_status("TRADE_WITHHOLDING");
				bindInvest(invest);

				resultIntent.putExtra("extra_order_id", orderId);
				resultIntent.putExtra("extra_action", "action_invest_order_pay_success");
				setResult(Activity.RESULT_OK, resultIntent);
			}
		}
	}

	/**
	 * Behaves the same as the default back handling. The result set earlier with setResult is
	 * delivered as the activity finishes.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * 显示转账图片
	 */
	private void showProofPhotos(List<String> proofs) {
		// A null or empty list hides the grid. Otherwise the same path array is passed as both
		// arguments of the adapter.
		if (proofs == null || proofs.size() == 0) {
			photosGrid.setVisibility(View.GONE);
		} else {
			String[] pics = proofs.toArray(new String[proofs.size()]);
			photosGrid.setVisibility(View.VISIBLE);
			SquarePhotosAdapter adapter = new SquarePhotosAdapter(this, pics, pics);
			photosGrid.setAdapter(adapter);
		}
	}

}
