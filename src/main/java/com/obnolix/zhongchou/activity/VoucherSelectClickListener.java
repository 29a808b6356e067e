/*
 * Click listener that opens the coupon rule page through the voucher selection activity's
 * openCouponRule.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

class VoucherSelectClickListener implements View.OnClickListener {
    final SelectVoucherActivity activity;

    VoucherSelectClickListener(SelectVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openCouponRule();
    }
}
