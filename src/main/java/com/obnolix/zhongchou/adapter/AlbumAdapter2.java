/*
 * Lists photo albums, each row showing a preview image read from local storage and the album name.
 * The constructor sets up the display options once from the screen width, and getView reuses
 * recycled rows through a ViewHolder kept in the row's tag.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.vo.BucketEntity;

import java.util.ArrayList;

/**
 *  相册列表的adapter2
 */
public class AlbumAdapter2 extends BaseAdapter {

	private Context context;
	private ArrayList<BucketEntity> buckets;
	/**
	 * Fallback width in pixels; the constructor always replaces it with the real screen width.
	 */
	private int screenWidth = 720;
	private LayoutInflater inflater;	
	private BitmapFactory.Options decodeOptions;
	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;
	public AlbumAdapter2(Context context, ArrayList<BucketEntity> buckets) {
		this.context = context;
		this.buckets = buckets;
		this.imageLoader = ImageLoader.getInstance();
		screenWidth = context.getResources().getDisplayMetrics().widthPixels;
		inflater = LayoutInflater.from(context);
		decodeOptions = new BitmapFactory.Options();
		// Asks for previews about a quarter of the screen wide, e.g. a 1080 px screen gives 270.
		decodeOptions.outWidth = screenWidth / 4;
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_pic_loading)
				.showImageForEmptyUri(R.drawable.ic_pic_loading)
				.showImageOnFail(R.drawable.ic_pic_loading)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.considerExifParams(true)
				.decodingOptions(decodeOptions)//target size image to decode
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return getBucket(position);
	}
	
	public BucketEntity getBucket(int position){
		// A missing list gives null, but a position past the end of an existing list throws.
		return buckets == null ? null:buckets.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (context == null) {
			return null;
		}
		// Positions past the end of the list get no view instead of an exception.
		if (buckets == null || buckets.isEmpty() || buckets.size() <= position) {
			return null;
		}
		
		ViewHolder viewHolder;
		if (null == convertView) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.albums_list_item, parent, false);			
			viewHolder.previewView = (ImageView) convertView
					.findViewById(R.id.preview_img);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.name_tv);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		BucketEntity bucketEntity = buckets.get(position);
		String previewPath = bucketEntity.getPreviewPath();
		if (!AppUtils.isEmptyOrNull(previewPath)) {
			imageLoader.displayImage("file://" + previewPath, viewHolder.previewView, displayOptions);
		} else {
			// A null URI makes the loader show the empty-URI image set above, which also replaces
			// any preview left on a recycled row.
			imageLoader.displayImage(null, viewHolder.previewView, displayOptions);
		}
		
		viewHolder.nameView.setText(bucketEntity.getBucketName() + "");

		return convertView;
	}


 
	private class ViewHolder {
		ImageView previewView;
		TextView nameView;
	}

}
