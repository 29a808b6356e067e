/*
 * Shows a payment summary for an investment order and lets the user pay it. Launchers pass the
 * order id, project name, invested amount, stake share and amount due as intent extras. onCreate
 * binds the views, reads those extras, draws them, then asks the server to confirm the order. A
 * successful confirm reply replaces the name, invested amount and amount due and redraws the
 * screen. Tapping the pay button hands the order id to PayManager with an InvestPayCallback.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.PayManager;
import com.obnolix.zhongchou.vo.YSHPayConfirm;

import java.math.BigDecimal;

/**
 * 投资支付页
 */
public class YSHInvestPayActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback {
    //********************************widget*********************************
    private TextView mTitleView;
    private ImageView mBackView;
    //项目名称
    private TextView mProjectNameView;
    //支付按钮
    private TextView mPayView;
    //投资金额
    private TextView mInvestMoneyView;
    //投资占股比例
    private TextView mInvestStakesView;
    /**
     * Divider and row for the stake share; refreshViews shows or hides both together.
     */
    private View mInvestStakesLine;
    private View mInvestStakesLayout;
    //实付款
    private TextView mActualPayView;

    //*****************************data****************************

    String orderId;
    private String mProjectName;
    /**
     * 投资金额
     */
    private String mInvestMoney;
    private String mInvestStakes;
    /**
     * Amount due in yuan. It starts as the launcher extra and is later replaced by the confirm
     * reply's amount, converted from units of ten thousand.
     */
    private String mActualPay;

    boolean isFromInvest = false;

