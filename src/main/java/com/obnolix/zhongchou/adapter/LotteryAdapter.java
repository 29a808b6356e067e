/*
 * Fills a search-result style list from Lottery items. Each row shows a rounded thumbnail, a
 * title, an amount prefixed with ¥, a support count and a progress bar with percentage text.
 * getView reuses rows through LotteryViewHolder and switches between two progress layouts based on
 * the item's status. parseProgress turns the string progress into a whole percentage for the bar
 * and both percent labels.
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
import com.obnolix.zhongchou.vo.Lottery;

import java.util.ArrayList;

public class LotteryAdapter extends BaseAdapter {
	private Activity activity;
	private ArrayList<Lottery> lotteries;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public LotteryAdapter(Activity activity, ArrayList<Lottery> lotteries) {
		this.activity = activity;
		this.lotteries = lotteries;
		// RGB_565 stores two bytes per pixel instead of four, and the rounded displayer clips
		// corners to a 2dp radius converted to pixels for this screen.
		displayOptions = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.ic_pic_loading)
		 .showImageOnFail(R.drawable.ic_pic_load_fail)
		 .cacheOnDisc(true)
		 .considerExifParams(true)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(activity, 2)))
		 .build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the adapter can be built before any data arrives.
		return lotteries != null && lotteries.size() >= 1 ? lotteries.size()
				: 0;
	}

	@Override
	public Object getItem(int position) {
		return lotteries.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LotteryViewHolder holder;
		View view = convertView;
		if (view == null) {
			holder = new LotteryViewHolder();
			view = View.inflate(activity, R.layout.searchresult_item, null);
			holder.projectImage = (ImageView) view.findViewById(R.id.project_img);
			holder.projectTitle = (TextView) view.findViewById(R.id.project_title);
			holder.raiseMoney = (TextView) view.findViewById(R.id.raise_money);
			holder.supportNumber = (TextView) view.findViewById(R.id.support_number);
			holder.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
			holder.successProgressLayout = view.findViewById(R.id.success_progress_layout);
			holder.progressPercent = (TextView) view.findViewById(R.id.progress_percent);
			holder.markSuccess = view.findViewById(R.id.mark_success);
			holder.successProgressPercent = (TextView) view.findViewById(R.id.success_progress_percent);
			holder.progressLayout = view.findViewById(R.id.progress_layout);
			view.setTag(holder);
		} else {
			holder = (LotteryViewHolder) view.getTag();
		}
		Lottery lottery = lotteries.get(position);

		imageLoader.displayImage(lottery.getImageUrl(), holder.projectImage, displayOptions);
		holder.projectTitle.setText(lottery.getName());
		
		String amount = lottery.getSupport_amount();
		// A missing amount still shows the bare ¥ sign, so the field never goes blank.
		holder.raiseMoney.setText(amount == null ? "¥" : "¥"+amount);
		
		holder.supportNumber.setText(lottery.getSupport_count() == null ? "" : lottery.getSupport_count());
		String status = lottery.getStatus();
		// Status "100" shows the success mark and the success progress layout and hides the
		// ordinary one; any other value, null included, shows the ordinary layout. Both branches
		// set all three views because rows are recycled.
		if ("100".equals(status)) {
			holder.markSuccess.setVisibility(View.VISIBLE);
			holder.successProgressLayout.setVisibility(View.VISIBLE);
			holder.progressLayout.setVisibility(View.GONE);
		} else {
			holder.progressLayout.setVisibility(View.VISIBLE);
			holder.markSuccess.setVisibility(View.GONE);
			holder.successProgressLayout.setVisibility(View.GONE);
		}
		// 进度设置
		int progress = parseProgress(lottery.getProgress());
		// The percentage is written to both labels whichever layout is visible, so a recycled row
		// that changes status needs no extra update.
		holder.progressBar.setProgress(progress);
		holder.progressPercent.setText(progress + "%");
		holder.successProgressPercent.setText(progress + "%");
		return view;
	}
	
	/**
	 * Null or empty input becomes "0". Otherwise the string is parsed as a double and truncated
	 * toward zero, so "75.6" gives 75 and "-3.7" gives -3. Text that fails to parse, such as
	 * "abc", has its exception swallowed and yields 0.
	 */
	private int parseProgress(String progress) {
		int temp = 0;
		double n;
		try {
			if (AppUtils.isEmptyOrNull(progress)) {
				progress = "0";
			}
			n = Double.parseDouble(progress);
			temp = (int) n;
		} catch (Exception e) {
		}
		return temp;
	}

	class LotteryViewHolder {
		ImageView projectImage;
		TextView projectTitle;
		TextView raiseMoney;
		ProgressBar progressBar;
		View progressLayout;
		View successProgressLayout;
		TextView supportNumber;
		TextView progressPercent;
		TextView successProgressPercent;
		View markSuccess;
	}
}
