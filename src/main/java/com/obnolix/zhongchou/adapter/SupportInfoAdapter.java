/*
 * Shows Product entries as rows with a title, project image, target-and-progress text, and owner
 * avatar and name. A null product list counts as empty: getCount returns 0 and getProduct returns
 * null. Rows are recycled through a ViewHolder kept in the view tag. Images load through the
 * shared ImageLoader with one set of options for project pictures and another for avatars.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.vo.Owner;
import com.obnolix.zhongchou.vo.Product;

import java.util.ArrayList;

public class SupportInfoAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Product> products;
	private DisplayImageOptions productImageOptions;
	private DisplayImageOptions headerImageOptions;
	private ImageLoader imageLoader;

	@Override
	public Object getItem(int index) {
		// Delegates to getProduct, so a null list yields null instead of throwing.
		return this.getProduct(index);
	}
	
	public SupportInfoAdapter(Context context, ArrayList<Product> products){
		this.context = context;
		this.products = products;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();
		// Both option sets cache on disc, follow EXIF rotation and decode as RGB_565, which uses
		// two bytes per pixel instead of four. They differ only in their placeholder drawable.
		productImageOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.ic_stub) // 设置图片下载期间显示的图片
			.showImageOnFail(R.drawable.ic_stub) // 设置图片加载或解码过程中发生错误显示的图片
			.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
		headerImageOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_header_ico) // 设置图片下载期间显示的图片
		.showImageOnFail(R.drawable.default_header_ico) // 设置图片加载或解码过程中发生错误显示的图片
		.cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
		.considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	
	@Override
	public int getCount() {
		return products == null? 0: products.size();
	}
	
	public Product getProduct(int position){
		return products == null? null: products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		
		ViewHolder viewHolder;
		if(products == null || products.isEmpty() || products.size() <=  position){
			return null;
			}
		
		if(convertView == null){
			viewHolder = new ViewHolder();
			v = inflater.inflate(R.layout.lv_item_support_info, null);
			viewHolder.titleTv = (TextView)v.findViewById(R.id.title_tv);
			viewHolder.projectIv = (ImageView)v.findViewById(R.id.project_iv);
			viewHolder.progressTv = (TextView)v.findViewById(R.id.progress_tv);
			viewHolder.supporterIv = (ImageView)v.findViewById(R.id.supporter_iv);
			viewHolder.ownerNameTv = (TextView)v.findViewById(R.id.owner_name_tv);
			v.setTag(viewHolder);
			
		}else{
			v = convertView;
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		Product p = products.get(position);
		
		// Concatenating with an empty string turns a null name into the text "null", so setText
		// never receives null.
		viewHolder.titleTv.setText(p.getName() + "");
		imageLoader.displayImage(p.getImageUrl().toString(), viewHolder.projectIv, productImageOptions);
		// For example, a target of 5000 and a progress of 40 shows 目标¥5000/已完成40%.
		viewHolder.progressTv.setText("目标¥" + p.getTargetMoney()+ "/" + "已完成" +p.getProgress() + "%");
		Owner owner = p.getOwner();
		
		// Without an owner, any pending avatar load on this recycled view is cancelled first.
		// Otherwise a late download from the row's previous product could overwrite the default
		// icon.
		if(owner != null){
			imageLoader.displayImage(owner.getHeaderUrl(), viewHolder.supporterIv, headerImageOptions);
			viewHolder.ownerNameTv.setText("" + owner.getName());
		}else{
			imageLoader.cancelDisplayTask(viewHolder.supporterIv);
			viewHolder.supporterIv.setImageResource(R.drawable.default_header_ico);
			viewHolder.ownerNameTv.setText("");
		}
		
		return v;
	}
	
	/**
	 * Holds one row's child views, so a recycled row is filled without repeating the findViewById
	 * lookups.
	 */
	private class ViewHolder{
		TextView titleTv;
		ImageView projectIv;
		TextView progressTv;
		ImageView supporterIv;
		TextView ownerNameTv;
		
	}

}
