/*
 * Result handler for one page of the novice welfare products. It advances the paging offset,
 * stores the discount page URL and hands the products to the activity, which resets the list when
 * the page is a reload.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.NoviceProduct;
import com.obnolix.zhongchou.widget.ptrlv.PullToRefreshBase;

class NoviceProductCallback extends ApiCallback<NoviceProduct> {
	final NoviceWelfareListActivity activity;
	private final int pageIndex;
	
	NoviceProductCallback(NoviceWelfareListActivity activity, int pageIndex) {
		this.activity = activity;
		this.pageIndex = pageIndex;
	}
	
	@Override
	public void onSuccess(NoviceProduct results,
			boolean fromCache) {
		activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Page index 0 is a reload that resets offset to 10, and each later page adds 10, so a
		// reload followed by two more pages gives 30.
		boolean reload = pageIndex == 0;
		if (reload) {
			activity.offset = 10;
		} else {
			activity.offset = activity.offset + 10;
		}
		activity.listView.onRefreshComplete();
		activity.aboutUrl = results.getDiscountUrl();
		activity.updateProducts(reload, results.getList());
	}
	
	@Override
	public void onFailure(String err_code,
			String err_msg, Context context) {
		super.onFailure(err_code, err_msg, context);
		activity.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// On failure, further loading stays enabled only if at least 10 products are already
		// listed.
		if (activity.products.size() < 10) {
			activity.listView.setLoadAvailable(false);
		} else {
			activity.listView.setLoadAvailable(true);
		}
		activity.listView.onRefreshComplete();
	}
}
