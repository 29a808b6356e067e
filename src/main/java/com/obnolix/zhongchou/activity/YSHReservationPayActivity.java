/*
 * Shows the payment details for one order and starts its payment. The launch extras fill the order
 * id, project name, stakes and deposit, and onCreate draws them right away. It then asks the
 * server to confirm the payment while a progress dialog shows. A successful confirmation replaces
 * the deposit and name and redraws the screen. Tapping submit hands the order to PayManager, and
 * its callbacks close the dialog and, on success, close the screen.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.PayManager;
import com.obnolix.zhongchou.vo.YSHPayConfirm;

import java.math.BigDecimal;

public class YSHReservationPayActivity extends BaseFragmentActivity implements View.OnClickListener, ResponseCallback, PayManager.PayCallback {
    /**
     * Static launcher that passes every value as an intent extra under the keys initData reads
     * back, so a key renamed here must be renamed there too. A missing reservation flag reads back
     * as false.
     */
    public static void start(Context context, boolean isReservat, String orderId, String dealId, String title, String stakes, String deposit) {
        Intent intent = new Intent(context, YSHReservationPayActivity.class);
        intent.putExtra("extra_order_id", orderId);
        intent.putExtra("extra_deal_id", dealId);
        intent.putExtra("extra_project_name", title);
        intent.putExtra("extra_stakes", stakes);
        intent.putExtra("extra_deposit", deposit);
        intent.putExtra("extra_is_reservat", isReservat);
        context.startActivity(intent);
    }

    private ImageView backButton;
    private TextView titleView;
    private TextView nameView;
    private TextView stakesPercentView;
    private TextView depositView;
    private View depositLine;
    private View depositLayout;
    private TextView submitView;

    private String orderId;
    private String dealId;
    private String projectName;
    private String stakes;
    private String deposit;
    private boolean isReservation ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ysh_reservation_pay);
        initViews();
        initData();
        bindListeners();
        refreshViews();
        showProgressDialog();
        requestPayConfirm();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.pay_info_2);

        nameView = (TextView) findViewById(R.id.name_tv);
        stakesPercentView = (TextView) findViewById(R.id.stakes_percent_tv);
        depositView = (TextView) findViewById(R.id.deposit_tv);
        depositLine = findViewById(R.id.deposit_line);
        depositLayout = findViewById(R.id.deposit_layout);
        submitView = (TextView) findViewById(R.id.submit_tv);
        submitView.setText(R.string.sure_pay);
    }

    private void initData() {
        isReservation = getIntent().getBooleanExtra("extra_is_reservat", false);
        orderId = getIntent().getStringExtra("extra_order_id");
        dealId = getIntent().getStringExtra("extra_deal_id");
        projectName = getIntent().getStringExtra("extra_project_name");
        stakes = getIntent().getStringExtra("extra_stakes");
        deposit = getIntent().getStringExtra("extra_deposit");
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.submit_tv:
                // Each tap builds a new PayManager for this order with this activity as its
                // callback, so onPaySuccess or onPayFailed closes the dialog shown just before
                // startPay.
                PayManager payManager = new PayManager(this, "44", orderId);
                payManager.setNotifyFlag("1");
                payManager.setCallback(this);
                showProgressDialog();
                payManager.startPay();
                break;
        }
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result results) {
        dismissProgressDialog();
        switch (endpoint) {
            case YSH_PAY_CONFIRM_JSON:
                onPayConfirm(results);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        dismissProgressDialog();
        switch (endpoint) {
            default:
                break;
        }
    }

    /**
     * Called at startup and again after confirmation. The stakes row shows only when stakes is
     * non-blank. The deposit row is hidden when the deposit is blank or exactly the string "0":
     * "0" hides it, but "5000" shows it as "¥5000".
     */
    private void refreshViews() {
        nameView.setText(projectName);
        if (!AppUtils.isBlank(stakes)) {
            findViewById(R.id.stakes_line).setVisibility(View.VISIBLE);
            findViewById(R.id.stakes_layout).setVisibility(View.VISIBLE);
            stakesPercentView.setText(stakes + "");
        } else {
            findViewById(R.id.stakes_line).setVisibility(View.GONE);
            findViewById(R.id.stakes_layout).setVisibility(View.GONE);
        }

        if (AppUtils.isBlank(deposit) || "0".equals(deposit)) {
            depositLine.setVisibility(View.GONE);
            depositLayout.setVisibility(View.GONE);
        } else {
            depositLine.setVisibility(View.VISIBLE);
            depositLayout.setVisibility(View.VISIBLE);
            depositView.setText("¥" + deposit);
        }
        stakesPercentView.setText(stakes + "");
    }

    @Override
    public void onPaySuccess() {
        dismissProgressDialog();
        finish();
    }

    @Override
    public void onPayFailed() {
        dismissProgressDialog();
    }

    private void requestPayConfirm() {
        String type = "1";
        RequestFactory.confirmPay(this, this, orderId, type);
    }

    private void onPayConfirm(Result results) {
        // The data is used only when it really is a YSHPayConfirm, so a null or differently typed
        // payload leaves the screen unchanged.
        if (results != null && results.getData() != null && results.getData() instanceof YSHPayConfirm) {
            YSHPayConfirm payConfirm = (YSHPayConfirm) results.getData();
            try {
                // Scales the security amount by 10000 with exact decimal math. For example, "1.5"
                // becomes "15000.0", because the result keeps one decimal place, and that string
                // then shows as "¥15000.0". If parsing throws, the old deposit stays, but the name
                // is still replaced below.
                deposit = new BigDecimal(payConfirm.getSecurity_amount())
                        .multiply(new BigDecimal("10000")).toPlainString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            projectName = payConfirm.getName();
            refreshViews();
        }
    }
}
