/*
 * Shows a grid of thumbnails and opens a full-screen preview when one is tapped. The thumbnail
 * array sets the cell count and what each cell shows. A click, through SquarePhotoClickListener,
 * passes the cell index to openPreview, which sends the whole preview array and that index to
 * SquarePreviewActivity. Index i of the preview array is therefore expected to hold the same photo
 * as index i of the thumbnails.
 */
package com.obnolix.zhongchou.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.SquarePreviewActivity;

import java.util.ArrayList;

public class SquarePhotosAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private String[] thumbPaths;
	private String[] previewPaths;
	private ImageLoader imageLoader;
	private DisplayImageOptions imageOptions;

	public SquarePhotosAdapter(Context context, String[] previewPaths,
			String[] thumbPaths) {
		this.previewPaths = previewPaths;
		this.thumbPaths = thumbPaths;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
		imageLoader = ImageLoader.getInstance();
		// An empty URI and loading both show the loading drawable, failures show the failure
		// drawable, and images are cached on disc.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.ic_pic_loading)
				.showImageOnLoading(R.drawable.ic_pic_loading)
				.showImageOnFail(R.drawable.ic_pic_load_fail).cacheOnDisc(true)
				.considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return thumbPaths == null ? 0 : thumbPaths.length;
	}

	@Override
	public Object getItem(int position) {
		return thumbPaths == null ? null : thumbPaths[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		if (thumbPaths != null && thumbPaths.length > 0 && thumbPaths.length > position) {
			ViewHolder vh;
			if (convertView == null) {
				vh = new ViewHolder();
				convertView = inflater.inflate(R.layout.square_photos_grid_item,
						null);
				vh.photo = (ImageView) convertView.findViewById(R.id.photo_img);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
			String path = thumbPaths[position];
			if (!path.startsWith("http")) {
				path = "file://" + path;
			}
			imageLoader.displayImage(path, vh.photo, imageOptions);
			// A fresh listener per bind keeps a recycled cell's click tied to the index it now
			// shows.
			vh.photo.setOnClickListener(new SquarePhotoClickListener(this,
					position));
			return convertView;
		} else {
			return null;
		}
	}

	private class ViewHolder {
		ImageView photo;
	}

	final void openPreview(int position) {
		ArrayList<String> list = new ArrayList<String>();
		// Copying into an ArrayList lets the intent carry the paths as a Serializable extra.
		for (String path : previewPaths) {
			list.add(path);
		}
		Intent intent = new Intent(context, SquarePreviewActivity.class);
		intent.putExtra("selected_path_extra", list);
		// The thumbnail index is used as-is to select the starting photo in the preview list.
		intent.putExtra("position_extra", position);
		context.startActivity(intent);
	}
}