    /**
     * Opens the page so the caller's onActivityResult receives the result under requestCode. The
     * extra keys must match the ones read in readIntentExtras.
     */
    public static void startForResult(Activity activity, int requestCode, String orderId, String projectName, String investMoney, String stakes,
                                      String actualPay) {
        Intent intent = new Intent(activity, YSHInvestPayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_project_name", projectName);
        intent.putExtra("extra_invest_money", investMoney);
        intent.putExtra("extra_invest_stakes", stakes);
        intent.putExtra("extra_actural_pay", actualPay);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes the same extras as startForResult, plus extra_is_from_invest set to true. It starts
     * without expecting a result, so a plain Context is enough.
     */
    public static void startFromInvest(Context context, String orderId, String projectName, String investMoney, String stakes,
                                       String actualPay) {
        Intent intent = new Intent(context, YSHInvestPayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_project_name", projectName);
        intent.putExtra("extra_invest_money", investMoney);
        intent.putExtra("extra_invest_stakes", stakes);
        intent.putExtra("extra_actural_pay", actualPay);
        intent.putExtra("extra_is_from_invest", true);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysh_invest_pay);
        // The order matters: views must exist and extras must be read before refreshViews draws
        // them. The confirm request goes last so its reply overwrites the values first shown from
        // the extras.
        initViews();
        readIntentExtras();
        setListeners();
        refreshViews();
        requestPayConfirm();
    }

    private void initViews() {
        mTitleView = (TextView) findViewById(R.id.title);
        mBackView = (ImageView) findViewById(R.id.back);
        mTitleView.setText(R.string.pay_info);
        mProjectNameView = (TextView) findViewById(R.id.project_name_tv);
        mPayView = (TextView) findViewById(R.id.pay_tv);
        mInvestMoneyView = (TextView) findViewById(R.id.invest_money_tv);
        mInvestStakesView = (TextView) findViewById(R.id.invest_stakes_tv);
        mInvestStakesLine = findViewById(R.id.invest_stakes_line);
        mInvestStakesLayout = findViewById(R.id.invest_stakes_layout);
        mActualPayView = (TextView) findViewById(R.id.actural_pay_tv);
    }

    private void readIntentExtras() {
        orderId = getIntent().getStringExtra("extra_order_id");
        mProjectName = getIntent().getStringExtra("extra_project_name");
        mInvestMoney = getIntent().getStringExtra("extra_invest_money");
        mInvestStakes = getIntent().getStringExtra("extra_invest_stakes");
        mActualPay = getIntent().getStringExtra("extra_actural_pay");
        isFromInvest = getIntent().getBooleanExtra("extra_is_from_invest", false);
    }

    private void setListeners() {
        mBackView.setOnClickListener(this);
        mPayView.setOnClickListener(this);
    }

    private void refreshViews() {
        mProjectNameView.setText(mProjectName + "");
        // Adds the 万元 unit only when the text lacks 万, so "5" becomes "5万元" and "5万" stays as it
        // is, with no doubled unit.
        if (mInvestMoney != null && mInvestMoney.contains("万")) {
            mInvestMoneyView.setText(mInvestMoney + "");
        } else {
            mInvestMoneyView.setText(mInvestMoney + "万元");
        }
        // Same rule for the currency sign: "100" shows as "¥100", and a value that already holds ¥
        // is shown unchanged.
        if (mActualPay != null && mActualPay.contains("¥")) {
            mActualPayView.setText(mActualPay + "");
        } else {
            mActualPayView.setText("¥" + mActualPay);
        }
        // A blank stake share hides the whole row; otherwise "2.5" is shown as "2.5%" and "2.5%"
        // is left unchanged.
        if (AppUtils.isBlank(mInvestStakes)) {
            mInvestStakesLine.setVisibility(View.GONE);
            mInvestStakesLayout.setVisibility(View.GONE);
        } else {
            mInvestStakesLine.setVisibility(View.VISIBLE);
            mInvestStakesLayout.setVisibility(View.VISIBLE);
            if (mInvestStakes != null && mInvestStakes.contains("%")) {
                mInvestStakesView.setText(mInvestStakes + "");
            } else {
                mInvestStakesView.setText(mInvestStakes + "%");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.pay_tv:
                startPay();
                break;
            default:
                break;
        }
    }

    private void startPay() {
        // Builds a new PayManager on each tap and shows the progress dialog before paying starts.
        // Results go to InvestPayCallback; both string codes are passed as given.
        PayManager payManager = new PayManager(this, "44", orderId);
        payManager.setNotifyFlag("1");
        payManager.setCallback(new InvestPayCallback(this));
        showProgressDialog();
        payManager.startPay();
    }

    /**
     * 投资支付确认
     */
    private void requestPayConfirm() {
        // The reply arrives through this activity's onSuccess or onError, selected by endpoint.
        RequestFactory.confirmPay(this, this, orderId, "0");
    }

    private void handleConfirm(Result result) {
        // Only a YSHPayConfirm payload is used; missing or other data leaves the screen as drawn
        // from the extras. The stake share is not read from the reply, so it keeps its extra
        // value.
        if (result != null && result.getData() != null && result.getData() instanceof YSHPayConfirm) {
            YSHPayConfirm payConfirm = (YSHPayConfirm) result.getData();
            mProjectName = payConfirm.getName();
            mInvestMoney = payConfirm.getSub_amount();
            try {
                // 金额按万元返回，换算为元
                mActualPay = new BigDecimal(payConfirm.getAmount()).multiply(new BigDecimal("10000")).toPlainString();
                mActualPay = AppUtils.formatTwoDecimals(mActualPay);
            } catch (Exception e) {
                e.printStackTrace();
            }
            refreshViews();
        }
    }

    @Override
    public void onSuccess(ApiEndpoint apiEndpoint, Result result) {
        // Only the confirm endpoint is handled; successes from other endpoints are ignored.
        switch (apiEndpoint) {
            case YSH_PAY_CONFIRM_JSON:
                handleConfirm(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(ApiEndpoint apiEndpoint, ErrorResult errorResult) {
        // Errors from every endpoint are dropped, so a failed confirm leaves the extras' values on
        // screen.
        switch (apiEndpoint) {
            default:
                return;
        }
    }
}
