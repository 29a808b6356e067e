/*
 * Shows project search results as cards with a cover image, title, raised amount, supporter count
 * and funding progress. Each row's views sit in a ViewHolder that is reused when rows are
 * recycled. getView fills them from the Card at that position and loads the cover through the
 * shared ImageLoader with rounded corners. Cards whose is_ysh text parses as true get a colored
 * label in front of the title. A status of "100" swaps the progress area for a success mark and
 * success percent.
 */
package com.obnolix.zhongchou.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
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
import com.obnolix.zhongchou.vo.Card;

import java.util.ArrayList;

public class SearchResultAdapter2 extends BaseAdapter {
	private ArrayList<Card> cards;
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;
	private boolean compact;
	
    public SearchResultAdapter2(Context context,ArrayList<Card> cards,boolean compact){
		this.context = context;
	    this.cards = cards;
	    this.compact = compact;
	    // Covers are decoded as RGB_565 and rounded with a 2dp radius converted to pixels for this
	    // context; placeholder drawables cover loading and failure.
	    imageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_pic_loading)
			.showImageOnFail(R.drawable.ic_pic_load_fail)
			.cacheOnDisc(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(context, 2.0F)))
			.build();
	    imageLoader = ImageLoader.getInstance();
	  }
	@Override
	public int getCount() {
		return cards==null ? 0 : cards.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	SpannableString title = null;
	 @SuppressLint("ResourceAsColor")
		@Override
	    public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder vh;
		 if (convertView == null){
		      vh = new ViewHolder();
		      convertView = View.inflate(context, R.layout.searchresult_item, null);
		      vh.cover = (ImageView) convertView.findViewById(R.id.project_img);
		      vh.projectTitle = (TextView) convertView.findViewById(R.id.project_title);
		      vh.raisedMoney = (TextView) convertView.findViewById(R.id.raise_money);
		      vh.supportCount = (TextView) convertView.findViewById(R.id.support_number);
		      vh.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar);
		      vh.successProgressLayout = convertView.findViewById(R.id.success_progress_layout);
		      vh.progressPercent = (TextView) convertView.findViewById(R.id.progress_percent);
		      vh.markSuccess = convertView.findViewById(R.id.mark_success);
		      vh.successPercent = (TextView) convertView.findViewById(R.id.success_progress_percent);
		      vh.progressLayout = convertView.findViewById(R.id.progress_layout);
		     
		      convertView.setTag(vh);
		    }
		    else
		      vh = (ViewHolder)convertView.getTag();
		 Card card = cards.get(position);
			imageLoader.displayImage(card.getImageUrl(), vh.cover, imageOptions);
		 card.getTarget_fund();
		 // Boolean.parseBoolean is true only for "true", ignoring case, so null or any other text
		 // gives a plain title.
		 if(Boolean.parseBoolean(card.getIs_ysh())){
			 	// The three spans cover characters 0 to 6 of the prefix: two spaces, the
			 	// two-character label and two of the trailing spaces. The last space and the name
			 	// stay unstyled, leaving a gap. The label's size is 12sp converted to pixels.
			 	title = new SpannableString("  股权   "+card.getName());
				title.setSpan(new BackgroundColorSpan(Color.parseColor("#FB4D00")),0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setSpan(new ForegroundColorSpan(Color.WHITE),0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				title.setSpan(new AbsoluteSizeSpan(AppUtils.spToPx(context.getResources(), 12)),0,6,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				vh.projectTitle.setText(title);
			}else{
				vh.projectTitle.setText(card.getName());
			}
		  
		 vh.raisedMoney.setText("¥"+card.getSub_amount_show());
		 vh.supportCount.setText(card.getSupport_count());
		 // The bar and the success percent use the parsed integer, while progressPercent shows the
		 // raw string. So a progress of "75.5" reads "75.5%" as text but sets the bar to 0.
		 int progress = parseProgress(card.getProgress());
		 vh.progressBar.setProgress(progress);
		 vh.progressPercent.setText(card.getProgress() + "%");
		 vh.successPercent.setText(progress + "%");
		 // Both branches set all three views, because a recycled row may carry the other state.
		 if("100".equals(card.getStatus())){
			 vh.markSuccess.setVisibility(View.VISIBLE);
			 vh.successProgressLayout.setVisibility(View.VISIBLE);
			 vh.progressLayout.setVisibility(View.GONE);
		 }else{
			 vh.progressLayout.setVisibility(View.VISIBLE);
			 vh.markSuccess.setVisibility(View.GONE);
			 vh.successProgressLayout.setVisibility(View.GONE);
		 }
		 return convertView;
	 }
	 
	  	class ViewHolder
	  	{
	  		ProgressBar progressBar;
	  		TextView  projectTitle;
	  		TextView  raisedMoney;
	  		ImageView  cover;
	  		TextView  supportCount;
	  		TextView progressPercent;
	  		View progressLayout;
	  		View markSuccess;
	  		View successProgressLayout;
	  		TextView successPercent;
	  	}		 
	/**
	 * Returns the integer value of progress, or 0 when it is empty or null as judged by
	 * AppUtils.isEmptyOrNull, or 0 when parsing throws. For example, "80" gives 80 and "abc" gives
	 * 0.
	 */
	private int parseProgress(String progress){
		try {
			return Integer.parseInt(AppUtils.isEmptyOrNull(progress)?"0":progress);
		} catch (Exception e) {
			return 0;
		}
	}		 
}
