/*
 * Lists project categories as cells with an icon and a name, hiding the right divider on every
 * fourth cell. Tapping a cell hands its id and name through PurposeClickListener to
 * SelectPurposeActivity.returnResult, so the adapter must be built with that activity.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.ProjectCategory;

import java.util.ArrayList;

/**
 * 项目支持目的适配器
 *
 */
public class PurposeAdapter extends BaseAdapter {
    /**
     * Package-private because PurposeClickListener casts it to SelectPurposeActivity, and with any
     * other Activity type a tap throws ClassCastException.
     */
    Activity activity;
    private ArrayList<ProjectCategory> categories;
    private ImageLoader imageLoader;
    private DisplayImageOptions imageOptions;

    public PurposeAdapter(Activity activity, ArrayList<ProjectCategory> categories) {
        this.activity = activity;
        this.categories = categories;
        imageLoader = ImageLoader.getInstance();
        // Icons show the launcher drawable while loading and for empty URIs, and are cached on
        // disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_launcher).showImageForEmptyUri(R.drawable.ic_launcher)
                .cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Assumes categories is non-null whenever getCount is above zero.
        ProjectCategory category = categories.get(position);

        PurposeHolder holder = null;
        if (convertView == null) {
            holder = new PurposeHolder();
            convertView = View.inflate(activity, R.layout.purpose_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.purpose_icon);
            holder.name = (TextView) convertView.findViewById(R.id.purpose_name);
            holder.divider = convertView.findViewById(R.id.right_line);
            convertView.setTag(holder);
        } else {
            holder = (PurposeHolder) convertView.getTag();
        }
        // Hides the right divider on the last cell of each group of four, that is positions 3, 7
        // and 11, where position + 1 divides by 4.
        if ((position+1) % 4 == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        String icon = category.getIcon();
        String name = category.getName();
        String id = category.getId();

        imageLoader.displayImage(icon, holder.icon, imageOptions);
        holder.name.setText(name);
        // The listener captures this category's id and name, so it is replaced on every bind.
        convertView.setOnClickListener(new PurposeClickListener(this, id, name));
        return convertView;
    }

    class PurposeHolder{
        ImageView icon;
        TextView name;
        View divider;
    }
}
