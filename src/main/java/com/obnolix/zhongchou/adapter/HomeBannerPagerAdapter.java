/*
 * Supplies a ViewPager with one image page per home banner project. A tapped image is logged and
 * routed to NewTabsMainActivity through HomeBannerClickListener. Page views are inflated once per
 * position into a cache and rebound each time the pager instantiates that position.
 * notifyDataSetChanged empties the cache, and POSITION_NONE from getItemPosition makes the pager
 * drop and recreate its pages, so pages shown after a change are built for the new list.
 */
package com.obnolix.zhongchou.adapter;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.NewTabsMainActivity;
import com.obnolix.zhongchou.vo.HomeGalleryProject;

import java.util.List;

public class HomeBannerPagerAdapter extends PagerAdapter {

    private SparseArray<View> cachedViews = new SparseArray<View>();

    /**
     * Package-private so HomeBannerClickListener can log against it and call handleGalleryClick.
     */
    NewTabsMainActivity activity;

    private List<HomeGalleryProject> projects;

    private DisplayImageOptions displayOptions;

    public HomeBannerPagerAdapter(NewTabsMainActivity activity, List<HomeGalleryProject> projects) {
        this.activity = activity;
        this.projects = projects;

        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.product_detail_gallery)
                .showImageOnFail(R.drawable.product_detail_gallery)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
    }

    @Override
    public int getCount() {
        return projects.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity is the whole
        // test.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = cachedViews.get(position);
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_imagepager, null);
            cachedViews.put(position, view);
        }
        bindBannerView(view, position);
        container.addView(view);
        return view;
    }

    private void bindBannerView(View view, int position) {
        ImageView imageView = (ImageView) view.findViewById(R.id.img);
        ImageView playImg = (ImageView) view.findViewById(R.id.play);

        HomeGalleryProject gallery = projects.get(position);
        ImageLoader.getInstance().displayImage(gallery.getImageUrl(), imageView, displayOptions);
        // Each bind creates a new listener holding the project at this position, so a reused
        // cached view reports the current item. The play icon is always hidden.
        imageView.setOnClickListener(new HomeBannerClickListener(this, gallery));

        playImg.setVisibility(View.GONE);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the passed object, which is the view that instantiateItem returned for this page.
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        cachedViews.clear();
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
