/*
 * Result screen shown after a payment. It reads the pay type, order id and success flag from the
 * launching intent. The title comes from the success flag, and the two tip lines are chosen by
 * type: 1 for reserve, 2 for lead invest, 3 for invest. Views must be bound and the intent read
 * before updateTitle runs.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

/**
 * 支付成功界面
 *
 */
public class YSHPaySuccessActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ImageView backButton;
    private TextView titleView;
    private TextView successTipsView;
    private TextView payTipsView;
    private View hbLayout;
    private TextView orderDetailView;
    private TextView shareView;

    private int payType;  // 支付类型
    private String orderId;
    private boolean isSuccess;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        // Binds the views, which updateTitle and initListeners use, so it must come first.
        initSocialSdk();
        readIntent();
        initListeners();
        updateTitle();
    }

    private void initSocialSdk() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        successTipsView = (TextView) findViewById(R.id.success_tips_tv);
        payTipsView = (TextView) findViewById(R.id.pay_success_tips_tv);

        hbLayout = findViewById(R.id.hb_layout);
        // This layout is hidden unconditionally on this screen.
        hbLayout.setVisibility(View.GONE);
        orderDetailView = (TextView) findViewById(R.id.order_detail_tv);

        shareView = (TextView)findViewById(R.id.share_tv);
    }

    /**
     * 读取启动Intent里面包含的数据
     */
    private void readIntent() {
        // A missing type defaults to 1, so the reserve tips are shown.
        payType = getIntent().getIntExtra("extra_type", 1);
        orderId = getIntent().getStringExtra("extra_order_id");
        // A missing flag defaults to false, which shows the failure title.
        isSuccess = getIntent().getBooleanExtra("extra_is_success", false);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        orderDetailView.setOnClickListener(this);
        shareView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back:
                onBackPressed();
                break;
        }
    }

    private void updateTitle() {
        if (isSuccess) {
            titleView.setText(R.string.pay_success1);
        } else {
            titleView.setText(R.string.pay_fail1);
        }

        // The tips depend only on the type, so the same type text appears whether the payment
        // succeeded or failed.
        showTips(payType);
    }

    /**
     * 显示界面提示信息
     */
    private void showTips(int type) {

        // Any type other than 1, 2 or 3 sets no text, so both tip views keep whatever the layout
        // gives them.
        switch (type) {
            case 1:
                successTipsView.setText(R.string.ysh_pay_success_tips_reserve);
                payTipsView.setText(R.string.ysh_pay_success_tips_reserve2);
                break;
            case 2:
                successTipsView.setText(R.string.ysh_pay_success_tips_lead_invest);
                payTipsView.setText(R.string.ysh_pay_success_tips_lead_invest2);
                break;
            case 3:
                successTipsView.setText(R.string.ysh_pay_success_tips_invest);
                payTipsView.setText(R.string.ysh_pay_success_tips_invest2);
                break;
        }
    }
}
