/*
 * Shows search results as project rows with a rounded image, name, raised amount, supporter count
 * and funding progress. getView binds each NewProduct through a recycled view holder. Two parsing
 * helpers turn the product's money and progress strings into whole numbers and fall back to 0 when
 * a string cannot be parsed. A status of "5" swaps the normal progress layout for a success layout
 * with a mark. Both layouts' percent texts are always filled, so whichever one is visible is
 * current.
 */
package com.obnolix.zhongchou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.SpannableString;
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
import com.obnolix.zhongchou.vo.NewProduct;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends BaseAdapter {

    SpannableString spannable = null;

    private DisplayImageOptions displayOptions;
    private ImageLoader imageLoader;

    private List<NewProduct> products = null;
    private Resources resources;

    private Context context;

    public SearchResultAdapter(Context context, ArrayList<NewProduct> products) {
        this.context = context;
        this.products = products;

        // Uses separate loading and failure images, disk caching, EXIF orientation and RGB_565
        // decoding, with corners rounded by the radius AppUtils.dipToPx gives for 2.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.ic_pic_loading)
                .showImageOnFail(R.drawable.ic_pic_load_fail)
                .cacheOnDisc(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(context, 2)))
                .build();

        imageLoader = ImageLoader.getInstance();

        resources = context.getResources();
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        ProjectViewHolder holder = null;

        if (convertView == null) {
            holder = new ProjectViewHolder();
            convertView = View.inflate(context, R.layout.searchresult_item, null);

            holder.image = (ImageView) convertView.findViewById(R.id.project_img);

            holder.title = (TextView) convertView.findViewById(R.id.project_title);
            holder.raiseMoney = (TextView) convertView.findViewById(R.id.raise_money);
            holder.supportNumber = (TextView) convertView.findViewById(R.id.support_number);

            holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
            holder.successProgressLayout = convertView.findViewById(R.id.success_progress_layout);

            holder.progressPercent = (TextView) convertView.findViewById(R.id.progress_percent);
            holder.markSuccess = convertView.findViewById(R.id.mark_success);
            holder.successProgressPercent = (TextView) convertView.findViewById(R.id.success_progress_percent);

            holder.progressLayout = convertView.findViewById(R.id.progress_layout);
            convertView.setTag(holder);
        } else {
            holder = (ProjectViewHolder) convertView.getTag();
        }

        NewProduct product = products.get(position);

        imageLoader.displayImage(product.getImageUrl(), holder.image, displayOptions);

        holder.title.setText(product.getName());
        // The amount is floored to whole units before the currency sign is prepended; for example,
        // "1234.56" shows as ¥1234.
        holder.raiseMoney.setText("¥" + formatMoney(product.getSupportMoney()));
        holder.supportNumber.setText(product.getSupportCount());

        String status = product.getStatus();
        //进度条

        int progress = parseProgress(product.getProgress());
        // The same integer drives the bar and both percent texts. ProgressBar clamps a value above
        // its maximum, while the texts still show the raw number, for example 150%.
        holder.progressBar.setProgress(progress);

        holder.progressPercent.setText(progress + "%");
        holder.successProgressPercent.setText(progress + "%");

        // Status "5" shows the success mark and success layout; any other value shows the plain
        // progress layout. Both branches set all three views, so a recycled row keeps no
        // visibility from before.
        if ("5".equals(status)) {
            holder.markSuccess.setVisibility(View.VISIBLE);
            holder.successProgressLayout.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.GONE);
        } else {
            holder.progressLayout.setVisibility(View.VISIBLE);

            holder.markSuccess.setVisibility(View.GONE);
            holder.successProgressLayout.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ProjectViewHolder {
        ImageView image;

        TextView title;
        TextView raiseMoney;
        TextView supportNumber;
        ProgressBar progressBar;
        View progressLayout;

        View successProgressLayout;
        TextView progressPercent;
        TextView successProgressPercent;
        View markSuccess;
    }

    private String formatMoney(String value) {
        String money = "0";
        try {
            // Parses, floors, then casts: "-2.5" gives -3, and a value beyond int range saturates
            // at Integer's limit. Null or non-numeric text throws and leaves "0".
            money = String.valueOf(Integer.valueOf((int) Math.floor(Double.parseDouble(value))));
        } catch (Exception e) {
        }
        return money;
    }

    private int parseProgress(String progress) {
        int result = 0;
        try {
            // Null or empty text is read as "0". The cast truncates toward zero, so "73.9" gives
            // 73, and unparsable text is caught and yields 0.
            result = (int) Double.parseDouble(AppUtils.isEmptyOrNull(progress) ? "0" : progress);
        } catch (Exception e) {
        }
        return result;
    }
}
