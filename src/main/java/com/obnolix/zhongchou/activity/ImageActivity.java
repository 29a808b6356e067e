/*
 * Displays a list of image files as swipeable pages that fill the layout, opening at a chosen
 * page. It reads the "list" extra of File objects and the "index" extra, which defaults to 0. Each
 * file is decoded into its own ImageView, and those views go to a ViewPagerAdapter on a ViewPager
 * that is added to the layout at full size.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class ImageActivity extends BaseActivity {
	@Override
	protected void initContent() {
		setContentView(R.layout.photo_gally);
		
		int currentIndex = getIntent().getIntExtra("index", 0);
		ArrayList<File> tempFiles = (ArrayList<File>) getIntent().getSerializableExtra("list");
		RelativeLayout photoGallyLayout = (RelativeLayout) findViewById(R.id.photo_gally);
		
		ViewPager viewPager = new ViewPager(this);
		
		ArrayList<View> viewsList = new ArrayList<View>();
		// One page per file, in list order, so the "index" extra counts positions in this same
		// list.
		for (int i = 0; i < tempFiles.size(); i++) {
			ImageView imageView = new ImageView(this);
			viewsList.add(imageView);
			imageView.setOnClickListener(new ImageBackListener(this));
			try {
				FileInputStream fis =(new FileInputStream(tempFiles.get(i).getPath()));
				try {
                Bitmap bitmap = BitmapFactory.decodeStream(fis);   
				imageView.setImageBitmap(bitmap);
				} finally {
					fis.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		ViewPagerAdapter adapter = new ViewPagerAdapter(viewsList);
		viewPager.setAdapter(adapter);
		
		photoGallyLayout.addView(viewPager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		// Passing false jumps straight to the page without the scroll animation. This runs after
		// the adapter is set so that the page already exists.
		viewPager.setCurrentItem(currentIndex, false);
		
	}

	@Override
	protected void initViews() {
		
		
		
	}

	@Override
	protected void initListeners() {
		
		
	}

	@Override
	protected void initData() {
		
		
	}

	@Override
	protected void onViewClicked(View v) {
		
		
	}
}
