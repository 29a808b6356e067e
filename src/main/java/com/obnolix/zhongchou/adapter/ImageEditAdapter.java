/*
 * Backs a strip of photos read from files, in which one selected position is drawn taller and
 * carries delete and reset controls. setSelectedPosition stores the index and refreshes the list,
 * so every visible row is rebound at the selected or unselected size. The controls' listeners call
 * back into ImageEditActivity to delete the current image or to save the edit. Each bind decodes
 * the photo file straight into its ImageView.
 */
package com.obnolix.zhongchou.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.ImageEditActivity;
import com.obnolix.zhongchou.util.AppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;

public class ImageEditAdapter extends BaseAdapter {

    private ArrayList<File> photoFiles;

    /**
     * Starts at 0, so the first photo is drawn selected until setSelectedPosition is called.
     */
    private int selectedPosition;

    ImageEditActivity activity;

    private int itemWidth;
    private int selectedHeight;
    private int unselectedHeight;

    public ImageEditAdapter(ImageEditActivity activity,ArrayList<File> photos) {
        this.photoFiles = photos;
        this.activity = activity;

        int padding = AppUtils.dipToPx(activity, 15);
        itemWidth = AppUtils.dipToPx(activity, 200);
        selectedHeight = AppUtils.dipToPx(activity, 300);
        // Unselected photos are shorter than the selected one by the padding value, while every
        // photo has the same width.
        unselectedHeight = selectedHeight - padding;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return photoFiles.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a file.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.photo_gallery_item, null);
            holder = new PhotoViewHolder();
            holder.photo = (ImageView) convertView.findViewById(R.id.photo);
            holder.delete = (ImageView) convertView.findViewById(R.id.delete);
            holder.reset = (RelativeLayout) convertView.findViewById(R.id.reset);
            convertView.setTag(holder);
        } else {
            holder = (PhotoViewHolder) convertView.getTag();
        }

        // The photo's parent must be a FrameLayout for this cast to hold. The same params object
        // is edited and set back so that the new size takes effect.
        android.widget.FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.photo.getLayoutParams();
        if (position == selectedPosition) {
            params.width = itemWidth;
            params.height = selectedHeight;
            holder.photo.setLayoutParams(params);

            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setOnClickListener(new ImageEditDeleteListener(this));

            holder.reset.setVisibility(View.VISIBLE);
            holder.reset.setOnClickListener(new ImageEditResetListener(this));

        } else {
            params.width = itemWidth;
            params.height = unselectedHeight;

            holder.photo.setLayoutParams(params);

            // INVISIBLE hides the delete icon but keeps its space. Clearing its listener stops a
            // recycled view from deleting, and GONE takes reset out of the layout.
            holder.delete.setVisibility(View.INVISIBLE);
            holder.delete.setOnClickListener(null);

            holder.reset.setVisibility(View.GONE);
        }

        FileInputStream in = null;
        try {
            in = new FileInputStream(photoFiles.get(position).getPath());
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            holder.photo.setImageBitmap(bitmap);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }

    private static class PhotoViewHolder {
        ImageView photo;
        ImageView delete;
        RelativeLayout reset;
    }


}
