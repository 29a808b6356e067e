/*
 * Click handler that closes any loading dialog and then asks the host's loader to reload.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.obnolix.zhongchou.util.LoadingDialogUtil;

class ReloadClickListener implements View.OnClickListener {

	final AddressLoadingHost outer;

	ReloadClickListener(AddressLoadingHost outer) {
		this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		LoadingDialogUtil.dismissLoadingSafely();
		this.outer.loader.reload();
	}

}
