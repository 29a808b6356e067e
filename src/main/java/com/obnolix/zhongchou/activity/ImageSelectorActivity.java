/*
 * Shows the device's image folders in a list and lets the user open one to pick images. initData
 * clears the shared SelectionManager selection, builds the folder adapter and starts an
 * ImageFolderLoadTask. FolderAdapter draws each folder with its first image as a thumbnail, its
 * name and image count, and a check mark if any of its images is checked. Scroll state is shared
 * with the adapter so thumbnails load only while the list is idle. A request-code-2 result of
 * RESULT_OK is passed up to this activity's caller, and this activity then finishes.
 */
package com.obnolix.zhongchou.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.ImageLoader2;
import com.obnolix.zhongchou.image.LoadingDialog;
import com.obnolix.zhongchou.image.SelectionManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

public class ImageSelectorActivity extends BaseActivity {
	
	protected Dialog loadingDialog;
	ListView folderList;
	FolderAdapter folderAdapter;
	
	Map<String, Folder> folders = new LinkedHashMap<String, Folder>();
	boolean isLoaded = false;
	/**
	 * Created when the field is initialised and executed once in initData; an AsyncTask instance
	 * cannot be executed a second time.
	 */
	private AsyncTask<Void, Void, Map<String, Folder>> loadTask = new ImageFolderLoadTask(this);
	
