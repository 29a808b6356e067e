/*
 * Lists projects as rows with a rounded cover image, a title, the amount raised, a supporter count
 * and a progress bar. getView binds each ClassicProjectItem through a ViewHolder kept in the row
 * tag. parsePercent turns the support percentage text into the whole number that feeds the bar and
 * both percent labels.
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
import com.obnolix.zhongchou.vo.ClassicProjectItem;

import java.util.ArrayList;

public class ProjectAdapter extends BaseAdapter{

	private ArrayList<ClassicProjectItem> projects;
	private Activity activity;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	public ProjectAdapter(Activity activity,ArrayList<ClassicProjectItem> items) {
		this.activity = activity;
		this.projects = items;
		// Covers get 2 dp rounded corners, converted to pixels for this screen, and are decoded as
		// RGB_565, which uses half the memory of ARGB_8888 and has no transparency.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_pic_loading)				
				.showImageOnFail(R.drawable.ic_pic_load_fail)
				.cacheOnDisc(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 2.0F)))
				.build();
		imageLoader = ImageLoader.getInstance();
	}
	@Override
	public int getCount() {
		// A null list and an empty list both give zero rows.
		return (projects!=null && projects.size()>=1 ) ? projects.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Reads the list directly, without the null check getCount makes.
		return projects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = View.inflate(activity, R.layout.searchresult_item, null);
			viewHolder.coverView = (ImageView) convertView.findViewById(R.id.project_img);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.project_title);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.raise_money);
			viewHolder.supportCountView = (TextView) convertView.findViewById(R.id.support_number);
			viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
			viewHolder.successProgressLayout = convertView.findViewById(R.id.success_progress_layout);
			viewHolder.progressPercentView = (TextView) convertView.findViewById(R.id.progress_percent);
			viewHolder.markSuccessView = convertView.findViewById(R.id.mark_success);
			viewHolder.successPercentView = (TextView) convertView.findViewById(R.id.success_progress_percent);
			viewHolder.progressLayout = convertView.findViewById(R.id.progress_layout);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		ClassicProjectItem projectItem = projects.get(position);
		
		// The image loader shows the loading drawable until the cover arrives and the fail
		// drawable if it can't be loaded.
		imageLoader.displayImage(projectItem.getDeal_cover(), viewHolder.coverView, displayOptions);
		viewHolder.titleView.setText(projectItem.getDeal_name());		
		
		String support_amount = projectItem.getSupport_amount();
		// A missing amount still shows the currency sign alone; e.g. 1200 becomes ¥1200.
		viewHolder.moneyView.setText(support_amount == null ? "¥" : "¥"+support_amount);
		viewHolder.supportCountView.setText(projectItem.getSupport_count()==null ? "" : projectItem.getSupport_count());
		// Every bind resets the row to the in-progress layout, so a recycled row never keeps
		// success markers from the project it showed before.
		viewHolder.progressLayout.setVisibility(View.VISIBLE);
		viewHolder.markSuccessView.setVisibility(View.GONE);
		viewHolder.successProgressLayout.setVisibility(View.GONE);
		
		int percent = parsePercent(projectItem.getSupport_pct());
		viewHolder.progressBar.setProgress(percent);
		viewHolder.progressPercentView.setText(percent+"%");
		// The same whole percent is also written to the hidden success label.
		viewHolder.successPercentView.setText(percent+"%");
		return convertView;
	}
	
	/**
	 * Returns 0 for null, empty or unparsable text, and otherwise cuts off the fraction: "87.9"
	 * gives 87 and "150" gives 150, with no clamping here.
	 */
	private int parsePercent(String percent){
		double p = 0;
		try {
			// If parsing throws, the catch leaves p at its initial 0.
			p = Double.parseDouble(AppUtils.isEmptyOrNull(percent) ? "0" : percent);
		}catch (Exception e) {
		}
		return (int) p;
	}


	class ViewHolder {
		ImageView coverView;
		TextView titleView;
		TextView moneyView;
		TextView supportCountView;
		ProgressBar progressBar;
		TextView progressPercentView;
		TextView successPercentView;
		View progressLayout;
		View markSuccessView;
		View successProgressLayout;
	}

}
