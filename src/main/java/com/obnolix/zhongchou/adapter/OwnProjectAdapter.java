/*
 * Binds a list of the user's own projects to rows showing a cover, a title, the amount raised
 * against the target, and a supporter count. Each row is inflated once and keeps its child views
 * in a ViewHolder stored as the view's tag, so a scrolled-back row is refilled without searching
 * its layout again. The cover loads through the shared image loader, with one drawable while
 * loading and another on failure. Each text falls back to a fixed value when its field is empty or
 * null.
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
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.OwnProject;

import java.util.ArrayList;

/**
 * Lists the user's own projects with cover, name, amount raised of the target and supporter
 * count. Positions index the given list.
 */
public class OwnProjectAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<OwnProject> projects;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public OwnProjectAdapter(Activity activity, ArrayList<OwnProject> projects) {
		this.activity = activity;
		this.projects = projects;
		imageLoader = ImageLoader.getInstance();
		// RGB_565 stores two bytes per pixel instead of four and drops alpha; covers are also
		// cached on disk.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_pic_loading)
				.showImageOnFail(R.drawable.ic_pic_load_fail).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
		return projects == null ? 0 : projects.size();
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.progress_project_item, null);
			holder = new ViewHolder();
			holder.coverView = (ImageView) convertView.findViewById(R.id.project_img);
			holder.titleView = (TextView) convertView.findViewById(R.id.project_title);
			holder.moneyView = (TextView) convertView.findViewById(R.id.raise_money);
			holder.supportView = (TextView) convertView.findViewById(R.id.support_number);
			convertView.setTag(holder);
		} else {
			// A reused row brings back the holder set when it was first inflated, so findViewById
			// runs only once per row view.
			holder = (ViewHolder) convertView.getTag();
		}
		OwnProject project = projects.get(position);
		imageLoader.displayImage(project.getImageUrl(), holder.coverView, displayOptions);
		holder.titleView.setText(AppUtils.isEmptyOrNull(project.getName()) ? "" : project.getName());
		// Without a raised amount the text reads "已筹资¥0"; without a target, the "/¥" part is left
		// out entirely, so only the raised amount shows.
		String raised = AppUtils.isEmptyOrNull(project.getSub_amount()) ? "0" : AppUtils.formatPrice(project.getSub_amount());
		String target = AppUtils.isEmptyOrNull(project.getTarget_fund()) ? "" : ("/¥" + AppUtils.formatPrice(project.getTarget_fund()));
		holder.moneyView.setText("已筹资¥" + raised + target);
		holder.supportView.setText(AppUtils.isEmptyOrNull(project.getSupport_count()) ? "" : project.getSupport_count());
		return convertView;
	}

	class ViewHolder {
		ImageView coverView;
		TextView titleView;
		TextView moneyView;
		TextView supportView;
	}
}