	@Override
	protected void initData() {
		// The layout must be set before initFolderList looks up its views. The selection is
		// cleared so images checked on an earlier visit do not carry over.
		this.setContentView(R.layout.activity_imageselector);
		SelectionManager.getInstance().clearSelection();
		initFolderList();
		this.findViewById(R.id.back_bt).setOnClickListener(new ImageSelectorBackListener(this));
		loadTask.execute();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		// Skips the refresh if the adapter has not been created yet.
		if (folderAdapter != null) {
			folderAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 初始化界面
	 */
	private void initFolderList() {
		folderList = (ListView) this.findViewById(R.id.imagefolderlist);
		// The adapter copies the map's values into its own list at construction, and the map is
		// still empty here. Later changes to the map only appear after setFolders is called.
		folderAdapter = new FolderAdapter(folders, this);
		folderList.setAdapter(folderAdapter);
		folderList.setOnScrollListener(new ImageSelectorScrollListener(this));
	}
	
	/**
	 * Read by FolderAdapter.getView: only SCROLL_STATE_IDLE passes true to ImageLoader2.display,
	 * so fast scrolling does not start thumbnail loads.
	 */
	int scrollState = OnScrollListener.SCROLL_STATE_IDLE;
	/**
	 * 设置列表的滚动状态
	 */
	final void setScrollState(int state) {
		scrollState = state;
		if (state == OnScrollListener.SCROLL_STATE_IDLE) {
			// Returning to idle rebinds the visible rows so thumbnails skipped during the scroll
			// get loaded.
			folderAdapter.notifyDataSetChanged();
		}
	}
	
	/**
	 * 对每个文件夹内的图片排序，并按比较器重新排列文件夹
	 */
	Map<String, Folder> sortFolders(Map<String, Folder> folders) {
		// The TreeMap orders keys with FolderNameComparator. Any two keys that comparator reports
		// as equal become one entry, and the later put replaces the earlier folder.
		Map<String, Folder> result = new TreeMap<String, Folder>(new FolderNameComparator(this, folders));
		for (Entry<String, Folder> entry : folders.entrySet()) {
			// Each folder's images are sorted in place, so the returned map holds the same Folder
			// objects as the input.
			entry.getValue().sortImagesByTime();
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
	
	void trimFolderImages(Folder f) {
		// After sorting, only the first 100 images are kept (i from 0 to 99). For example, 150
		// images leave 100 and drop 50. Removing through the iterator avoids a
		// ConcurrentModificationException.
		Collections.sort(f.images, new ImageSelectorTimeComparator(this));
		int i = 0;
		for (Iterator<ImageItem2> it = f.images.iterator(); it.hasNext(); ) {
			it.next();
			if (i > 99) {
				it.remove();
			}
			i++;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 2 refreshes the check marks. RESULT_OK means the user confirmed a
		// selection, so this activity reports OK and closes too.
		if (requestCode == 2) {
			folderAdapter.notifyDataSetChanged();
			if (resultCode == RESULT_OK) {
				setResult(RESULT_OK);
				finish();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Backing out discards whatever was selected before the default back handling runs.
			clearSelection();
        }
		return super.onKeyDown(keyCode, event);
	}
	
	final void clearSelection() {
		SelectionManager.getInstance().clearSelection();
	}
	public void showLoadingDialog() {
		showLoadingDialogWithCancel(null);
	}
	
	@Override
	protected void onDestroy() {
		// Clears ImageLoader2 before the activity is torn down.
		ImageLoader2.getInstance(this).clear();
		super.onDestroy();
	}
	public void showLoadingDialogWithCancel(DialogInterface.OnCancelListener listener) {
		// The dialog is created once and reused. A null listener leaves any earlier cancel
		// listener in place.
		if  (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this, false);
		}
		if (listener != null) {
			loadingDialog.setOnCancelListener(listener);
		}
		loadingDialog.show();
	}
	public void hideLoadingDialog() {
		if (loadingDialog != null) {
			if (loadingDialog.isShowing()) {
				try {
					// An exception thrown while dismissing is swallowed so hiding never propagates
					// an error.
					loadingDialog.dismiss();
				} catch (Exception e) {
				}
			}
		}
	}
	// 图片文件夹
	public static class Folder {
		public String name;
		public ArrayList<ImageItem2> images = new ArrayList<ImageItem2>();
		public Folder(String name) {
			this.name = name;
		}
		public void addImage(ImageItem2 item) {
			images.add(item);
		}
		/**
		 * 获取最近时间戳
		 */
		public int getLatestTime() {
			// Returns the largest time among the images, or 0 for an empty folder or when no time
			// is positive.
			int lc = 0;
			for (ImageItem2 i : images) {
				if (i.time > lc) {
					lc = i.time;
				}
			}
			return lc;
		}
		
		public void sortImagesByTime() {
			Collections.sort(images, new ImageFolderImageComparator(this));
		}
	}
	public class FolderAdapter extends BaseAdapter {
		/**
		 * Holds this adapter's own list, filled from a map's values by setFolders.
		 */
		List<Folder> folders = new ArrayList<Folder>();
		Context context;
		public FolderAdapter(Map<String, Folder> folders, Context context) {
			this.context = context;
			setFolders(folders);
		}
		public void setFolders(Map<String, Folder> folders) {
			this.folders.clear();
			// The list follows the map's iteration order, so a map built by sortFolders shows in
			// its comparator's order.
			for (Entry<String, Folder> entry : folders.entrySet()) {
				this.folders.add(entry.getValue());
			}
			this.notifyDataSetChanged();
		}
		@Override
		public int getCount() {
			return folders.size();
		}
		@Override
		public Object getItem(int position) {
			return folders.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			FolderViewHolder vh;
			if (convertView == null) {
				vh = new FolderViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_imgeselector, null);
				vh.thumbImage = (ImageView) convertView.findViewById(R.id.thumb);
				vh.nameText = (TextView) convertView.findViewById(R.id.foldername);
				vh.checkedImage = (ImageView) convertView.findViewById(R.id.checked);
				convertView.setTag(vh);
			} else {
				vh = (FolderViewHolder) convertView.getTag();
			}
			final Folder item = folders.get(position);
			// Requires every folder to hold at least one image; its first image is the thumbnail.
			ImageItem2 i = item.images.get(0);
			ImageLoader2.getInstance(context).display(vh.thumbImage, i.path, scrollState == OnScrollListener.SCROLL_STATE_IDLE);
			SpannableString ss = new SpannableString(item.name);
			ForegroundColorSpan fc = new ForegroundColorSpan(Color.BLACK);
			// Only the name is coloured black; the " (n)" count appended next stays unstyled.
			ss.setSpan(fc, 0, item.name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			vh.nameText.setText(ss);
			vh.nameText.append(" (" + item.images.size() + ")");
			// A new listener is bound on every call so a recycled row refers to the folder now
			// shown in it.
			convertView.setOnClickListener(new ImageFolderClickListener(this, item));
			boolean hasSelected = false;
			// Stops at the first checked image; the mark is shown only if one exists.
			for (ImageItem2 ii : item.images) {
				if (ii.checked) {
					hasSelected = true;
					break;
				}
			}
			if (hasSelected) {
				vh.checkedImage.setVisibility(View.VISIBLE);
			} else {
				vh.checkedImage.setVisibility(View.GONE);
			}
			return convertView;
		}
		class FolderViewHolder {
			ImageView thumbImage;
			ImageView checkedImage;
			TextView nameText;
		}
	}
	public static class ImageItem2 {
		public String mediaId;
		public String path;
		public int time;
		public boolean checked = false;
		
		public String folderName;
		public String dateText;
		@SuppressLint("SimpleDateFormat")
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		public ImageItem2(String mediaId, String path, int time) {
			this.mediaId = mediaId;
			this.path = path;
			this.time = time;
			// folderName is the second-to-last path segment, e.g. "/sdcard/DCIM/Camera/a.jpg"
			// gives "Camera". A path with no "/" makes the index -1 and throws.
			String[] pair = path.split("/");
			folderName = pair[pair.length - 2];
			// time is in seconds. Multiplying by 1000L in long avoids int overflow, e.g.
			// 1,500,000,000 × 1000.
			Date d = new Date(time * 1000L);
			dateText = dateFormat.format(d);
		}
	}	
}
