/*
 * Screen for entering a project progress update: a text box plus one image, taken with the camera
 * or chosen from the album, handed back to the caller as extras. refreshAdapter reduces imagePaths
 * to one entry, the first path or a null placeholder, and rebuilds the grid adapter after each
 * change. Images are re-encoded as JPEG into the app's image cache directory and tracked in
 * imageFiles. The screen finishes with a result from the confirm button or when a resize shows the
 * keyboard closing. The resize listener is paused while CameraAlbumDialog is up, so hiding the
 * keyboard for it does not end the screen.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.Md5;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.adapter.UploadImageAdapter;
import com.obnolix.zhongchou.fragment.CameraAlbumDialog;
import com.obnolix.zhongchou.multialbum.PreviewActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.widget.ResizeLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 输入项目进度
 */
public class InputProgressAcitity extends BaseFragmentActivity implements View.OnClickListener,
		UploadImageAdapter.OnUploadImageListener, ResizeLayout.OnResizeListener {
	
	EditText progressInput;
	private String progressText = "";
	private ArrayList<String> imagePaths = new ArrayList<String>();
	private UploadImageAdapter imageAdapter;
	private File cacheDir;
	private File tempFile;
	private GridView gridView;
	private String placeholder = "";
	private ArrayList<File> imageFiles = new ArrayList<File>();
	private MobileApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_project_progress);
		Intent intent = getIntent();
		progressText = intent.getStringExtra("project_progress");
		// Both lists must be supplied by the caller; the path list is read at once by initViews.
		imagePaths = intent.getStringArrayListExtra("project_progress_image");
		imageFiles = (ArrayList<File>) intent.getSerializableExtra("file_list");
		// initViews touches only views and the path list, so it may run before cacheDir, tempFile
		// and app are set.
		initViews();
		cacheDir = AppUtils.getImageCacheDirectory(this);
		tempFile = new File(cacheDir, "temp.jpg");
		app = (MobileApplication) getApplication();
	}

	private ResizeLayout rootLayout;
	private View sureButton;

	private void initViews() {
		progressInput = (EditText) findViewById(R.id.input_progress);
		gridView = (GridView) findViewById(R.id.grid_view);
		rootLayout = (ResizeLayout) findViewById(R.id.root);
		sureButton = findViewById(R.id.sure);
		registerResizeListener();
		sureButton.setOnClickListener(this);
		progressInput.setText(progressText);
		progressInput.requestFocus();
		// An empty list gets a null placeholder so the grid still has one item.
		if (imagePaths.isEmpty()) {
			imagePaths.add(null);
		}
		imageAdapter = new UploadImageAdapter(this, null, imagePaths, this,
				false);
		imageAdapter.setListener(this);
		gridView.setAdapter(imageAdapter);
	}

	private void stopResizeWatch() {
		if (rootLayout != null) {
			rootLayout.removeOnResizeListener();
		}
	}

	final void registerResizeListener() {
		if (rootLayout != null) {
			rootLayout.setOnResizeListener(this);
		}
	}

	public void initSocialSdk() {
		// Hiding the keyboard below would enlarge the layout and make onResize return early, so
		// watching stops first; onResume registers it again.
		stopResizeWatch();
		AppUtils.hideSoftKeyboard(this);
		CameraAlbumDialog dialog = new CameraAlbumDialog(this);
		dialog.setListener(new InputProgressListener(this));
		dialog.show(getFragmentManager(), "InputProgressAcitity");
	}

	final void takePhoto() {
		if (!app.isLogin()) {
			ToastUtil.showToast(this, "请先登录");
		} else {
			ImageUtil.startCamera(InputProgressAcitity.this, tempFile);
		}
	}
	
	final void pickImages(){
			if (!app.isLogin()) {
				ToastUtil.showToast(this, "请先登录");
			}else{
				// Request code 2 routes the selection to handleAlbumResult.
				app.setImageSelectMode(0);
				startActivityForResult(new Intent(this, ImageSelectorActivity.class), 2);
			}
	}
	

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 1:
			handleCameraResult(resultCode, data);
			break;
		case 2:
			handleAlbumResult(resultCode, data);
			break;
		case 3:
			handlePreviewResult(resultCode, data);
			break;
		default:
			break;
		}
	}

	private void handleAlbumResult(int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Snapshots so a read or save failure can restore both lists.
			ArrayList<File> oldFiles = new ArrayList<File>(imageFiles);
			ArrayList<String> oldPaths = new ArrayList<String>(imagePaths);
			try {
				imageFiles.clear();
				for (ImageSelectorActivity.ImageItem2 image : SelectionManager.getInstance()
						.getSelectedImages()) {
					Bitmap bmp = ImageUtil.readRotatedBitmap(new File(
							image.path));
					if (bmp == null) {
						LoadingDialogUtil.dismissLoadingSafely();
						return;
					}

					// Naming by the MD5 of the source path means picking the same image again
					// overwrites one cache file.
					File file = new File(cacheDir, Md5.md5(image.path) + ".jpg");
					ImageUtil.saveBitmap(file, bmp);
					imageFiles.add(file);
					// Paths are cleared on each pass, so only the last selected image stays in
					// imagePaths while imageFiles keeps them all.
					imagePaths.clear();
					imagePaths.add(file.getAbsolutePath());
				}
			} catch (Exception e) {
				LoadingDialogUtil.dismissLoadingSafely();
				e.printStackTrace();
				imageFiles.clear();
				imageFiles.addAll(oldFiles);
				imagePaths.clear();
				imagePaths.addAll(oldPaths);
				ToastUtil.showToast(this, "图片读取失败");
				return;
			}
			refreshAdapter();
		}
	}

	private void handleCameraResult(int resultCode, Intent data) {
		if (Activity.RESULT_OK == resultCode && tempFile != null
				&& tempFile.exists()) {
			try {
				Bitmap bmp = ImageUtil.readRotatedBitmap(tempFile);
				if (bmp == null) {
					LoadingDialogUtil.dismissLoadingSafely();
					return;
				}
				// Camera shots are named from the hash of the current millisecond string and
				// replace any earlier image in both lists.
				File file = new File(cacheDir, String.valueOf(
						String.valueOf(System.currentTimeMillis()).hashCode())
						+ ".jpg");
				ImageUtil.saveBitmap(file, bmp);
				imageFiles.clear();
				imageFiles.add(file);
				imagePaths.clear();
				imagePaths.add(file.getAbsolutePath());
			} catch (Exception e) {
				LoadingDialogUtil.dismissLoadingSafely();
				e.printStackTrace();
			}
			// Runs even after a failure, so the grid is rebuilt from whatever the lists hold.
			refreshAdapter();
		}
	}

	private void handlePreviewResult(int resultCode, Intent data) {
		// Only a preview that reports delete_back clears the path; refreshAdapter then puts the
		// null placeholder back.
		if (data.getBooleanExtra("delete_back", false)) {
			imagePaths.clear();
			refreshAdapter();
		}
	}

	private void refreshAdapter() {
		if (imagePaths == null) {
			imagePaths = new ArrayList<String>();
		}
		if (imagePaths.isEmpty()) {
			imagePaths.add(null);
		}
		// Example: [a, b] becomes [a], and [] becomes [null] just above.
		if (imagePaths.size() > 1) {
			String path = imagePaths.get(0);
			imagePaths.clear();
			imagePaths.add(path);
		}
		imageAdapter = new UploadImageAdapter(this, null, imagePaths, this,
				false);
		imageAdapter.setListener(this);
		gridView.setAdapter(imageAdapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		registerResizeListener();
	}

	@Override
	public void onImageClick(int position) {
		ArrayList<String> displayedImage = new ArrayList<String>();
		displayedImage.addAll(imagePaths);
		// Null placeholders are removed so the preview gets only real paths.
		for (Iterator<String> iterator = displayedImage.iterator(); iterator
				.hasNext();) {
			String path = iterator.next();
			if (path == null) {
				iterator.remove();
			}
		}

		Intent intent = new Intent(this, PreviewActivity.class);
		intent.putExtra("selected_path_extra",
				displayedImage);
		intent.putExtra("all_photos_extra", displayedImage);
		intent.putExtra("position_extra", position);
		// Preview opens with a limit of one image and deletion allowed; its result comes back as
		// request code 3.
		intent.putExtra("album_images_limit", 1);
		intent.putExtra("need_delete", true);
		startActivityForResult(intent, 3);
		overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	@Override
	public void onImageRemoved(int position) {

	}

	private void returnResult(boolean value) {
		Intent data = new Intent();
		data.putExtra("project_progress", progressInput.getText().toString());
		data.putExtra("project_progress_image", imagePaths);
		// publish is true from the confirm button and false when the screen closes because the
		// keyboard went away.
		data.putExtra("publish", value);
		data.putExtra("file_list", imageFiles);
		this.setResult(RESULT_OK, data);
		this.finish();
	}

	@Override
	public void onResize(int w, int h, int oldw, int oldh) {
		Logger.logDebug("InputProgressAcitity", "h=" + h + ",old=" + oldh);
		// An oldh of 0 is the first layout and is ignored. Example: growing from 1000 to 1500 px
		// gives distance -500, beyond 300, so the screen returns unpublished; growing to 1200
		// gives 200 and nothing happens.
		if (h != oldh && oldh != 0) {
			int distance = oldh - h;
			if (distance < 0) {
				if (Math.abs(distance) > 300) {
					returnResult(false);
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sure:
			// Whitespace-only text counts as empty and keeps the screen open with a toast.
			if (AppUtils.isEmptyOrNull(progressInput.getText().toString()
					.trim())) {
				ToastUtil.showToast(this, "请输入内容");
			} else {
				this.returnResult(true);
			}
			break;

		default:
			break;
		}
	}
}
