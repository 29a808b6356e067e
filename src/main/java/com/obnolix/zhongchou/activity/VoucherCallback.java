/*
 * Fills the voucher selection list from the server response. A non-empty list is added to the
 * activity's vouchers, the earlier selected voucher is marked again and the adapter is refreshed.
 * An empty list removes the header and swaps in an empty-state adapter. On failure the empty state
 * is shown only when no project ID is set.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.Voucher;
import com.obnolix.zhongchou.vo.VoucherUrl;

import java.util.ArrayList;

class VoucherCallback extends ApiCallback<VoucherUrl> {
    final SelectVoucherActivity activity;

    VoucherCallback(SelectVoucherActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(VoucherUrl voucherUrl, boolean fromCache) {
        LoadingDialogUtil.dismissLoadingSafely();

        // A null response changes nothing beyond dismissing the loading dialog.
        if (voucherUrl != null) {
            activity.voucherUrl = voucherUrl;

            ArrayList<Voucher> vouchers = voucherUrl.getList();
            if (vouchers != null && vouchers.size() > 0) {
                // Items are appended, not replaced, so each successful response adds to what is
                // already held.
                activity.vouchers.addAll(voucherUrl.getList());
                for (Voucher voucher : vouchers) {
                    // A voucher is marked again only when there is a project ID and a selected
                    // voucher; the first voucher with the same ID is marked and the loop stops.
                    if (activity.projectId != null) {
                        if (activity.selectedVoucher != null
                                && activity.selectedVoucher.getVoucherID()
                                .equals(voucher.getVoucherID())) {
                            voucher.setHasSelect(true);
                            break;
                        }
                    }
                }

                activity.voucherAdapter.notifyDataSetChanged();

            } else {
                // The header is removed before the adapter swap, so the empty-state view is the
                // only content.
                activity.voucherList.removeHeaderView(activity.headerView);
                activity.voucherList.setAdapter(new EmptyStateAdapter(activity.context, "15"));
            }
        }
    }

    @Override
    public void onFailure(String errorCode, String errorMessage, Context context) {
        // The base callback handles the failure first; the empty state is then added only for a
        // list not tied to a project.
        super.onFailure(errorCode, errorMessage, context);

        if (activity.projectId == null) {
            activity.voucherList.removeHeaderView(activity.headerView);
            activity.voucherList.setAdapter(new EmptyStateAdapter(context, "15"));
        }
    }
}
