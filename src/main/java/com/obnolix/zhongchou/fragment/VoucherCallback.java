/*
 * Handles the voucher request for CouponFragment2 and ends the pull-to-refresh animation on both
 * success and error. A non-null result is stored in the fragment and redrawn through updateList; a
 * null result leaves the fragment unchanged. On error the base handling runs, then the list is
 * replaced by the empty state even if vouchers were shown.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.vo.VoucherUrl;

class VoucherCallback extends ApiCallback<VoucherUrl> {

    final CouponFragment2 owner;

    VoucherCallback(CouponFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(VoucherUrl object, boolean isProxy) {
        owner.listView.onRefreshComplete();
        if (object != null) {
            owner.voucherUrl = object;
            owner.vouchers = owner.voucherUrl.getList();
            owner.updateList();
        }
    }

    @Override
    public void onError(String errCode, String message, Context context) {
        super.onError(errCode, message, context);
        owner.listView.setAdapter(new EmptyStateAdapter(context, "15"));
        owner.listView.onRefreshComplete();
    }
}
