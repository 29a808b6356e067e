/*
 * Shows the cells of images chosen for upload. A null or empty path stands for the add-photo slot;
 * any other entry is a local file path. Taps are handed to small listener classes in this package.
 * AddPhotoClickListener2 reads allowAddPhoto, photoSelector and inputActivity from here. Photo and
 * delete taps report their bound position to the OnUploadImageListener set through setListener.
 */
package com.obnolix.zhongchou.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.InputProgressAcitity;
import com.obnolix.zhongchou.fragment.PublishFragment;
import com.obnolix.zhongchou.util.AppUtils;

import java.util.ArrayList;

public class UploadImageAdapter extends BaseAdapter {

	private ArrayList<String> imagePaths;

	private Activity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private BitmapFactory.Options decodeOptions;

	/**
	 * Replaced in the constructor by the real display width; all cell sizes derive from it.
	 */
	private int screenWidth = 720;
	private LayoutInflater inflater;

	PublishFragment photoSelector;
	InputProgressAcitity inputActivity;
	public OnUploadImageListener listener;
	/**
	 * True sends add-slot taps to photoSelector and false sends them to inputActivity; the one
	 * used must be non-null.
	 */
	boolean allowAddPhoto = true;
	
	@Override
	public Object getItem(int position) {
		return getPath(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Positions are indexes into imagePaths as they were when the row was last bound.
	 */
	public interface OnUploadImageListener {
		/**
		 * 点击图片
		 */
		void onImageClick(int position);
		/**
		 * 移除图片
		 */
		void onImageRemoved(int position);
	}

	public UploadImageAdapter(Activity activity,
							  PublishFragment photoSelector, ArrayList<String> imagePaths, 
							  InputProgressAcitity inputAcitvity,boolean allowAddPhoto) {
		this.activity = activity;
		this.imagePaths = imagePaths;
		this.photoSelector = photoSelector;
		this.allowAddPhoto = allowAddPhoto;
		this.inputActivity = inputAcitvity;
		
		imageLoader = ImageLoader.getInstance();
		// On a 1080-pixel-wide screen, decodeOptions.outWidth becomes 270.
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		decodeOptions = new BitmapFactory.Options();
		decodeOptions.outWidth = screenWidth / 4;
		
		inflater = LayoutInflater.from(activity);
		// One placeholder covers loading, a null URL and failure. Images are cached in memory and
		// on disk, and decodeOptions is passed to the decoder.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_pic_loading)
				.showImageForEmptyUri(R.drawable.ic_pic_loading)
				.showImageOnFail(R.drawable.ic_pic_loading)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.decodingOptions(decodeOptions)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public int getCount() {
		return imagePaths == null ? 0 : imagePaths.size();
	}

	public String getPath(int position) {
		return imagePaths == null ? null : imagePaths.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Returns null instead of a cell when there is no activity or the position has no path.
		if (this.activity == null) {
			return null;
		}

		if (imagePaths == null || imagePaths.isEmpty()
				|| imagePaths.size() <= position) {
			return null;
		}

		UploadViewHolder holder;
		if (convertView == null) {
			holder = new UploadViewHolder();
			convertView = inflater.inflate(R.layout.upload_image_item, parent, false);
			holder.photoView = (ImageView) convertView.findViewById(R.id.photo_img);
			holder.deleteView = (ImageView) convertView.findViewById(R.id.delete_img);
			// With a width of 1080, the layout params are 270 by 270 pixels and the maximum width
			// and height are 216. These are set only when the cell is first inflated.
			holder.photoView.setMaxWidth(screenWidth / 5);
			holder.photoView.setMaxHeight(screenWidth / 5);
			holder.photoView.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth / 4, screenWidth / 4));
			convertView.setTag(holder);

		} else {
			holder = (UploadViewHolder) convertView.getTag();
		}

		String path = imagePaths.get(position);
		// An empty or null path marks the add slot: take_photo fills the cell, the delete view is
		// hidden, and taps go to AddPhotoClickListener2.
		if (AppUtils.isEmptyOrNull(path)) {
			holder.photoView.setScaleType(ScaleType.FIT_XY);
			holder.photoView.setImageResource(R.drawable.take_photo);
			holder.deleteView.setVisibility(View.GONE);
			holder.photoView.setOnClickListener(new AddPhotoClickListener2(this));
		}
		else {
			holder.photoView.setScaleType(ScaleType.CENTER_CROP);
			imageLoader.displayImage("file://" + path, holder.photoView,displayOptions);
			holder.deleteView.setVisibility(View.GONE);
			// New listeners are made on every bind, so a recycled view always carries its current
			// position.
			holder.photoView.setOnClickListener(new PhotoClickListener2(this,position));
			holder.deleteView.setOnClickListener(new DeletePhotoClickListener2(this,position));
		}

		return convertView;
	}

	public void setListener(OnUploadImageListener listener) {
		this.listener = listener;
	}
	
	class UploadViewHolder {
		ImageView photoView;
		ImageView deleteView;
	}	
}
