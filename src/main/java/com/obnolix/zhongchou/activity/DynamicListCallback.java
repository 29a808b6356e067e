/*
 * Handles the reply to a request for the activity's list of ProductDetailProcess entries. Both
 * outcomes close the loading dialog. Success also clears the shared image selection and hands the
 * result, which may be null or empty, to the activity's refreshList.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.ProductDetailProcess;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

import java.util.ArrayList;

class DynamicListCallback extends ApiCallback<ArrayList<ProductDetailProcess>> {

	final DynamicActivity outer;

	DynamicListCallback(DynamicActivity outer) {
        super();
        this.outer = outer;
    }

	@Override
	public void onSuccess(ArrayList<ProductDetailProcess> result, boolean processed) {
		LoadingDialogUtil.dismissLoadingSafely();
		// The selection held by the SelectionManager singleton is cleared before the list is
		// rebuilt, so no earlier selection carries over to the new entries.
		SelectionManager.getInstance().clearSelection();

		this.outer.refreshList(result);
		// Success and failure end the same way: setLoadAvailable(false), onRefreshComplete() and
		// pull-from-start mode, so the list can then only be pulled from the top.
		this.outer.listView.setLoadAvailable(false);
		this.outer.listView.onRefreshComplete();
		this.outer.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}
	
	@Override
    public void onFailure(String errorCode, String errorString, Context context) {
		super.onFailure(errorCode, errorString, context);
		LoadingDialogUtil.dismissLoadingSafely();
		this.outer.listView.setLoadAvailable(false);
        this.outer.listView.onRefreshComplete();
        this.outer.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }
}
