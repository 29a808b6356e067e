/*
 * Opens a share dialog for the product at the row's position, after logging an analytics event.
 * The dialog gets the product's share URL, name, summary, image URL and a cache file path.
 */
package com.obnolix.zhongchou.adapter;

import android.view.View;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.util.ShareDialog;
import com.obnolix.zhongchou.vo.Product;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

class ShareClickListener2 implements View.OnClickListener {
	final ProductListAdapter adapter;
	private final int position;

	ShareClickListener2(ProductListAdapter adapter, int position) {
		super();
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(final View v) {
		MobclickAgent.onEvent(adapter.activity, "check3413");

		String filePath = null;
		// The path is the image-loader cache directory plus the image URL's String hashCode, which
		// can be negative. Without an image URL the path stays null.
		if (adapter.products.get(position).getImageUrl() != null) {
			filePath = StorageUtils.getCacheDirectory(adapter.activity).getAbsolutePath() + File.separator
					+ adapter.products.get(position).getImageUrl().hashCode();
		}
		ShareDialog shareDialog = new ShareDialog(adapter.activity, true, v, false, null);
		shareDialog.configureShare(adapter.products.get(position).getShareUrl(),
				adapter.products.get(position).getName(), adapter.products.get(position).getSummary(), filePath,
				adapter.products.get(position).getImageUrl());
		shareDialog.show();
	}
}
