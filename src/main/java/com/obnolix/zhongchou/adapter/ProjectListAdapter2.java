/*
 * Renders project rows with a rounded cover image, name, raised amount, supporter count and
 * progress. A project whose status is "100" shows the success mark and success progress block, and
 * any other status shows the plain progress block. parseProgress turns the progress string into a
 * whole percent. That percent is written to the progress bar and to both percent labels, so
 * whichever block is visible shows the same number.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.OwnProject;

import java.util.ArrayList;

public class ProjectListAdapter2 extends BaseAdapter {
    private Activity activity;
    private ArrayList<OwnProject> projects;

    public ProjectListAdapter2(Activity activity, ArrayList<OwnProject> projects) {
        this.activity = activity;
        this.projects = projects;
        // Covers are cached on disk and decoded as RGB_565, then drawn with corners rounded by 2
        // dp converted to pixels for this activity.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_pic_loading)
                .showImageOnFail(R.drawable.ic_pic_load_fail).cacheOnDisc(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 2.0f))).build();
        imageLoader = ImageLoader.getInstance();
    }

    private DisplayImageOptions imageOptions;
    private ImageLoader imageLoader;

    @Override
    public int getCount() {
        // A null list and an empty list both count as zero rows.
        return projects == null || projects.size() < 1 ? 0 : projects.size();
    }

    @Override
    public Object getItem(int position) {
        return projects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectHolder holder = null;
        if (convertView == null) {
            holder = new ProjectHolder();
            convertView = View.inflate(activity, R.layout.searchresult_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.project_img);
            holder.title = (TextView) convertView.findViewById(R.id.project_title);
            holder.raiseMoney = (TextView) convertView.findViewById(R.id.raise_money);
            holder.supportNumber = (TextView) convertView.findViewById(R.id.support_number);
            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.successProgressLayout = convertView.findViewById(R.id.success_progress_layout);
            holder.progressPercent = (TextView) convertView.findViewById(R.id.progress_percent);
            holder.successMark = convertView.findViewById(R.id.mark_success);
            holder.successPercent = (TextView) convertView.findViewById(R.id.success_progress_percent);
            holder.progressLayout = convertView.findViewById(R.id.progress_layout);
            convertView.setTag(holder);
        } else {
            holder = (ProjectHolder) convertView.getTag();
        }

        OwnProject project = projects.get(position);
        //封面
        imageLoader.displayImage(project.getImageUrl(), holder.image, imageOptions);
        holder.title.setText(project.getName());
        //已筹金额
        String rasied = project.getSub_amount();
        // A null amount still shows the bare ¥ sign, and any other value is passed through
        // AppUtils.formatPrice first.
        holder.raiseMoney.setText(rasied == null ? "¥" : "¥" + AppUtils.formatPrice(rasied));
        // A null count shows empty text so a recycled row does not keep the previous row's count.
        holder.supportNumber.setText(project.getSupport_count() == null ? "" : project.getSupport_count());

        // Each branch sets all three visibilities, since a recycled row may hold the other state.
        if ("100".equals(project.getStatus())) {
            holder.successMark.setVisibility(View.VISIBLE);
            holder.successProgressLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);
        } else {
            holder.progressLayout.setVisibility(View.VISIBLE);
            holder.successMark.setVisibility(View.GONE);
            holder.successProgressLayout.setVisibility(View.GONE);
        }

        // Progress is bound for successful projects too, because successPercent shows it inside
        // the success block.
        int intProgress = parseProgress(project.getProgress());

        holder.progressBar.setProgress(intProgress);
        holder.progressPercent.setText("" + intProgress + "%");
        holder.successPercent.setText("" + intProgress + "%");

        return convertView;
    }

    /**
     * Parses a decimal string and truncates toward zero, so "87.9" gives 87 and "-3.5" gives -3.
     * Null or empty input is treated as "0", and anything unparsable, such as "abc", gives 0.
     * Values above 100 pass through unchanged, so "150.4" yields 150 and the label "150%".
     */
    private int parseProgress(String    progress) {
        int intProgress = 0;
        try {
            intProgress = (int) Double.parseDouble(AppUtils
                    .isEmptyOrNull(progress) ? "0" : progress);
        } catch (Exception e) {
            intProgress = 0;
        }
        return intProgress;
    }
    /**
     * Caches a row's child views in the row's tag so recycled rows skip the findViewById lookups.
     */
    class ProjectHolder {
        ImageView image;
        TextView title;
        TextView raiseMoney;
        ProgressBar progressBar;
        View progressLayout;
        View successProgressLayout;
        TextView supportNumber;
        TextView progressPercent;
        TextView successPercent;
        View successMark;
    }

}
