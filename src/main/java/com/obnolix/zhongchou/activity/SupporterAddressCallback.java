/*
 * Rebuilds the delivery address screen from the fetched address list. The result replaces
 * addressList, and a new DeliveryAddressAdapter is made each time. A non-empty list shows the
 * list, footer and function text with that adapter; an empty list swaps in an EmptyStateAdapter,
 * shows the empty view and clears the address held in AppConfig.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.adapter.DeliveryAddressAdapter;
import com.obnolix.zhongchou.adapter.EmptyStateAdapter;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.vo.SupporterAddressInfo;

import java.util.List;

class SupporterAddressCallback extends ApiCallback<List<SupporterAddressInfo>> {
	
	final DeliveryAddressManagementActivity outer;

	SupporterAddressCallback(DeliveryAddressManagementActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
	public void onSuccess(List<SupporterAddressInfo> result, boolean processed) {
        // 刷新列表，
        this.outer.addressList = result;
        // The adapter is built before the null check, so a null result still replaces the adapter
        // field but leaves the views as they were.
        this.outer.addressAdapter = new DeliveryAddressAdapter(this.outer, this.outer.addressList, this.outer.sourceActivity, this.outer.selectedAddressId);
        if (result != null) {
        	if (result.size() != 0) {
        		this.outer.emptyView.setVisibility(View.GONE);
        		this.outer.addressListView.setVisibility(View.VISIBLE);
        		this.outer.footerView.setVisibility(View.VISIBLE);
        		this.outer.addressListView.setAdapter(this.outer.addressAdapter);
        		this.outer.funcTextView.setVisibility(View.VISIBLE);
        	} else {
        		this.outer.addressListView.setAdapter(new EmptyStateAdapter(this.outer.context,"6"));
    			this.outer.addressListView.setVisibility(View.GONE);
    			
    			this.outer.emptyView.setVisibility(View.VISIBLE);
    			this.outer.footerView.setVisibility(View.GONE);
    			this.outer.funcTextView.setVisibility(View.INVISIBLE);
    			
                // Clearing these four AppConfig fields drops the address that
                // AddressItemClickListener stored there when one was picked.
                AppConfig.sessionToken = null;
                AppConfig.nickName = null;
                AppConfig.avatarUrl = null;
                AppConfig.accountId = null;
        	}
        }
	}
}
