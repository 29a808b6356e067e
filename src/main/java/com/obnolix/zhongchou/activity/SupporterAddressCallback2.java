/*
 * Fills the supporter check screen from the user's address list. With at least one address it
 * picks the default, shows it, saves name, phone and address to the "config" preferences, and
 * records the address id and item id. With no addresses it shows the add-address layout and blank
 * fields.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;

import java.util.List;

class SupporterAddressCallback2 extends ApiCallback<List<SupporterAddressInfo>> {
    final ProductSupporterInfoCheckActivity activity;

    SupporterAddressCallback2(ProductSupporterInfoCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(List<SupporterAddressInfo> addresses, boolean fromNet) {
        if (addresses != null && addresses.size() > 0) {
            // The full list is kept on the activity for later use.
            activity.supporterAddresses = addresses;
            // The default address wins over the first one
            SupporterAddressInfo chosenAddress = activity.supporterAddresses.get(0);
            int i = 0;
            // The scan doesn't stop at a match, so the last entry marked "1" wins. Example: flags
            // 0,1,1 choose index 2, and no "1" keeps index 0.
            do {
                if (i >= activity.supporterAddresses.size()) {
                    break;
                }
                if (activity.supporterAddresses.get(i).getDefaultAddress().equals("1")) {
                    chosenAddress = activity.supporterAddresses.get(i);
                }
                i++;
            } while (true);
            // The chosen address text is kept for the preferences written below.
            activity.personAddress = chosenAddress.getAddress().getAddressInfo();
            activity.addAddressLayout.setVisibility(View.GONE);
            activity.deliveryAddressLayout.setVisibility(View.VISIBLE);
            activity.fillAddressInfo(chosenAddress.getPerson(), chosenAddress.getTelephone(), chosenAddress.getAddress().getAddressInfo());
            // These preferences keep the last chosen contact details for later screens.
            AppUtils.putStringPref(activity.context, "config", "personName", chosenAddress.getPerson().toString());
            AppUtils.putStringPref(activity.context, "config", "personNumber", chosenAddress.getTelephone().toString());
            AppUtils.putStringPref(activity.context, "config", "personAddress", activity.personAddress);
            activity.addressId = chosenAddress.getAddressID().toString();
            // The item id comes from the "itemID" extra that started the activity.
            activity.itemId = activity.getIntent().getStringExtra("itemID");
            return;
        } else {
            // A null or empty list shows the add-address layout and clears the fields.
            activity.addAddressLayout.setVisibility(View.VISIBLE);
            activity.deliveryAddressLayout.setVisibility(View.GONE);
            activity.fillAddressInfo("", "", "");
            return;
        }
    }
}
