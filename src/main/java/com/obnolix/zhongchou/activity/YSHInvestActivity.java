/*
 * Shows the investment form for one deal. The caller passes a YSHPayToPay payload, a deal id and a
 * project name through start, and initData parses the payload's numeric strings into BigDecimal
 * fields. refreshDisplay then fills the form in a reserved-amount mode (day7 equal to "1") or a
 * normal mode. Amounts in the edit field are in units of 10,000 yuan and are multiplied by 10000
 * for the yuan figures shown as fees and payment. updateFromAmount recomputes those labels and
 * enables submit once the minimum is reached; submitInvest checks the same bounds again before
 * calling RequestFactory.addPay, whose success opens the payment screen and finishes this
 * activity.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.YSHPayToPay;

import java.math.BigDecimal;

/**
 * 投资页面
 */
public class YSHInvestActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback {

    /**
     * Payload read from the intent in initData; every BigDecimal field below is parsed from it,
     * and refreshDisplay, updateFromAmount and submitInvest also read its day7, is_add, leader and
     * is_exceed flags directly.
     */
    private YSHPayToPay payToPay;

    /**
     * 目标融资
     */
    private BigDecimal targetFund;
    /**
     * 已认购金额
     */
    private BigDecimal subscribeAmount;
    /**
     * 最低投资
     */
    private BigDecimal limitPrice;
    /**
     * Passed with targetFund to AppUtils.calculateAmount to produce the follow-on ratio text.
     */
    private BigDecimal stakes;
    private BigDecimal secAmount;
    /**
     * 预留保证金
     */
    private BigDecimal secAmountY;
    /**
     * 预留资金
     */
    private BigDecimal reserveTotal;
    /**
     * 预留资金：(万元)
     */
    private BigDecimal reserveTotalW;
    /**
     * 费用
     */
    private BigDecimal fee;
    /**
     * 跟投费用比例
     */
    private BigDecimal leaderPrice;
    private BigDecimal jsAmount;
    /**
     * 跟投比例
     */
    private BigDecimal rate;
    /**
     * 超投金额
     */
    private BigDecimal exceedPrice;

    private ImageView backImage;

    private TextView titleTextView;

    /**
     * 项目名称
     */
    private TextView projectNameTextView;
    /**
     * 投资金额
     */
    private EditText investMoneyEdit;
    /**
     * 跟投比例
     */
    private TextView stakesTextView;
    /**
     * 跟投费用分割线
     */
    private View leaderFeesLine;
    /**
     * 跟投费用
     */
    private View leaderFeesLayout;
    /**
     * 跟投费用
     */
    private TextView leaderFeesTextView;
    /**
     * 预留保证金分割线
     */
    private View depositLine;
    /**
     * 预留保证金
     */
    private View depositLayout;
    /**
     * 预留保证金
     */
    private TextView depositTextView;
    /**
     * 实际支付
     */
    private TextView actualPayTextView;
    /**
     * 邀请码
     */
    private EditText inviteCodeEdit;
    /**
     * 投资协议
     */
    private TextView xieYiTextView;
    /**
     * 同意复选框
     */
    private CheckBox agreeCheckBox;
    /**
     * 提交按钮
     */
    private TextView submitTextView;

    private TextView feeAgreementTextView;
    /**
     * 合伙协议
     */
    private TextView partnershipTextView;
    /**
     * 投资顾问协议
     */
    private TextView consultantAgreementTextView;

    /**
     * Shown only when the payload's deal name is blank, and forwarded to the payment screen.
     */
    private String projectName;
    /**
     * Sent with addPay and used to open the agreement page.
     */
    private String dealId;

    /**
     * The extra keys here must match the ones initData reads back, or the payload arrives null and
     * every amount falls back to zero.
     */
    public static void start(Context context, String projectName, YSHPayToPay payToPay, String dealId) {
        Intent intent = new Intent(context, YSHInvestActivity.class);
        intent.putExtra("extra_pay_to_pay", payToPay);
        intent.putExtra("extra_deal_id", dealId);
        intent.putExtra("extra_project_name", projectName);
        context.startActivity(intent);
    }

