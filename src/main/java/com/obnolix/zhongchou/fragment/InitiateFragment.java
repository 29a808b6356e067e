/*
 * Collects a new fundraising project's title, target amount, purpose and one cover image, then
 * passes them to the hosting InitiateActivity. An image picked from the camera or album goes
 * through the system crop activity and is decoded and saved to a file. That single path then
 * replaces the grid's list, and the preview activity can remove it again. The purpose comes back
 * from SelectPurposeActivity. On next, submitProject validates the inputs and hands the image list
 * to CompressImageTask, whose onCompressed callback sends the compressed cover path on through
 * createProject. Every returning activity is routed through onActivityResult by request code.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.InitiateActivity;
import com.obnolix.zhongchou.activity.SelectPurposeActivity;
import com.obnolix.zhongchou.adapter.PhotoGridAdapter;
import com.obnolix.zhongchou.multialbum.PreviewActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.CompressImageTask;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

public class InitiateFragment extends BaseFragment implements View.OnClickListener,
	CompressImageTask.CompressCallback {
	
	private View selectImageButton;
	private GridView imageGrid;
	private PhotoGridAdapter imageAdapter;

	private TextView purposeText;

	/**
	 * Package-private so that MoneyTextWatcher can clear it and reset its text and selection.
	 */
	EditText targetEdit;

	private EditText titleEdit;

	private ImageView backButton;

	private View purposeLayout;

	private TextView titleText;

	

	private View nextButton;

	/**
	 * Holds the last text MoneyTextWatcher saw that did not start with 0, and its length drives
	 * the five-character check.
	 */
	CharSequence lastTargetInput;

	/**
	 * Backs the grid adapter. It holds a single null placeholder when no image is chosen and the
	 * cover path after cropping, and onCompressed replaces it with the compressed paths.
	 */
	private ArrayList<String> imagePaths = new ArrayList<String>();

	Activity activity;

	private String categoryId;

	private String categoryName;
	
	private Uri imageUri;
	/**
	 * Request code 0 builds the crop input Uri from this file.
	 */
	File cameraFile;
	File cacheDir;

	private String title;

	private String targetMoney;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return View.inflate(activity, R.layout.fragment_initiate, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		cacheDir = StorageUtils.getCacheDirectory(activity);
		initViews2(view);
	}

	private void initViews2(View contentView) {
		titleEdit = (EditText) contentView.findViewById(R.id.title_et);
		
		targetEdit = (EditText) contentView.findViewById(R.id.raise_money_target);
		
		nextButton = contentView.findViewById(R.id.next);
		imageGrid = (GridView) contentView.findViewById(R.id.grid);
		selectImageButton = contentView.findViewById(R.id.select_image);
		purposeText = (TextView) contentView.findViewById(R.id.purpose);
		purposeLayout = contentView.findViewById(R.id.purpose_layout);

		// A null entry stands for "no image"; submitProject rejects a null first entry, and
		// refreshImageGrid puts the null back whenever the list becomes empty.
		imagePaths.add(null);
		imageAdapter = new PhotoGridAdapter(activity, imagePaths);
		imageGrid.setAdapter(imageAdapter);
		backButton = (ImageView) contentView.findViewById(R.id.back);
        backButton.setImageResource(R.drawable.login_close);
		titleText = (TextView) contentView.findViewById(R.id.title);
		titleText.setText(getResources().getString(R.string.initiate_zhongchou));
		
		bindListeners();
	}

	private void bindListeners() {
		nextButton.requestFocus();
		nextButton.setOnClickListener(this);
		selectImageButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		purposeLayout.setOnClickListener(this);
		// The watchers and the grid callback receive this fragment so they can reach targetEdit,
		// lastTargetInput, activity and the package-private methods directly.
		imageAdapter.setListener(new ImageGridCallbackImpl(this));
		targetEdit.addTextChangedListener(new MoneyTextWatcher(this));
		titleEdit.addTextChangedListener(new TitleTextWatcher(this));
		
	}

	void openPreview(int position) {
		// Copies the list and drops null placeholders so the preview gets only real paths; the
		// same list goes in as both the selected and the all-photos extra, and request code 3
		// returns the delete flag.
		ArrayList<String> paths = new ArrayList<String>();
		paths.addAll(imagePaths);
		Iterator<String> i = paths.iterator();
		while (i.hasNext())
			if (i.next() == null)
				i.remove();
		
		Intent intent4 = new Intent(activity, PreviewActivity.class);
		intent4.putExtra("selected_path_extra", paths);
		intent4.putExtra("all_photos_extra", paths);
		intent4.putExtra("position_extra", position);
		intent4.putExtra("album_images_limit", 1);
		intent4.putExtra("need_delete", true);
		startActivityForResult(intent4, 3);

		// Called after startActivityForResult so the slide-up animation applies to the transition
		// just started.
		activity.overridePendingTransition(R.anim.push_bottom_in,
				R.anim.push_bottom_out);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
        case R.id.back:
        	// Back calls the host's initSocialSdk, and the cast needs the host to be an
        	// InitiateActivity.
        	if (activity != null) {
        		((InitiateActivity)activity).initSocialSdk();
        	}
        	break;
		case R.id.purpose_layout:
			openPurposeSelector();
			break;
		case R.id.select_image:
			showImageSourceDialog();
			break;
		case R.id.next:
			submitProject();
			break;
		}
	}

	private void openPurposeSelector() {
		Intent intent = new Intent(activity,
				SelectPurposeActivity.class);
		// onActivityResult routes request code 1002 to applyCategory when the result is OK.
		startActivityForResult(intent, 1002);
	}

	private void submitProject() {
		// Kept in fields because createProject reads them later, after the asynchronous
		// compression has finished.
		title = titleEdit.getText().toString();
		targetMoney = targetEdit.getText().toString();
		
		if (AppUtils.isEmptyOrNull(title)) {
			ToastUtil.showToast(activity, "标题不可为空");
			return;
		} else if (AppUtils.isEmptyOrNull(targetMoney)) {
			ToastUtil.showToast(activity, "筹资目标不可为空");
			return;
		}
		// Rejects any amount with a leading zero, for example "0" or "050"; MoneyTextWatcher also
		// clears such input while the user types.
		if (targetMoney.startsWith("0")) {
			ToastUtil.showToast(activity, "筹资目标格式错误");
			return;
		}
		
		// Only the first entry is checked, and it is the null placeholder when no image has been
		// picked.
		if (imagePaths == null || AppUtils.isEmptyOrNull(imagePaths.get(0))) {
			ToastUtil.showToast(activity, "图片不能为空");
			return;
		}
		if (AppUtils.isEmptyOrNull(categoryId)) {
			ToastUtil.showToast(activity, "请选择用途");
			return;
		}
		// Compression runs asynchronously; onCompressed hides this progress indicator and
		// continues to createProject.
		showProgress();
		CompressImageTask task = new CompressImageTask(activity, imagePaths);
		task.setCallback(this);
		task.execute();

	}

	private void createProject() {
		// By this point onCompressed has replaced imagePaths with the compressed paths, so the
		// first entry is the compressed cover.
		String coverPath = imagePaths.get(0);
		((InitiateActivity) activity).showPageWithData(1, coverPath,
				title, categoryId, targetMoney);
	}

	public void showImageSourceDialog() {
		CameraAlbumDialog dialog = new CameraAlbumDialog(activity);
		dialog.setListener(new ImageSourceListener(this));
		// Uses the activity's platform fragment manager, and ImageSourceListener handles whichever
		// source is chosen.
		dialog.show(activity.getFragmentManager(), "InitiateActivity");

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent result) {
		switch (requestCode) {
		case 0: // will be called from camera
			if (resultCode == Activity.RESULT_OK) {
				// The photo is already in cameraFile, and its Uri is kept in imageUri so the crop
				// result (1003) can decode it later.
				imageUri = Uri.fromFile(cameraFile);
				cropImage(imageUri);
			}
			break;
		case 1: // will be called from gallery
			// For the gallery, only a non-null intent is checked, not resultCode.
			if (result != null) {
				imageUri = result.getData();
				try {
					// Parsing into java.net.URI only checks the string's syntax; a failure is
					// printed and cropping still goes ahead.
					new URI(imageUri.toString());
					Logger.logError("InitiateActivity", imageUri.toString());
				} catch (Exception ex) {
					ex.printStackTrace();
				}
				cropImage(imageUri);
			}

			break;

		case 3:
			handleImageDelete(resultCode, result);
			break;
		case 1002:
			if (resultCode == Activity.RESULT_OK) {
				applyCategory(result);
			}
			break;
		case 1003:// crop callback
			if (resultCode == Activity.RESULT_OK) {
				// cropImage set imageUri as the crop output, so decoding it gives the cropped
				// image; the millisecond stamp makes names like cover<millis>.jpg unique.
				long time = System.currentTimeMillis();
				Bitmap bitmap = decodeBitmap(imageUri);
				String name = "cover" + time + ".jpg";
				String path = AppUtils.saveBitmapToFile(bitmap, name);
				Uri uri = Uri.fromFile(new File(path));

				// Asks the media scanner to index the saved file so gallery apps can see it.
				Intent mediaScanIntent = new Intent();
				mediaScanIntent
						.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
				mediaScanIntent.setData(uri);
				activity.sendBroadcast(mediaScanIntent);

				// Replaces the list instead of appending, so only one cover is kept and it
				// displaces the null placeholder.
				imagePaths.clear();
				imagePaths.add(path);
				refreshImageGrid();
				Logger.logDebug("InitiateActivity", "bitmap size="
						+ bitmap.getByteCount() + "Byte");
			}
			break;

		}
		super.onActivityResult(requestCode, resultCode, result);
	}

	private void applyCategory(Intent result) {
		// Reads the "id" and "categoryName" extras; a missing id leaves categoryId null, and
		// submitProject then rejects the form.
		categoryId = result.getStringExtra("id");
		categoryName = result.getStringExtra("categoryName");
		purposeText.setText(categoryName);
	}

	private void handleImageDelete(int resultCode, Intent result) {
		// resultCode is ignored, and only the delete_back extra decides whether the cover is
		// removed.
		boolean delete = result.getBooleanExtra("delete_back", false);
		if (delete) {
			imagePaths.clear();
			refreshImageGrid();
		}
	}
	

	private void refreshImageGrid() {
		// Puts the null placeholder back when the list is empty, which keeps imagePaths.get(0) in
		// submitProject valid.
		if (imagePaths.isEmpty())
			imagePaths.add(null);
		imageAdapter.notifyDataSetChanged();
	}

	/**
	 * Returns null if the Uri cannot be opened or the stream cannot be decoded; once opened, the
	 * stream is closed in the finally block.
	 */
	private Bitmap decodeBitmap(Uri uri) {
		Bitmap bitmap = null;
		try {
			InputStream in = activity.getContentResolver().openInputStream(uri);
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			
		}
		return bitmap;
	}

	private void cropImage(Uri uri) {
		// Starts the system crop action at 4:3, writing JPEG output back over the input Uri with
		// return-data off, so the 1003 result has to decode from imageUri.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 4);
		intent.putExtra("aspectY", 3);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());

		intent.putExtra("output", uri);
		intent.putExtra("oFaceDetection", false);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 1003);
	}

	@Override
	public void onError() {
		return;
	}

	@Override
	public void onCompressed(ArrayList<String> paths) {
		hideProgress();
		// Replaces the list with the compressed paths before createProject reads the first one.
		imagePaths = paths;
		createProject();
		return;
	}
	
}
