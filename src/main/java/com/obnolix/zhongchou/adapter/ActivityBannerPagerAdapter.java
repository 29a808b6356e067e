/*
 * Supplies a ViewPager with one image page per banner project. Each image is loaded through the
 * shared ImageLoader and gets a listener that reports the tapped project to a
 * GalleryClickCallback. Pages are inflated once per position and kept in a position-keyed cache,
 * then rebound on every instantiateItem. A data change clears that cache. Because getItemPosition
 * answers POSITION_NONE, the pager also discards and rebuilds every page.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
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
import com.obnolix.zhongchou.callback.GalleryClickCallback;
import com.obnolix.zhongchou.vo.HomeGalleryProject;

import java.util.List;

public class ActivityBannerPagerAdapter extends PagerAdapter {

    /**
     * Package-private, like activity, so ActivityBannerClickListener can read it when a page is
     * tapped.
     */
    GalleryClickCallback bannerCallback;

    /**
     * Inflated page views keyed by position. Entries outlive destroyItem, so a page that scrolls
     * back into view reuses its view instead of inflating a new one.
     */
    private SparseArray<View> cachedViews = new SparseArray<>();

    Activity activity;

    private List<HomeGalleryProject> projects;

    private DisplayImageOptions displayOptions;

    public ActivityBannerPagerAdapter(Activity activity, GalleryClickCallback callback, List<HomeGalleryProject> projects) {
        this.activity = activity;
        this.projects = projects;
        this.bannerCallback = callback;

        // Shows the same gallery drawable while loading and on failure, caches to disk and honours
        // EXIF orientation. It decodes as RGB_565, which takes two bytes per pixel instead of
        // four.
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

        HomeGalleryProject project = projects.get(position);
        ImageLoader.getInstance().displayImage(project.getImageUrl(), imageView, displayOptions);
        imageView.setOnClickListener(new ActivityBannerClickListener(this, project));

        playImg.setVisibility(View.GONE);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for the position. It may no longer be
        // in the cache once the data has changed.
        container.removeView((View) object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Cleared before the pager is told, so the pages it recreates are inflated afresh rather
        // than reused from views bound to the old list.
        cachedViews.clear();
        super.notifyDataSetChanged();
    }

    /**
     * Rebuilds the pages after the caller changed the project list in place.
     */
    public void refreshData() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
