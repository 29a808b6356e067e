/*
 * Sets the add-delivery-address layout as its content view; its other BaseActivity hooks do
 * nothing, so nothing else is wired.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;

public class DeliveryAddnewAddressActivity extends BaseActivity{

	@Override
	protected void initLayout() {
		setContentView(R.layout.delivery_addnew_address_activity);
	}

	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void handleClick(View v) {
		
	}

	@Override
	protected void initData() {
		
	}

}
