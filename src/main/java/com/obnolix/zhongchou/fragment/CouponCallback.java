/*
 * Receives the coupon-list request result for a CouponFragment: a non-empty list is stored on the
 * fragment and rendered, while a null or empty list, or any failure, switches the fragment to its
 * empty-state adapter.
 */
package com.obnolix.zhongchou.fragment;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Hongbao;

import java.util.ArrayList;

class CouponCallback extends ApiCallback<ArrayList<Hongbao>> {

    final CouponFragment fragment;

    CouponCallback(CouponFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ArrayList<Hongbao> hongbaos, boolean isCache) {
        if (hongbaos != null && !hongbaos.isEmpty()) {
            // Assigned before setupList is called, because setupList reads hongbaos to build the
            // adapter.
            fragment.hongbaos = hongbaos;
            fragment.setupList();
        } else {
            fragment.showDefaultList();
        }
    }

    @Override
    public void onFailure(String errorCode, String message, Context context) {
        super.onFailure(errorCode, message, context);
        fragment.showDefaultList();
    }
}