    /**
     * The order matters: views must exist before listeners are bound, and the parsed fields must
     * exist before refreshDisplay uses them. The watcher is attached before refreshDisplay, so
     * text that showPublishInfo writes into the edit already reaches it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ysh_invest);

        initViews();
        initData();
        bindListeners();
        refreshDisplay();
    }

    /**
     * Looks up all form views and underlines the three agreement labels.
     */
    private void initViews() {

        backImage = (ImageView) findViewById(R.id.back);
        titleTextView = (TextView) findViewById(R.id.title);
        titleTextView.setText(R.string.i_will_invest);

        projectNameTextView = (TextView) findViewById(R.id.project_name_tv);
        investMoneyEdit = (EditText) findViewById(R.id.invest_money_et);

        stakesTextView = (TextView) findViewById(R.id.stakes_tv);
        leaderFeesLine = findViewById(R.id.leader_fees_line);
        leaderFeesLayout = findViewById(R.id.leader_fees_layout);
        leaderFeesTextView = (TextView) findViewById(R.id.leader_fees_tv);

        depositLine = findViewById(R.id.deposit_line);
        depositLayout = findViewById(R.id.deposit_layout);
        depositTextView = (TextView) findViewById(R.id.deposit_tv);

        actualPayTextView = (TextView) findViewById(R.id.actural_pay_tv);

        inviteCodeEdit = (EditText) findViewById(R.id.invite_code_et);
        agreeCheckBox = (CheckBox) findViewById(R.id.xie_yi_ckb);
        submitTextView = (TextView) findViewById(R.id.submit_tv);

        // Submit starts disabled and is only enabled later, once an entered amount reaches the
        // minimum.
        submitTextView.setEnabled(false);

        xieYiTextView = (TextView) findViewById(R.id.ysh_invest_x_y_tv);
        feeAgreementTextView = (TextView) findViewById(R.id.f_x_f_a_tv);
        feeAgreementTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        feeAgreementTextView.getPaint().setAntiAlias(true);
        partnershipTextView = (TextView) findViewById(R.id.invest_partnership_tv);
        partnershipTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        partnershipTextView.getPaint().setAntiAlias(true);
        consultantAgreementTextView = (TextView) findViewById(R.id.investment_consultant_agreement_tv);
        consultantAgreementTextView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        consultantAgreementTextView.getPaint().setAntiAlias(true);
    }

    /**
     * Each field is parsed separately, so one bad or missing value does not stop the rest. A null
     * payload, null publish data or unparseable string raises an exception that is caught, and
     * that field becomes zero.
     */
    private void initData() {
        payToPay = (YSHPayToPay) getIntent().getSerializableExtra("extra_pay_to_pay");
        projectName = getIntent().getStringExtra("extra_project_name");

        dealId = getIntent().getStringExtra("extra_deal_id");

        try {
            targetFund = new BigDecimal(payToPay.getPublishData().getTarget_fund());
        } catch (Exception e) {
            targetFund = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            subscribeAmount = new BigDecimal(payToPay.getPublishData().getSubscribe_amount());
        } catch (Exception e) {
            subscribeAmount = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            limitPrice = new BigDecimal(payToPay.getPublishData().getLimit_price());
        } catch (Exception e) {
            limitPrice = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            stakes = new BigDecimal(payToPay.getPublishData().getStakes());
        } catch (Exception e) {
            stakes = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            secAmount = new BigDecimal(payToPay.getSec_amount());
        } catch (Exception e) {
            secAmount = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            secAmountY = new BigDecimal(payToPay.getSec_amount_y());
        } catch (Exception e) {
            secAmountY = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            reserveTotal = new BigDecimal(payToPay.getReserveTotal());
        } catch (Exception e) {
            reserveTotal = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            reserveTotalW = new BigDecimal(payToPay.getReserveTotalW());
        } catch (Exception e) {
            reserveTotalW = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            fee = new BigDecimal(payToPay.getFee());
        } catch (Exception e) {
            fee = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            leaderPrice = new BigDecimal(payToPay.getPublishData().getLeader_price());
        } catch (Exception e) {
            leaderPrice = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            jsAmount = new BigDecimal(payToPay.getJs_amount());
        } catch (Exception e) {
            jsAmount = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            rate = new BigDecimal(payToPay.getRate());
        } catch (Exception e) {
            rate = new BigDecimal("0");
            e.printStackTrace();
        }

        try {
            exceedPrice = new BigDecimal(payToPay.getPublishData().getExceed_price());
        } catch (Exception e) {
            exceedPrice = new BigDecimal("0");
            e.printStackTrace();
        }
    }

