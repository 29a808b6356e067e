/*
 * Collects a description and up to three photos for a new project, then uploads them and publishes
 * the project. Photo paths live in selectedPaths, which the grid adapter shows with a trailing
 * null as the add cell. ImageSourceListener2 and the camera, album and preview results rewrite
 * that list, and each rewrite ends in refreshGrid. Submitting runs a chain: optional compression,
 * the cover upload, one upload per photo, then createProject, and finally the share screen.
 * requestStatus tells the shared onSuccess which kind of upload answered, and uploadedUrls counts
 * the photo uploads that have finished.
 */
package com.obnolix.zhongchou.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.MobileApplication;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.InitiateActivity;
import com.obnolix.zhongchou.activity.ShareInitiateActivity;
import com.obnolix.zhongchou.adapter.PhotoGridAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.multialbum.PreviewActivity;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.CompressImageTask;
import com.obnolix.zhongchou.util.LoadingDialogUtils;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.vo.CreatedProject;
import com.obnolix.zhongchou.vo.UploadImage;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class InitiateNextFragment extends BaseFragment implements View.OnClickListener, PhotoGridAdapter.PhotoActionListener, ResponseCallback, LoadingDialogUtils.LoadingDialogListener, CompressImageTask.CompressCallback {
	
	private GridView gridView;
	private PhotoGridAdapter adapter;
	/**
	 * Package-private so ImageSourceListener2 can strip and send it; a null entry marks the grid's
	 * add cell, added in initViews and by refreshGrid.
	 */
	ArrayList<String> selectedPaths = new ArrayList<String>();
	private String title, categoryId, typeId;
	private EditText contentEdit;
	/**
	 * Status of the most recent upload request; because every photo upload sets "1002", all of
	 * their replies are read as photo uploads.
	 */
	private String requestStatus;
	private ArrayList<String> uploadedUrls = new ArrayList<String>();
	private String imageUrls, coverImage, coverPath, description;
    private View completeButton, backButton;
	private MobileApplication app;
	private String extraInfo, userToken, extraTag;
	Activity activity;
	File cacheDir;
	/**
	 * Set by ImageSourceListener2 before the camera starts, and read back when request code 0
	 * returns.
	 */
	File photoFile;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);		
		this.activity = activity;
		app = (MobileApplication) this.activity.getApplication();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_initiate_next, container, false);
		// Camera shots are written into this directory.
		cacheDir = StorageUtils.getCacheDirectory(activity);
		return view;
	}

	@Override
	protected void initViews(View view) {
		userToken = app.getUserToken();
		gridView = (GridView) view.findViewById(R.id.grid);
		contentEdit = (EditText) view.findViewById(R.id.content);
		completeButton = view.findViewById(R.id.complete);
		// Starts the list with only the add cell, so the grid shows one empty slot.
		selectedPaths.add(null);
		adapter = new PhotoGridAdapter(activity, selectedPaths);
		gridView.setAdapter(adapter);
		backButton = view.findViewById(R.id.back);
		view.findViewById(R.id.back_iv).setVisibility(View.GONE);
		view.findViewById(R.id.back_tv).setPadding(AppUtils.dpToPx(activity.getResources(), 15), 0, AppUtils.dpToPx(activity.getResources(), 15), 0);
		TextView titleTextView = (TextView) view.findViewById(R.id.title);
		titleTextView.setText(getResources().getString(R.string.initiate_zhongchou));
		bindListeners();
		LoadingDialogUtils.init(activity);
	}

	private void bindListeners() {
		adapter.setListener(this);
		contentEdit.requestFocus();
		completeButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AppUtils.showSoftKeyboard(contentEdit, activity);
	}

	@Override
	public void onDelete(int position) {
		openPreview(position);
	}

	@Override
	public void initSocialSdk() {
		AppUtils.hideSoftKeyboard(activity);
		showImageSourceDialog();
	}

	private void openPreview(int position) {
		ArrayList<String> existingPhotos = new ArrayList<String>();
		// Works on a copy, so removing nulls leaves the grid's list and its add cell intact.
		existingPhotos.addAll(selectedPaths);

		Iterator<String> nullSelectedPathIter = existingPhotos.iterator();
		while (nullSelectedPathIter.hasNext()) {
			String path = nullSelectedPathIter.next();
			if (path == null) {
				nullSelectedPathIter.remove();
			}
		}

		Intent intent = new Intent(activity, PreviewActivity.class);
		intent.putExtra("selected_path_extra", existingPhotos);
		intent.putExtra("all_photos_extra", existingPhotos);
		// The add cell sits after the photos, so a photo's grid position is also its index in the
		// stripped copy.
		intent.putExtra("position_extra", position);
		intent.putExtra("album_images_limit", 1);
		intent.putExtra("need_delete", true);

		// The result comes back as request code 3 and is applied by restoreSelectedPaths.
		startActivityForResult(intent, 3);
		activity.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
	}

	public void showImageSourceDialog() {
		OptionsDialog imageSourceDialog = new OptionsDialog(activity);
		imageSourceDialog.setOptionsListener(new ImageSourceListener2(this));
		imageSourceDialog.show(activity.getFragmentManager(), "InitiateNextFragment");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 0:
				if (resultCode == Activity.RESULT_OK) {
					String photoPath = photoFile.getAbsolutePath();
					Uri contentUri = Uri.fromFile(photoFile);
					Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					mediaScanIntent.setData(contentUri);
					// Broadcasting the scan makes the new file visible to the media store.
					app.sendBroadcast(mediaScanIntent);
					// Drops the add cell before appending, so the photo lands ahead of it;
					// refreshGrid then adds a fresh add cell.
					Iterator<String> iterator = selectedPaths.iterator();
					while (iterator.hasNext()) {
						if (AppUtils.isEmptyOrNull(iterator.next())) {
							iterator.remove();
						}
					}
					selectedPaths.add(photoPath);
					refreshGrid();
				}
				break;
			case 1:
				if (resultCode == Activity.RESULT_OK) {
					if (data != null) {
						// Replaces the list wholesale with the album's selection; refreshGrid
						// restores the add cell.
						selectedPaths = (ArrayList<String>) data.getSerializableExtra("selected_path_extra");
						refreshGrid();
					} else {
						return;
					}
				}
				break;
			case 3:
				restoreSelectedPaths(resultCode, data);
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void restoreSelectedPaths(int resultCode, Intent data) {
		// back_list holds the preview's list after deletions; when it is absent, the grid stays as
		// it was.
		ArrayList<String> paths = data.getStringArrayListExtra("back_list");
		if (paths != null) {
			selectedPaths = paths;
			refreshGrid();
		}
	}

	private void refreshGrid() {
		Iterator<String> iterPath = selectedPaths.iterator();
		while (iterPath.hasNext()) {
			String path = iterPath.next();
			if (AppUtils.isEmptyOrNull(path)) {
				iterPath.remove();
			}
		}
		// Adds the add cell only while there are fewer than three photos: two photos give [a, b,
		// null], and three give no add cell.
		if (selectedPaths.isEmpty() || selectedPaths.size() < 3) {
			selectedPaths.add(null);
		}
		// A new adapter is built because selectedPaths may now be a different list object from the
		// one the old adapter holds.
		adapter = new PhotoGridAdapter(activity, selectedPaths);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				if (activity != null) {
					AppUtils.hideSoftKeyboard(activity);
					((InitiateActivity) activity).switchPage(0);
				}
				break;
			case R.id.complete:
				description = contentEdit.getText().toString();
				// A description under 16 characters is refused with a toast, and nothing is sent.
				if (description.length() < 16) {
					ToastUtil.showToast(activity, "最少16个字");
				} else {
					submit();
				}
				break;

			default:
				break;
		}
	}

	private void submit() {
		showProgress();
		// A non-empty first entry means at least one photo was chosen; otherwise only the add cell
		// is present and compression is skipped.
		if (selectedPaths != null && !AppUtils.isEmptyOrNull(selectedPaths.get(0))) {
			CompressImageTask compressImageTask = new CompressImageTask(activity, selectedPaths);
			compressImageTask.setCallback(this);
			// The chain continues in onCompressed, or stops in onError().
			compressImageTask.execute();
		} else {
			sendRequest(coverPath, "1001");
		}
	}

	private void sendRequest(String savePath, String status) {
		// Recorded before the call so that onSuccess can tell which kind of reply arrived.
		requestStatus = status;
		RequestFactory.uploadProjectImage(activity, this, savePath, status, userToken);
	}

	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
			case PROJECT_UPLOAD_IMAGE:
				// "1001": cover image uploaded, "1002": one of the selected images uploaded
				if (requestStatus != null && "1001".equals(requestStatus)) {
					ArrayList<UploadImage.Image> imageData = ((UploadImage) result.getData()).getImage_data();
					// Only the first returned image is kept as the cover URL.
					coverImage = imageData.get(0).getImage();
					uploadImages();
				} else if (requestStatus != null && "1002".equals(requestStatus)) {
					ArrayList<UploadImage.Image> image_data = ((UploadImage) result.getData()).getImage_data();
					if (image_data != null && image_data.size() > 0) {
						uploadedUrls.add(image_data.get(0).getImage());
					}
					// Each photo reply adds one URL, and publishing starts once the count matches
					// the number of paths; for example, three paths need three replies.
					if (uploadedUrls.size() == selectedPaths.size()) {
						publishProject();
					}
				}

				break;

			case PUBLISH_INITIATE:
				CreatedProject data = (CreatedProject) result.getData();
				hideProgress();
				openShareScreen(data);
				break;

			default:
				break;
		}
	}

	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult error) {
		// Any failure ends the chain: the progress indicator is hidden and nothing is retried.
		hideProgress();
		switch (endpoint) {
			case PROJECT_UPLOAD_IMAGE:
				ToastUtil.showToast(activity, error.getMessage());
				break;

			case PUBLISH_INITIATE:
				ToastUtil.showToast(activity, error.getMessage());
				break;

			default:
				break;
		}
	}

	private void publishProject() {
		LoadingDialogUtils.clear();
		// Joins the URLs with commas, so [u1, u2] becomes "u1,u2"; with no photos the string stays
		// empty.
		imageUrls = "";
		for (int i = 0; i < uploadedUrls.size(); i++) {
			String temp = uploadedUrls.get(i);
			imageUrls += (i == 0 ? temp : ("," + temp));
		}
		RequestFactory.createProject(activity, this, title, coverImage, imageUrls, description, categoryId, typeId, extraInfo, null, extraTag, null);
	}

	private void uploadImages() {
		// Cleared so that URLs from an earlier submit are not counted.
		uploadedUrls.clear();
		if (selectedPaths != null && !AppUtils.isEmptyOrNull(selectedPaths.get(0))) {
			// Strips the add cell so that no upload is sent for it and the count in onSuccess
			// compares against photos only.
			Iterator<String> iterPath = selectedPaths.iterator();
			while (iterPath.hasNext()) {
				String path = iterPath.next();
				if (AppUtils.isEmptyOrNull(path)) {
					iterPath.remove();
				}
			}

			for (String imagePath : selectedPaths) {
				// URLs are stored in the order their replies arrive.
				sendRequest(imagePath, "1002");
			}
		} else {
			publishProject();
		}
	}

	/**
	 * Must be called before submitting: coverPath feeds the cover upload and the share screen, and
	 * the title and ids feed createProject.
	 */
	public void setProjectInfo(String productPath, String productTitle, String id, String typeId) {

		this.title = productTitle;
		this.categoryId = id;
		this.typeId = typeId;
		this.coverPath = productPath;
	}

	private void openShareScreen(CreatedProject data) {
		// The hosting activity is finished first, and the share screen is started with the
		// application as the intent's context.
		activity.finish();
		// A null project yields an empty share URL.
		String shareUrl = data != null ? data.getShare_url() : "";
		Intent shareIntent = new Intent(app, ShareInitiateActivity.class);
		shareIntent.putExtra("converPath", coverPath);
		shareIntent.putExtra("shareUrl", shareUrl);
		shareIntent.putExtra("projectID", "");
		shareIntent.putExtra("title", title);
		shareIntent.putExtra("desc", description);
		startActivity(shareIntent);

	}

	@Override
	public void setExtraFields(String extraInfo, String extraTag) {
		this.extraInfo = extraInfo;
		this.extraTag = extraTag;
	}

	@Override
	public void onError() {
		hideProgress();
		ToastUtil.showToast(app, "压缩图片失败");
	}

	@Override
	public void onCompressed(ArrayList<String> selectedPaths) {
		// The compressed paths replace the selection, so the photo uploads later send the
		// compressed files.
		this.selectedPaths = selectedPaths;
		sendRequest(coverPath, "1001");
	}
}
