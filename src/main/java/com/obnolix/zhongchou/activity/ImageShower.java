/*
 * Shows a swipeable full-screen gallery of a product's images. The intent carries a
 * DetailProductHeadContent as "ImageUrl" and a starting index as "position". One ImageView per URL
 * is filled by Universal Image Loader and wrapped in a ViewPager, which is added to the layout and
 * jumped to the starting page.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.vo.DetailProductHeadContent;

import java.util.ArrayList;
import java.util.List;

// 图片列表展示
public class ImageShower extends BaseActivity {

	@Override
	protected void initData() {
		this.setContentView(R.layout.photo_gally);
		// Defaults to the first image when no position is given.
		int position = getIntent().getIntExtra("position", 0);
		// The "ImageUrl" extra must be present; its URL list decides the number of pages.
		DetailProductHeadContent head = (DetailProductHeadContent)getIntent().getSerializableExtra("ImageUrl");
		List<String> urls = head.getImageUrlArray();
		RelativeLayout gRoot = (RelativeLayout) this.findViewById(R.id.photo_gally);
		ViewPager vp = new ViewPager(this);
		// The stub drawable shows while loading and on failure, and downloaded images are cached
		// on disk.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub)
			.showImageOnFail(R.drawable.ic_stub)
			.cacheOnDisc(true)
			.build();
		ArrayList<View> list = new ArrayList<View>();
		for (int a=0; a<urls.size(); a++) {
			ImageView iv = new ImageView(this);
			// Every page gets an ImageShowerBackListener.
			iv.setOnClickListener(new ImageShowerBackListener(this));
			list.add(iv);
			ImageLoader.getInstance().displayImage(urls.get(a), iv, options);
		}
		vp.setAdapter(new ViewPagerAdapter(list));
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		gRoot.addView(vp, params);
		// Runs after the adapter is set so the page exists; false jumps without the scroll
		// animation.
		vp.setCurrentItem(position, false);
	}

	/**
	 * All setup happens in initData, so this and the overrides below are empty.
	 */
	@Override
	protected void initViews() {
		
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void onViewClick(View v) {
		
	}

	@Override
	protected void initExtras() {
		
	}

}