    /**
     * The agreement checkbox has no listener; its state is only read when submit is clicked.
     */
    private void bindListeners() {
        backImage.setOnClickListener(this);

        submitTextView.setOnClickListener(this);
        xieYiTextView.setOnClickListener(this);

        investMoneyEdit.addTextChangedListener(new InvestAmountWatcher(this));
    }

    /**
     * With day7 equal to "1" but a blank or "0" reserve total, neither show method runs and the
     * form keeps its layout defaults.
     */
    private void refreshDisplay() {

        // Prefers the deal name from the payload and falls back to the name passed in start.
        projectNameTextView.setText((AppUtils.isBlank(payToPay.getDealInfo().getName()) ? projectName : payToPay.getDealInfo().getName()) + "");

        if ("1".equals(payToPay.getDay7())) {
            if (!AppUtils.isBlank(payToPay.getReserveTotal()) && !"0".equals(payToPay.getReserveTotal().trim())) {

                showPublishInfo();
            }
        } else {
            showNormalInfo();
        }
    }


    /**
     * Reserved-amount mode: the amount is prefilled with the reserved total in 10,000-yuan units.
     * The payment shown is reserveTotal minus the deposit plus the fee in yuan; for example,
     * reserveTotal 50000, secAmountY 5000 and fee 0.05 give 50000 - 5000 + 500 = 45500.
     */
    private void showPublishInfo() {

        // Without publish data the form is left untouched.
        if (payToPay.getPublishData() != null) {
            investMoneyEdit.setText(reserveTotalW.toPlainString() + "");
            investMoneyEdit.setHint("最小投资金额" + limitPrice.toPlainString() + "万");

            // 保证金
            if (!"0".equals(secAmountY.toPlainString())) {
                // Only the exact plain string "0" hides the deposit row; a value such as 0.00
                // keeps it visible.
                depositTextView.setText("-¥" + secAmountY.toPlainString());

                depositLine.setVisibility(View.VISIBLE);
                depositLayout.setVisibility(View.VISIBLE);
            } else {
                depositLine.setVisibility(View.GONE);
                depositLayout.setVisibility(View.GONE);
            }

            // 发起人费用
            if ("no".equals(payToPay.getLeader())) {
                leaderFeesLine.setVisibility(View.VISIBLE);
                leaderFeesLayout.setVisibility(View.VISIBLE);

                // The fee is held in 10,000-yuan units, so 0.05 is shown as +¥500.00.
                leaderFeesTextView.setText("+¥" + AppUtils.formatTwoDecimals(fee.multiply(new BigDecimal("10000")).toPlainString()) + "");
            } else {
                leaderFeesLine.setVisibility(View.GONE);
                leaderFeesLayout.setVisibility(View.GONE);
            }

            // 跟投比例
            stakesTextView.setText(rate.toPlainString() + "%");

            // 实际支付
            actualPayTextView.setText("¥" + AppUtils.formatTwoDecimals((reserveTotal.subtract(secAmountY).add(fee.multiply(new BigDecimal("10000")))).toPlainString()) + "");
        }
    }

    /**
     * Normal mode: nothing is prefilled; the hint shows the minimum, and the ratio is previewed
     * for that minimum. The fee and payment labels stay at zero or blank until an amount is
     * entered.
     */
    private void showNormalInfo() {

        if (payToPay.getPublishData() != null) {
            BigDecimal inputBigDecimal = limitPrice;
            // Pay-to-add investments lower the minimum to 1 (10,000 yuan) in place of limitPrice;
            // updateFromAmount and submitInvest apply the same rule.
            if ("1".equals(payToPay.getIs_add())) { // 追投时最小投资是1万
                inputBigDecimal = new BigDecimal("1");
            }
            investMoneyEdit.setHint("最小投资金额" + inputBigDecimal.toPlainString() + "万");

            // 保证金
            if (!"0".equals(secAmountY.toPlainString())) {
                depositTextView.setText("-¥" + secAmountY.toPlainString());

                depositLine.setVisibility(View.VISIBLE);
                depositLayout.setVisibility(View.VISIBLE);
            } else {
                depositLine.setVisibility(View.GONE);
                depositLayout.setVisibility(View.GONE);
            }

            // 发起人费用
            if ("no".equals(payToPay.getLeader())) {
                leaderFeesLine.setVisibility(View.VISIBLE);
                leaderFeesLayout.setVisibility(View.VISIBLE);
                leaderFeesTextView.setText("+¥0.00");
            } else {
                leaderFeesLine.setVisibility(View.GONE);
                leaderFeesLayout.setVisibility(View.GONE);
            }

            // 跟投比例
            stakesTextView.setText(AppUtils.calculateAmount(inputBigDecimal, targetFund, stakes) + "%");

            // 实际支付
            actualPayTextView.setText("");
        }
    }

