/*
 * Receives broadcasts that carry a "type" extra and keeps the supporter screen in step with
 * address changes. "DeleteAddress" reloads the address list. "EditAddress" copies the edited name,
 * phone and address from the extras into the views.
 */
package com.obnolix.zhongchou.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

class AddressChangeReceiver extends BroadcastReceiver {
    final ProductSupporterInfoCheckActivity activity;

    AddressChangeReceiver(ProductSupporterInfoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // A broadcast without extras is ignored.
        if (bundle != null) {
            String action = bundle.getString("type");
            if ("DeleteAddress".equals(action)) {
                // The list is requested again because the shown address may have been the one
                // deleted.
                activity.requestAddressList();
            } else if ("EditAddress".equals(action)) {
                activity.supporterNameView.setText(activity.abbreviateName(bundle.getString("name")));
                activity.supporterTelphoneView.setText(bundle.getString("telephone"));
                // Province, city and street are joined with no separator, for example
                // "ZhejiangHangzhouSome Road 1".
                activity.supporterAddressView.setText((new StringBuilder(String.valueOf(bundle.getString("province")))).append(bundle.getString("city")).append(bundle.getString("address")).toString());
            }
        }
    }
}
