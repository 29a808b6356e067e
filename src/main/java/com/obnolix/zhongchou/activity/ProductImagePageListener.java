/*
 * Keeps the gallery indicator dots in step with the product image pager; only page selection is
 * handled.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;

class ProductImagePageListener implements ViewPager.OnPageChangeListener {

	final ProductDetailsActivity activity;
	
	ProductImagePageListener(ProductDetailsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageSelected(int position) {
		// Wraps the pager position modulo the image count plus one: 3 images at position 9 select
		// dot 1.
		int totalCount = activity.productDetail.getImageUrlArray().size() + 1;
		position %= totalCount;
		
		activity.updateGalleryPoint(position);
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

}
