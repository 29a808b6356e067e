/*
 * Shows one folder's images in a four-column grid for multi-selection. The folder is looked up by
 * the "foldername" intent extra in SelectionManager; if none is found, a toast is shown and the
 * activity finishes. The grid adapter reads the folder's own image list, and updateButtons enables
 * preview and done only when SelectionManager reports at least one selected image. Scroll state is
 * shared with the adapter so images load only while the grid is idle.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.ImageLoader2;
import com.obnolix.zhongchou.image.SelectionManager;

import java.util.List;

public class ImageWallActivity extends BaseActivity {
	
	ImageSelectorActivity.Folder folder;
	
	GridView grid;
	ImageGridAdapter adapter;
	Button previewButton;
	Button okButton;
	
	@Override
	protected void initData() {
		this.setContentView(R.layout.activity_imagewall);
		String foldername = this.getIntent().getStringExtra("foldername");
		// A null folder means the name is unknown, so the screen closes instead of building the
		// grid.
		folder = SelectionManager.getInstance().getFolder(foldername);
		if (folder == null) {
			Toast.makeText(this, "获取图片信息失败:" + foldername, Toast.LENGTH_SHORT).show();
			finish();
		} else {
			TextView tv = (TextView) this.findViewById(R.id.album_title);
			tv.setText(foldername);
			this.findViewById(R.id.back_bt).setOnClickListener(new ImageWallBackListener(this));
			// Must run before initGrid, because calcItemWidth reads screenWidth.
			loadScreenWidth();
			initGrid();
		}
	}
	
	/**
	 * Stays 0 until loadScreenWidth runs.
	 */
	int screenWidth = 0;
	
	private void loadScreenWidth() {
		DisplayMetrics metrics = new DisplayMetrics();  
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);  
        screenWidth = metrics.widthPixels;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Returning with request code 2 refreshes check marks and the count. RESULT_OK is passed
		// up to this activity's caller, and this activity then closes.
		if (requestCode == 2) {
			adapter.notifyDataSetChanged();
			updateButtons();
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	

	private void initGrid() {
		grid = (GridView) this.findViewById(R.id.imagewall);
		// The computed column width is passed as the item height, so each cell's image is as tall
		// as a column is wide.
		adapter = new ImageGridAdapter(folder.images, this, calcItemWidth());
		grid.setAdapter(adapter);
		okButton = (Button) this.findViewById(R.id.ok);
		previewButton = (Button) this.findViewById(R.id.preview);
		okButton.setOnClickListener(new ImageWallDoneListener(this));
		previewButton.setOnClickListener(new ImageWallPreviewListener(this));
		updateButtons();
		grid.setOnScrollListener(new ImageWallScrollListener(this));
	}
	
	public void updateButtons() {
		// setText resets the label first so the appended count is not repeated, e.g. 3 selected
		// gives the select text plus "(3)".
		okButton.setText(R.string.select);
		int count =  SelectionManager.getInstance().getSelectedImages().size();
		if (count > 0) {
			previewButton.setEnabled(true);
			okButton.setEnabled(true);
			okButton.append("("+count+")");
		} else {
			okButton.setEnabled(false);
			previewButton.setEnabled(false);
		}
	}

	/**
	 * 图片列表适配器
	 */
	class ImageGridAdapter extends BaseAdapter {
		int itemHeight = 0;
		Context context;
		List<ImageSelectorActivity.ImageItem2> images;
		public ImageGridAdapter(List<ImageSelectorActivity.ImageItem2> images, Context context, int itemHeight) {
			this.context = context;
			this.images = images;
			this.itemHeight = itemHeight;
		}
		@Override
		public int getCount() {
			return images.size();
		}
		@Override
		public Object getItem(int position) {
			return images.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			GridViewHolder gvh;
			if (convertView == null) {
				gvh = new GridViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_imgwall, null);
				gvh.container = convertView.findViewById(R.id.photo_item);
				gvh.image = (ImageView) convertView.findViewById(R.id.image);
				gvh.checkedMark = (ImageView) convertView.findViewById(R.id.checked);
				// The container's tag holds the check mark view, and the row's tag holds the
				// holder.
				gvh.container.setTag(gvh.checkedMark);
				convertView.setTag(gvh);
			} else {
				gvh = (GridViewHolder) convertView.getTag();
			}
			final ImageSelectorActivity.ImageItem2 item = images.get(position);
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) gvh.image.getLayoutParams();
			// Height is reapplied on every bind because recycled views are reused.
			lp.height = itemHeight;
			gvh.image.setLayoutParams(lp);
			// Loads only when the grid is idle.
			ImageLoader2.getInstance(context).display(gvh.image, item.path, scrollState == OnScrollListener.SCROLL_STATE_IDLE);
			if (item.checked) {
				gvh.checkedMark.setVisibility(View.VISIBLE);
			} else {
				gvh.checkedMark.setVisibility(View.GONE);
			}
			// A fresh toggle is bound per bind so a recycled cell acts on its current image.
			gvh.container.setOnClickListener(new ImageSelectToggle(this, item));
			return convertView;
		}
		
		class GridViewHolder {
			View container;
			ImageView image;
			ImageView checkedMark;
		}
	}
	
	/**
	 * 计算每个图片格子的宽度（每行4个）
	 */
	private int calcItemWidth() {
		// Subtracts 10dp, then divides by four, e.g. width 1080 at density 3: (1080 − 30) / 4 =
		// 262 px.
		return (screenWidth - ImageWallActivity.dipToPx(this, 10)) / 4;
	}
	
	public static int dipToPx(Context context, float dipValue){ 
        final float scale = context.getResources().getDisplayMetrics().density; 
        // Adding 0.5 rounds positive values to the nearest pixel, e.g. 10dp at density 1.5: 15 +
        // 0.5 = 15.5 → 15.
        return (int) (dipValue * scale + 0.5f); 
	}
	
	int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * 设置列表的滚动状态
	 */
	final void setScrollState(int state) {
		// Returning to idle rebinds the cells so images skipped while scrolling load.
		scrollState = state;
		if (state == OnScrollListener.SCROLL_STATE_IDLE) {
			adapter.notifyDataSetChanged();
		}
	}
}
