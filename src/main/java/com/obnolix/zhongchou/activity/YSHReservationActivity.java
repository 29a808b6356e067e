/*
 * Shows a form where the user enters an amount to reserve or subscribe to a deal. As the user
 * types, it shows a deposit and a stake percentage worked out from that amount. It then checks the
 * amount, sends a reserve request and opens the payment screen with the result. Launch data comes
 * from the extras written by start. onCreate reads them before the listeners and refreshViews run,
 * and each later step uses the BigDecimal fields parsed from them. The request callbacks close the
 * progress dialog opened by submitReserve.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.YSHReserveToReserve;

import java.math.BigDecimal;

public class YSHReservationActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback {

	/**
	 * Extra keys shared by start and readIntentData; the two must stay in step or the values
	 * arrive as null or false.
	 */
	private static final String EXTRA_DEAL_ID = "extra_deal_id";
	private static final String EXTRA_PROJECT_NAME = "extra_project_name";
	private static final String EXTRA_RESERVE_TO_RESERVE = "extra_reserve_to_reserve";
	private static final String EXTRA_REQUEST_FUNDING_TYPE = "extra_is_reservat";

	private boolean isReservation = false;// 预约?认购

	private String dealId;
	private String projectName;
	private YSHReserveToReserve reserveData;

	private ImageView backIv;// 返回按钮
	private TextView titleTv;// 标题
	private TextView nameTv;// 项目名称
	private EditText reserveMoneyEt;// 预约?认购金额
	private TextView stakesPercentTv;// 股份比例
	private TextView depositTv;// 保证金
	private View openWriteApplyExplainLayout;// 申请说明
	private View writeApplyExplainLayout;// 书写申请说明
	private EditText writeApplyExplainEt;// 申请说明内容
	TextView wordsNumTv;// 输入的字数
	private TextView whatIsDepositTv;// 保证金是什么
	private TextView submitTv;// 提交预约
	private View applyExplainLineView,applyExplainTitleLayout;// 申请说明分隔线,申请说明标题背景
	private View depositLineView, depositLayout;

	// 预约金额不能小于最小预约金额
	private BigDecimal minStep = new BigDecimal("0.01");// 保证金为预约金额的1%
	/**
	 * Upper bound on the deposit: an amount of 2000 would give 200000.00, so 100000 is shown
	 * instead.
	 */
	private BigDecimal maxDeposit = new BigDecimal("100000");// 最大保证金
	/**
	 * Plain-string deposit passed on to the payment screen; a VIP reservation resets it to 0
	 * before sending.
	 */
	private String depositAmount = "0";// 保证金值

	private BigDecimal targetFund;
	// 已经认购的金额
	private BigDecimal confirmFund;
	// 股份百分比
	private BigDecimal stakes;
	// 预约最低金额
	private BigDecimal limitPrice;

	/**
	 * Packs the extras that readIntentData expects; reserveData must be non-null and have a
	 * numeric target fund.
	 */
	public static void start(Context context, String dealId, String projectName, YSHReserveToReserve reserveData, boolean isReservation) {
		Intent intent = new Intent(context, YSHReservationActivity.class);
		intent.putExtra(EXTRA_DEAL_ID, dealId);
		intent.putExtra(EXTRA_PROJECT_NAME, projectName);
		intent.putExtra(EXTRA_RESERVE_TO_RESERVE, reserveData);
		intent.putExtra(EXTRA_REQUEST_FUNDING_TYPE, isReservation);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ysh_reservation);
		// isReservation still holds its default false at this point, because readIntentData runs
		// after initViews; refreshViews sets the reservation title later.
		initViews();
		readIntentData();
		bindListeners();
		refreshViews();
	}

	private void initViews() {
		backIv = (ImageView) findViewById(R.id.back);
		titleTv = (TextView) findViewById(R.id.title);
		titleTv.setText(isReservation ? R.string.i_will_order : R.string.i_will_lead_invest);
		nameTv = (TextView) findViewById(R.id.name_tv);
		reserveMoneyEt = (EditText) findViewById(R.id.reserve_money_et);
		stakesPercentTv = (TextView) findViewById(R.id.stakes_percent_tv);
		depositTv = (TextView) findViewById(R.id.deposit_tv);
		openWriteApplyExplainLayout = findViewById(R.id.open_write_apply_explain_layout);
		writeApplyExplainLayout = findViewById(R.id.write_apply_explain_layout);
		writeApplyExplainEt = (EditText) findViewById(R.id.write_apply_explain_et);
		wordsNumTv = (TextView) findViewById(R.id.words_num_tv);
		whatIsDepositTv = (TextView) findViewById(R.id.what_is_deposit_tv);

		submitTv = (TextView) findViewById(R.id.submit_tv);
		// Stays disabled until onAmountChanged sees a valid amount of at least limitPrice.
		submitTv.setEnabled(false);

		applyExplainLineView = findViewById(R.id.apply_explain_line_view);
		applyExplainTitleLayout = findViewById(R.id.apply_explain_title_layout);
		whatIsDepositTv = (TextView) findViewById(R.id.what_is_deposit_tv);
		whatIsDepositTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		whatIsDepositTv.getPaint().setAntiAlias(true);

		depositLineView = findViewById(R.id.deposit_line_v);
		depositLayout = findViewById(R.id.deposit_layout);
	}

	/**
	 * An empty confirm fund, limit price or stakes value becomes zero, but the target fund is
	 * parsed with no guard. A null reserveData or a non-numeric target fund therefore throws here.
	 */
	private void readIntentData() {
		dealId = getIntent().getStringExtra(EXTRA_DEAL_ID);
		projectName = getIntent().getStringExtra(EXTRA_PROJECT_NAME);
		reserveData = (YSHReserveToReserve) getIntent().getSerializableExtra(EXTRA_RESERVE_TO_RESERVE);
		isReservation = getIntent().getBooleanExtra(EXTRA_REQUEST_FUNDING_TYPE, false);
		targetFund = new BigDecimal(reserveData.getTarget_fund());
		if (!AppUtils.isEmptyOrNull(reserveData.getConfirm_fund())) {
			confirmFund = new BigDecimal(reserveData.getConfirm_fund());
		} else {
			confirmFund = new BigDecimal("0");
		}
		if (!AppUtils.isEmptyOrNull(reserveData.getLimit_price())) {
			limitPrice = new BigDecimal(reserveData.getLimit_price());
		} else {
			limitPrice = new BigDecimal("0");
		}
		if (!AppUtils.isEmptyOrNull(reserveData.getStakes())) {
			stakes = new BigDecimal(reserveData.getStakes());
		} else {
			stakes = new BigDecimal("0");
		}
	}

	private void bindListeners() {
		backIv.setOnClickListener(this);
		whatIsDepositTv.setOnClickListener(this);
		openWriteApplyExplainLayout.setOnClickListener(this);
		writeApplyExplainLayout.setOnClickListener(this);
		submitTv.setOnClickListener(this);
		reserveMoneyEt.addTextChangedListener(new AmountWatcher(this));
		writeApplyExplainEt.addTextChangedListener(new RemarkWatcher(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				onBackPressed();
				break;
			case R.id.submit_tv://提交预约
				submitReserve();
				break;
			case R.id.open_write_apply_explain_layout:// 展开 and 隐藏申请说明输入？
				// Toggles the remark editor; in both modes refreshViews starts it hidden.
				writeApplyExplainLayout.setVisibility(writeApplyExplainLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
				break;
			case R.id.what_is_deposit_tv:// 保证金是什么
				YSHDepositActivity.start(this);
				break;
		}
	}

	/**
	 * Only the reserve endpoint is acted on, but the dialog is dismissed for any endpoint.
	 */
	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		dismissProgressDialog();
		switch (endpoint) {
			case YSH_RESERVE_ADD_JSON:
				onReserveSuccess(result);
				break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		dismissProgressDialog();
		switch (endpoint) {
			case YSH_RESERVE_ADD_JSON:
				ToastUtil.showToast(this, error.getMessage());
				break;
		}
	}

	/**
	 * Sets up the mode-specific sections and fills the deposit and stake fields for the minimum
	 * amount before the user types. For example, a limit price of 10 shows a deposit of 1000.00.
	 */
	private void refreshViews() {
		if (reserveData != null) {
			if (isReservation) {
				titleTv.setText(R.string.i_will_order);
				applyExplainLineView.setVisibility(View.GONE);
				applyExplainTitleLayout.setVisibility(View.GONE);
				writeApplyExplainLayout.setVisibility(View.GONE);
			} else {//认购
				applyExplainLineView.setVisibility(View.VISIBLE);
				applyExplainTitleLayout.setVisibility(View.VISIBLE);
				writeApplyExplainLayout.setVisibility(View.GONE);
			}
			// The deposit section is hidden only when the user is a VIP and the screen is in
			// reservation mode. A VIP subscribing still sees it.
			if ("1".equals(reserveData.getYsh_vip()) && isReservation) {// 只有预约且是VIP才隐藏
				depositLineView.setVisibility(View.GONE);
				depositLayout.setVisibility(View.GONE);
			} else {
				depositLineView.setVisibility(View.VISIBLE);
				depositLayout.setVisibility(View.VISIBLE);
			}

			nameTv.setText(AppUtils.isEmptyOrNull(reserveData.getName()) ? projectName : reserveData.getName());
			reserveMoneyEt.setHint("最小投资金额" + limitPrice.toPlainString() + "万");
			BigDecimal deposit = limitPrice.multiply(new BigDecimal("10000")).multiply(minStep);
			deposit = deposit.compareTo(maxDeposit) == 1 ? maxDeposit : deposit;
			depositAmount = deposit.toPlainString();
			depositTv.setText("\u00a5" + depositAmount);
			try {
				// Any exception from the stake calculation falls back to showing 0.00%, so a zero
				// target fund or zero stakes cannot crash the screen.
				stakesPercentTv.setText(new StringBuilder().append(AppUtils.calculateAmount(limitPrice, targetFund, stakes)).append("%").toString());
			} catch (Exception e) {
				e.printStackTrace();
				stakesPercentTv.setText("0.00%");
			}
		}
	}

	/**
	 * 预约金额变化在更新视图
	 */
	void onAmountChanged(Editable editable) {
		// Empty text resets the deposit and stake to zero and disables submit.
		if (editable.length() > 0) {
			String amountStr = editable.toString();
			BigDecimal amount;
			try {
				amount = new BigDecimal(amountStr);
			} catch (NumberFormatException e) {
				submitTv.setEnabled(false);
				return;
			}
			// Submit depends only on the lower bound; the upper bound is handled by clamping
			// below.
			submitTv.setEnabled(amount.compareTo(limitPrice) >= 0);
			// An amount above the target fund is replaced with the target fund, and this call
			// skips the deposit and stake update.
			if (amount.compareTo(targetFund) == 1) {
				reserveMoneyEt.setText(targetFund.toPlainString());
			} else {
				BigDecimal deposit = amount.multiply(new BigDecimal("10000")).multiply(minStep);
				deposit = deposit.compareTo(maxDeposit) == 1 ? maxDeposit : deposit;
				depositAmount = deposit.toPlainString();
				depositTv.setText("\u00a5" + depositAmount);
				try {
					stakesPercentTv.setText(new StringBuilder().append(AppUtils.calculateAmount(amount, targetFund, stakes)).append("%").toString());
				} catch (Exception e) {
					e.printStackTrace();
					stakesPercentTv.setText("0.00%");
				}
			}
		} else {
			depositAmount = "0.00";
			depositTv.setText("\u00a5" + depositAmount);
			stakesPercentTv.setText("0.00%");
			submitTv.setEnabled(false);
		}
	}

	// 预约金额不能为空,且不能小于 最小投资金额
	private void submitReserve() {
		// The three checks run in order (empty, not positive, below the limit price), and each
		// shows a toast instead of sending.
		if (reserveMoneyEt.getText().length() <= 0) {// 预约金额大于0
			ToastUtil.showToast(this, "预约金额应大于0");
		} else if (new BigDecimal(reserveMoneyEt.getText().toString()).compareTo(new BigDecimal("0")) == -1 || new BigDecimal(reserveMoneyEt.getText().toString()).compareTo(new BigDecimal("0")) == 0) {// 预约金额不能是负数或零
			ToastUtil.showToast(this, "预约金额应大于0");
		} else if (new BigDecimal(reserveMoneyEt.getText().toString()).compareTo(limitPrice) == -1) {// 预约金额不能小于最小投资金额
			ToastUtil.showToast(this, "最小预约金额为：" + limitPrice.toPlainString());
		} else {
			// The dialog opened here is closed in onSuccess or onError.
			showProgressDialog();
			sendReserveRequest();
		}
	}

	private void sendReserveRequest() {
		String price = reserveMoneyEt.getText().toString();
		// Clearing the deposit here makes the payment screen receive 0 for a VIP reservation,
		// matching the section hidden in refreshViews.
		if ("1".equals(reserveData.getYsh_vip()) && isReservation) {// 预约且是VIP时无需保证金
			depositAmount = "0";
		}
		// The type is sent as 0 for a reservation and 1 for a subscription. The remark text is
		// sent in both modes, even though its section is hidden when reserving.
		RequestFactory.addReserve(this, this, dealId, isReservation ? "0" : "1", price, writeApplyExplainEt.getText().toString());
	}

	/**
	 * The response data is cast to String and used as the reserve id. A null result or null data
	 * leaves the user on this screen.
	 */
	private void onReserveSuccess(Result result) {
		if (result != null && result.getData() != null) {
			String reserveId = (String) result.getData();
			// The stake percentage is passed as the text currently on screen, percent sign
			// included, and not recomputed.
			YSHReservationPayActivity.start(this, isReservation, reserveId, dealId, projectName, stakesPercentTv.getText().toString(), depositAmount);
			// Closing this screen means going back from the payment screen skips the form.
			finish();
		}
	}

}
