/*
 * Refreshes the delivery address list after an API call succeeds, redrawing the activity's adapter
 * only when the call returns a non-null result.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;

class AddressAdapterCallback extends ApiCallback<Object> {
	
	final DeliveryAddressManagementActivity outer;

	AddressAdapterCallback(DeliveryAddressManagementActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
    public void onSuccess(Object result, boolean processed) {
        if (result != null) {
            this.outer.addressAdapter.notifyDataSetChanged();
        }
    }
	
}
