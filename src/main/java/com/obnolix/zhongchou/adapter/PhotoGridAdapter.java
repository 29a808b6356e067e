/*
 * Feeds a grid of local image paths for a publishing screen, with each cell sized to a quarter of
 * the screen width. An empty or null entry renders as an add-photo cell whose tap goes to
 * AddPhotoClickListener. Other entries are loaded from file through the Universal Image Loader,
 * and a tap sends their position to DeletePhotoClickListener. Both listeners forward to the
 * PhotoActionListener given to setListener and read it at tap time, so with none set, taps do
 * nothing.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    /**
     * Package-private so the click listener classes can read it, and it may be null.
     */
    PhotoActionListener listener;

    public interface PhotoActionListener {
        void onDelete(int position);
        void initSocialSdk();
    }

    /**
     * Overwritten in the constructor with the real display width in pixels.
     */
    private int screenWidth = 720;
    private Context context;
    private ArrayList<String> paths;
    private ImageLoader imageLoader;
    private BitmapFactory.Options decodeOptions;
    private DisplayImageOptions imageOptions;
    private LayoutInflater inflater;

    public PhotoGridAdapter(Context context, ArrayList<String> paths) {
        this.context = context;
        // Kept by reference, so getView reads the caller's list and changes to it appear after
        // notifyDataSetChanged.
        this.paths = paths;
        imageLoader = ImageLoader.getInstance();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        decodeOptions = new BitmapFactory.Options();
        // For example, a 1080-pixel-wide screen gives 270, the same quarter-width used for cell
        // size in getView.
        decodeOptions.outWidth = screenWidth / 4;
        inflater = LayoutInflater.from(context);
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_pic_loading)
                .showImageForEmptyUri(R.drawable.ic_pic_loading)
                .showImageOnFail(R.drawable.ic_pic_loading).cacheInMemory(true)
                .considerExifParams(true).decodingOptions(decodeOptions).bitmapConfig(Bitmap.Config.ARGB_8888).build();
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return getPath(position);
    }

    public String getPath(int index) {
        return paths == null ? null : paths.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (context == null) {
            return null;
        }
        // For a missing context, a null or empty list, or a position past the end, this returns
        // null instead of a view.
        if (paths == null || paths.isEmpty() || paths.size() <= position) {
            return null;
        }
        PhotoHolder holder;
        if (convertView == null) {
            holder = new PhotoHolder();
            convertView= inflater.
                    inflate(R.layout.publish_photo_grid_item, parent, false);
            holder.photo = (ImageView) convertView.findViewById(R.id.photo_img);
            holder.deleteIcon = (ImageView) convertView.findViewById(R.id.delete_img);
            // Size is fixed only when a cell is first inflated, for example 180 by 180 pixels on a
            // 720-pixel-wide screen, and recycled cells keep it.
            holder.photo.setMaxWidth(screenWidth / 4);
            holder.photo.setMaxHeight(screenWidth / 4);
            holder.photo.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth / 4));
            convertView.setTag(holder);
        } else {
            holder = (PhotoHolder) convertView.getTag();
        }

        String path = paths.get(position);
        // An empty or null path marks the add-photo slot, which is drawn from a bundled drawable
        // and stretched with FIT_XY.
        if (AppUtils.isEmptyOrNull(path)) {
            holder.photo.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.photo.setImageResource(R.drawable.take_photo);
            holder.deleteIcon.setVisibility(View.GONE);
        } else {
            holder.photo.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageLoader.displayImage("file://" + path, holder.photo, imageOptions);
            holder.deleteIcon.setVisibility(View.GONE);
        }
        // A new listener is set on every bind so a recycled cell never keeps the previous
        // position's action.
        if (AppUtils.isEmptyOrNull(path)) {
            convertView.setOnClickListener(new AddPhotoClickListener(this));
        } else {
            convertView.setOnClickListener(new DeletePhotoClickListener(this, position));
        }
        return convertView;
    }

    private class PhotoHolder {
        ImageView photo;
        ImageView deleteIcon;
    }

    /**
     * May be called after construction, because the click listeners read the field when tapped.
     */
    public void setListener(PhotoActionListener listener) {
        this.listener = listener;
    }
}
