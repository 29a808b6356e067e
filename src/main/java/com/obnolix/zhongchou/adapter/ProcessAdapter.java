/*
 * Shows a project's progress entries as a timeline list. Each row has a type icon, a time, a
 * title, emoji-capable content and an optional grid of rounded thumbnails. getView reuses rows
 * through a holder, hides the top divider on the first row and the bottom divider on the last,
 * then fills the row from its entry. bindImages rebuilds the thumbnail grid as stacked horizontal
 * rows, and bindImage loads each picture and attaches a PhotoClickListener that opens the gallery
 * at that index.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.emoji.EmojiconTextView;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.ImageUnit;
import com.obnolix.zhongchou.vo.ProductDetailProcess;

import java.util.ArrayList;
import java.util.List;

public class ProcessAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ProductDetailProcess> processes;
    private DisplayImageOptions imageOptions;

    public ProcessAdapter(Activity activity, ArrayList<ProductDetailProcess> processes) {
        this.activity = activity;
        this.processes = processes;
        // A shared placeholder is shown while loading and on failure, corners are rounded by 3dp
        // converted to pixels for this screen's density, and results are cached on disk.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.draft_defimg)
                .showImageOnFail(R.drawable.draft_defimg)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 3.0F)))
                .cacheOnDisc(true)
                .build();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView, which read the list without a null
        // check, are not reached for it.
        return processes == null ? 0 : processes.size();
    }

    @Override
    public Object getItem(int position) {
        return processes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductDetailProcess process = null;
        // Outside the list, process stays null and the row only gets its dividers, keeping
        // whatever content the reused view last showed.
        if (position < processes.size()) {
            process = processes.get(position);
        }

        ProcessViewHolder holder;
        if (convertView == null) {
            holder = new ProcessViewHolder();
            convertView = View.inflate(activity, R.layout.dynamic_item, null);
            holder = new ProcessViewHolder();
            holder.headerDivider = convertView.findViewById(R.id.dynamic_divider_header);
            holder.footerDivider = convertView.findViewById(R.id.dynamic_divider_footer);
            holder.timeView = (TextView) convertView.findViewById(R.id.dynamic_time);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.dynamic_type_img);
            holder.titleView = (TextView) convertView.findViewById(R.id.dynamic_title);
            holder.contentView = (EmojiconTextView) convertView.findViewById(R.id.dynamic_content);
            holder.imageGrid = (LinearLayout) convertView.findViewById(R.id.dynamic_grid_layout);
            holder.viewType = 2;
            convertView.setTag(holder);
        } else {
            holder = (ProcessViewHolder) convertView.getTag();
        }

        // With a single entry, both dividers are hidden, so the timeline line neither starts above
        // the first dot nor runs past the last one.
        if (position == 0) {
            holder.headerDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.headerDivider.setVisibility(View.VISIBLE);
        }
        if (position == (processes.size() - 1)) {
            holder.footerDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.footerDivider.setVisibility(View.VISIBLE);
        }
        if (process != null) {
            ImageLoader.getInstance().displayImage(process.getIcon(), holder.typeIcon, imageOptions);
            holder.contentView.setText(process.getContent());
            holder.timeView.setText(process.getCreateTime());
            // Type "0" entries are titled with the launcher's name; every other type uses the
            // entry's own title.
            if ("0".equals(process.getType())) {
                holder.titleView.setText(process.getLauncher().getName());
            } else {
                holder.titleView.setText(process.getTitle());
            }
            // Runs on every bind because reused rows still hold the previous entry's thumbnails.
            bindImages(process.getImageUrlArray(), holder.imageGrid, activity);
        }
        return convertView;
    }

    private void bindImages(List<ImageUnit> images, LinearLayout imageGrid, Context context) {
        // Each thumbnail is 60dp square, and 12dp square empty views act as gaps between columns
        // and rows.
        int px = AppUtils.dipToPx(context, 60.0F);
        int px2 = AppUtils.dipToPx(context, 12.0F);

        if (images != null && images.size() > 0) {
            imageGrid.setVisibility(View.VISIBLE);
            // Clears the thumbnails left over from the entry this row view showed before.
            imageGrid.removeAllViews();
            // Exactly four images form a 2×2 grid; any other count uses rows of three, so five
            // images become a row of 3 followed by a row of 2.
            int column = images.size() == 4 ? 2 : 3;
            int size = images.size();
            LinearLayout layout = null;
            for (int i = 0; i < size; i++) {
                int mod = i % column;
                if (mod == 0) { //每行开头新建一行
                    layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.HORIZONTAL);
                    imageGrid.addView(layout, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    //最后一行不加
                    if (size - i > column) {
                        // A spacer goes below each row except the last: with 5 images and 3
                        // columns, i=0 gives 5-0>3, so a spacer is added, while i=3 gives 2>3, so
                        // none is added.
                        imageGrid.addView(new View(context),
                                new ViewGroup.LayoutParams(px2, px2));
                    }
                }
                // The grid_img layout's root must be an ImageView for this cast to hold.
                ImageView img = (ImageView) View.inflate(context, R.layout.grid_img, null);
                // layout is never null here, because i=0 always has mod 0 and creates the first
                // row.
                layout.addView(img, new ViewGroup.LayoutParams(px, px));
                //不加最后列
                if (mod != column - 1) {
                    // With 3 columns, gaps follow columns 0 and 1 only, so no trailing gap widens
                    // the row.
                    layout.addView(new View(context), new ViewGroup.LayoutParams(px2, px2));
                }
                bindImage(img, i, images, context);
            }
        } else {
            imageGrid.setVisibility(View.GONE);
        }
    }

    /**
     * The listener gets the whole list and this thumbnail's index, so the gallery can page through
     * all of the entry's images.
     */
    private void bindImage(ImageView img, int position, final List images, Context context) {
        img.setOnClickListener(new PhotoClickListener(this, context, position, images));
        // Each element must be an ImageUnit, otherwise this cast fails.
        ImageLoader.getInstance().displayImage(((ImageUnit) images.get(position)).getImageUrl(), img, imageOptions);
    }

    class ProcessViewHolder {
        int viewType;
        View headerDivider;
        TextView timeView;
        ImageView typeIcon;
        TextView titleView;
        EmojiconTextView contentView;
        LinearLayout imageGrid;
        View footerDivider;
    }
}
