/*
 * Shows a list of images full-screen in a swipeable pager, opened at a chosen position. The
 * launching intent supplies an integer start index ("data") and a serializable ImageUnit list
 * ("list"). Each entry gets its own ClickImageView, and each view gets a
 * PhotoGalleryCloseListener. A view is filled either by ImageLoader for URLs starting with "http"
 * or by decoding a local file path. The views go to a ViewPagerAdapter, and all setup happens in
 * initContentView, so the other BaseActivity hooks are empty.
 */
package com.obnolix.zhongchou.activity;

import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.view.ClickImageView;
import com.obnolix.zhongchou.vo.ImageUnit;

import java.util.ArrayList;

/**
 * 用于显示相册图片
 */
public class PhotoGallyActivity extends BaseActivity {

    @Override
    protected void initContentView() {
        setContentView(R.layout.photo_gally);
        // The start page defaults to 0 when the extra is absent; it is applied only after the
        // adapter is set.
        int index = getIntent().getIntExtra("data", 0);
        ArrayList<ImageUnit> data = (ArrayList<ImageUnit>) getIntent()
                .getSerializableExtra("list");
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.photo_gally);
        ViewPager pager = new ViewPager(this);
        // Shared by every remote image: the stub drawable shows while loading and on failure, and
        // downloads are cached on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_stub).showImageOnFail(R.drawable.ic_stub)
                .cacheOnDisc(true)
                .build();
        ArrayList<View> views = new ArrayList<View>();
        for (int i = 0; i < data.size(); i++) {
            ClickImageView view = new ClickImageView(this);
            view.setOnClickListener(new PhotoGalleryCloseListener(
                    this));
            views.add(view);
            String imageUrl = data.get(i).getImageUrl();
            // Any string beginning with "http" (so "https" too) goes through the asynchronous
            // loader. Anything else is treated as a local file path and decoded synchronously
            // here.
            if (imageUrl.startsWith("http")) {
                ImageLoader.getInstance().displayImage(imageUrl, view, options);
            } else {
                view.setImageBitmap(BitmapFactory.decodeFile(imageUrl));
            }
        }
        pager.setAdapter(new ViewPagerAdapter(views));
        layout.addView(pager, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Must follow setAdapter, because before that the pager has no pages to select; false
        // jumps straight to the page without scrolling.
        pager.setCurrentItem(index, false);
    }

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
    protected void loadData() {
    }

}