    /**
     * Routes clicks from the back image, the agreement label and the submit button; other views
     * have no listener here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed(); // 返回
                break;

            case R.id.ysh_invest_x_y_tv: // 投资协议
                openXieYi();
                break;

            case R.id.submit_tv:
                submitInvest();
                break;
        }
    }

    /**
     * 打开协议页面
     */
    private void openXieYi() {
        // The agreement page is keyed only by the deal id.
        YSHXieYiWapActivity.start(this, dealId);
    }

    /**
     * 手动输入投资金额时计算相应的费用
     */
    void updateFromAmount(Editable editable) {

        // Empty text resets all derived labels to zero and disables submit. Text that is not a
        // number, such as a lone ".", disables submit and leaves the labels as they were.
        if (editable.length() > 0) {
            String amountString = editable.toString();
            BigDecimal amountBigDecimal;
            try {
                amountBigDecimal = new BigDecimal(amountString);
            } catch (NumberFormatException e) {
                submitTextView.setEnabled(false);
                return;
            }

            BigDecimal targetFunBigDecimal = targetFund;
            BigDecimal personLowNetBigDecimal = limitPrice;
            BigDecimal personHightNetBigDecimal;
            // The upper bound in 10,000-yuan units: in reserved mode it is the reserved total;
            // otherwise it is the room left in the target, widened by exceedPrice when
            // over-subscription is allowed. For example, target 100, subscribed 90 and exceed 20
            // give 30, or 10 when exceeding is not allowed.
            if ("1".equals(payToPay.getDay7())) {
                personHightNetBigDecimal = reserveTotalW;
            } else {
                if ("1".equals(payToPay.getIs_add())) { // 追投时最小投资是1万
                    personLowNetBigDecimal = new BigDecimal("1");
                }

                if ("1".equals(payToPay.getPublishData().getIs_exceed())) { // 可超投

                    personHightNetBigDecimal = targetFund.add(exceedPrice).subtract(subscribeAmount);
                } else { // 不可超投
                    personHightNetBigDecimal = targetFund.subtract(subscribeAmount);
                }
            }

            // 投资最小金额
            if (amountBigDecimal.compareTo(personLowNetBigDecimal) >= 0) { // 大于等于
                // The submit state is decided before the upper-bound check, so an amount above the
                // maximum still enables submit; submitInvest rejects it.
                submitTextView.setEnabled(true);
            } else {
                submitTextView.setEnabled(false);
            }

            // 输入投资金额
            if (amountBigDecimal.compareTo(personHightNetBigDecimal) == 1) { // 已超投，输入默认会校正金额

                // Overlarge input is replaced by the maximum; the labels are not recomputed in
                // this branch.
                investMoneyEdit.setText(personHightNetBigDecimal.toPlainString());
            } else {
                // 跟投比例
                stakesTextView.setText(AppUtils.calculateAmount(amountBigDecimal, targetFund, stakes) + "%");

                // 发起人费用
                BigDecimal leaderFees = new BigDecimal("0");
                if ("no".equals(payToPay.getLeader())) { // 不是发起人
                    // 输入投资金额 * 10000 *费用比例
                    leaderFees = amountBigDecimal.multiply(new BigDecimal("10000")).multiply(leaderPrice);
                }
                leaderFeesTextView.setText("+" + "¥" + AppUtils.formatTwoDecimals(leaderFees.toPlainString()));

                // 实际支付
                BigDecimal actualPay;
                // Reserved mode deducts the deposit already held; normal mode charges the full
                // amount. With 5 and a fee of 500, normal mode shows ¥50500.00.
                if ("1".equals(payToPay.getDay7())) {
                    actualPay = amountBigDecimal.multiply(new BigDecimal("10000")).subtract(secAmountY).add(leaderFees);
                } else {
                    actualPay = amountBigDecimal.multiply(new BigDecimal("10000")).add(leaderFees);
                }

                actualPayTextView.setText("¥" + AppUtils.formatTwoDecimals(actualPay.toPlainString()) + "");
            }
        } else {
            actualPayTextView.setText("¥0.00");
            stakesTextView.setText("0.00%");
            leaderFeesTextView.setText("+¥0.00");
            submitTextView.setEnabled(false);
        }
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
        // Only the addPay endpoint is handled; responses from other endpoints are ignored.
        switch (endpoint) {
            case YSH_ADD_PAY_JSON:
                openPayPage(result);
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        switch (endpoint) {
            case YSH_ADD_PAY_JSON:
                // Shows the error's string form without changing the form, so the user can submit
                // again.
                ToastUtil.showToast(this, error + "");
                break;
        }
    }

    /**
     * 提交投资认购
     */
    private void submitInvest() {

        // Agreement is checked before the amount is read, so an unchecked box always stops
        // submission first.
        if (!agreeCheckBox.isChecked()) {
            ToastUtil.showToastRes(this, R.string.please_agree_xieyi);
        } else {
            String amountString = investMoneyEdit.getText().toString();

            // A blank amount or the exact text "0" does nothing, with no message.
            if (!AppUtils.isBlank(amountString) && !"0".equals(amountString)) {
                BigDecimal amountBigDecimal = new BigDecimal(amountString);

                BigDecimal targetFunBigDecimal = targetFund;
                BigDecimal personLowNetBigDecimal = limitPrice;
                BigDecimal personHightNetBigDecimal;
                // These bounds repeat the ones in updateFromAmount; both methods need the same
                // rules so that the enabled button and the final check agree.
                if ("1".equals(payToPay.getDay7())) {
                    personHightNetBigDecimal = reserveTotalW;
                } else {
                    if ("1".equals(payToPay.getIs_add())) { // 追投时最小投资是1万
                        personLowNetBigDecimal = new BigDecimal("1");
                    }

                    if ("1".equals(payToPay.getPublishData().getIs_exceed())) { // 可超投

                        personHightNetBigDecimal = targetFund.add(exceedPrice).subtract(subscribeAmount);
                    } else { // 不可超投
                        personHightNetBigDecimal = targetFund.subtract(subscribeAmount);
                    }
                }

                // 投资最小金额
                if (amountBigDecimal.compareTo(personLowNetBigDecimal) == -1) { // 小于
                    // Messages state the limits in 10,000-yuan units, the same units as the input.
                    ToastUtil.showToast(this, "认购金额最小为：" + personLowNetBigDecimal.toPlainString() + "万元");
                } else if (amountBigDecimal.compareTo(personHightNetBigDecimal) == 1) { // 已经超投金额
                    ToastUtil.showToast(this, "认购金额最大为：" + personHightNetBigDecimal.toPlainString() + "万元");
                } else {

                    // The amount is sent in 10,000-yuan units, and the invite code is sent as
                    // typed, even when empty.
                    RequestFactory.addPay(this, this, dealId,
                            amountBigDecimal.toPlainString(),
                            inviteCodeEdit.getText().toString());
                }
            }
        }
    }

    /**
     * 打开支付界面
     */
    private void openPayPage(Result result) {
        // The response data is cast to String and passed along with the texts currently shown in
        // the amount, ratio and payment fields, so these must reflect the submitted amount.
        if (result != null) {

            YSHInvestPayActivity.startFromInvest(this,
                    (String) result.getData(),
                    projectName,
                    investMoneyEdit.getText().toString() + "",
                    stakesTextView.getText().toString() + "",
                    actualPayTextView.getText().toString() + "");

            // Finishing here removes the form from the back stack, so going back from payment does
            // not return to it.
            finish();
        }
    }

}
