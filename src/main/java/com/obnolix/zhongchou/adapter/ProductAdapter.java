/*
 * Lists NewProduct items as rows with a rounded image, a title, a summary, space-joined tags, a
 * price and a progress percentage. getView reuses rows through ProductViewHolder and adjusts the
 * divider so only the last row spans the full width. It formats the price with
 * AppUtils.setPriceText and builds the tag line with joinTags.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.NewProduct;

import java.util.ArrayList;
import java.util.List;

public class ProductAdapter extends BaseAdapter {
	private Context context;
	private List<NewProduct> products;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	
	public ProductAdapter(Context context, List<NewProduct> products) {
		this.context = context;
		this.products = products;
		displayOptions = new DisplayImageOptions.Builder()
		 .showImageOnLoading(R.drawable.ic_pic_loading)
		 .showImageOnFail(R.drawable.ic_pic_load_fail)
		 .cacheOnDisc(true)
		 .considerExifParams(true)
		 .bitmapConfig(Bitmap.Config.RGB_565)
		 .displayer(new RoundedBitmapDisplayer(AppUtils.dipToPx(context, 2)))
		 .build();
		imageLoader = ImageLoader.getInstance();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows instead of throwing.
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the product.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		View view = convertView;
		if (view == null) {
			view = View.inflate(context, R.layout.main_project_item, null);
			holder = new ProductViewHolder();
			holder.productImage = (ImageView) view.findViewById(R.id.project_img);
			holder.titleText = (TextView) view.findViewById(R.id.project_title);
			holder.summaryText = (TextView) view.findViewById(R.id.project_des);
			holder.tagsText = (TextView) view.findViewById(R.id.tags_tv);
			holder.priceText  = (TextView)view.findViewById(R.id.project_price);
			holder.progressText = (TextView) view.findViewById(R.id.project_progress);
			holder.dividerView = (View)view.findViewById(R.id.divider_view);
			view.setTag(holder);
		} else {
			holder = (ProductViewHolder) view.getTag();
		}
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.dividerView.getLayoutParams();
		// The last row gets 0 margins and every other row 15dp on each side. The margins are
		// written, and setLayoutParams called, only when the left margin differs from the target,
		// since setLayoutParams requests a new layout; a recycled row already inset 15dp skips the
		// update.
		if (position == getCount() -1) {
			if (lp.leftMargin != AppUtils.dipToPx(context, 0)) {
				lp.leftMargin = AppUtils.dipToPx(context, 0);
				lp.rightMargin = AppUtils.dipToPx(context, 0);
				holder.dividerView.setLayoutParams(lp);
			}
		} else {
			if (lp.leftMargin != AppUtils.dipToPx(context, 15)) {
				lp.leftMargin = AppUtils.dipToPx(context, 15);
				lp.rightMargin = AppUtils.dipToPx(context, 15);
				holder.dividerView.setLayoutParams(lp);
			}
		}

		NewProduct product = products.get(position);
		imageLoader.displayImage(product.getImageUrl(), holder.productImage, displayOptions);
		// Progress is shown as given with "%" appended, with no parsing or rounding.
		holder.progressText.setText(product.getProgress() + "%");
		holder.titleText.setText(product.getName());
		holder.summaryText.setText(product.getSummary());
		// The floor price reaches setPriceText as a string, made by concatenating it with "".
		AppUtils.setPriceText(holder.priceText, product.getFloorPrice() + "");
		
		String tags = joinTags(product.getTags());
		holder.tagsText.setText(tags);
		return view;
	}
	
	/**
	 * Each tag is followed by one space, so ["art", "music"] gives "art music " with a trailing
	 * space, and a null or empty list gives "".
	 */
	private String joinTags(ArrayList<String> tags){
		StringBuffer sb=new StringBuffer();
		if(tags!=null&&!tags.isEmpty()){
			for(String tag:tags){
				sb.append(tag).append(" ");
			}
		}
		return sb.toString();
	}

	static class ProductViewHolder {
		private ImageView productImage;
		private TextView titleText;
		private TextView summaryText;
		private TextView priceText;
		private TextView progressText;
		private View dividerView;
		TextView tagsText;
	}
}
