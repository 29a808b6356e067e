/*
 * Reacts to a tap on an active voucher's status text by passing that voucher's share info to the
 * adapter's share listener; it does nothing while no listener is set.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.obnolix.zhongchou.vo.Hongbao;

class HongbaoClickListener implements View.OnClickListener {
    final HongbaoAdapter adapter;
    private final Hongbao voucher;

    HongbaoClickListener(HongbaoAdapter adapter, Hongbao voucher) {
        this.adapter = adapter;
        this.voucher = voucher;
    }

    @Override
    public void onClick(View v) {
        if (adapter.shareListener != null) {
            adapter.shareListener.onShare(voucher.getShareInfo());
        }
    }
}
