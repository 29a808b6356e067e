/*
 * Collects an identity application for one of three listed regions: name, pass number, gender,
 * region, three year-month dates and a pass photo taken by camera or picked from the gallery.
 * Clicks open pickers whose results fill the form's text views, and each new date is checked
 * against the other two. Submitting checks every field, compresses the photo on a background task,
 * then uploads it. The image reference from that upload is sent with the form data in a second
 * request. Success of that second request asks the host activity to reload its authentication
 * state.
 */
package com.obnolix.zhongchou.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.IdentityActivity;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.RequestFactory.ApiEndpoint;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.AlbumPickDialog;
import com.obnolix.zhongchou.vo.UploadImage;
import com.obnolix.zhongchou.widget.timedialog.TimePickerDialog;
import com.obnolix.zhongchou.widget.timedialog.TimePickerListener;

import java.io.File;

/**
 * The fragment is its own click listener, its own API response callback and its own date-picker
 * listener, so the three flows share its fields directly.
 */
public class IdentityFragment extends BaseFragment implements View.OnClickListener, ResponseCallback,
		TimePickerListener {
	private ImageView photoView;
	private EditText nameEdit;
	private EditText passNumberEdit;
	TextView areaText;
	TextView genderText;
	private TextView birthText;
	private TextView beginTimeText;
	private TextView endTimeText;
	private Button applyButton;
	private View areaLayout;
	private View genderLayout;
	private View birthLayout;
	private View beginTimeLayout;
	private View endTimeLayout;
	private View uploadPhotoLayout;
	private Activity activity;
	/**
	 * genderIndex and areaIndex are passed as the preselected item of the option dialogs.
	 */
	int genderIndex = 0;
	int areaIndex = 0;
	/**
	 * Selects the date that onDatePicked fills: 0 birth, 1 begin, 2 end. onClick sets it just
	 * before opening the picker.
	 */
	int dateField = 0;
	/**
	 * Year and month joined with no separator and parsed as an integer for ordering; for example
	 * 1990 and 05 give 199005. An empty string means the date is unset.
	 */
	private String birthYearMonth = "";
	private String beginYearMonth = "";
	private String endYearMonth = "";
	/**
	 * The order matters: submitForm maps the first, second and any other label to area codes "1",
	 * "2" and "3".
	 */
	String[] regions = { "香港", "澳门", "台湾" };
	/**
	 * The first label maps to gender code "1" and any other to "0".
	 */
	String[] genders = { "男", "女" };
	private String birthTitle = "出生日期";
	private String beginTitle = "开始日期";
	private String endTitle = "结束日期";

	private String imagePath;
	/**
	 * Set by the background compression; when it is blank the upload is silently skipped.
	 */
	private String compressedPath;
	private Uri imageUri;
	private Bitmap photoBitmap;
	/**
	 * After handleImageResult this holds the value returned by saveBitmapToFile, which compression
	 * and the media-scan URI then use as a file path.
	 */
	private String imageName = "";
	private String cameraImageName;
	private Uri cameraImageUri;

	/**
	 * These defaults are replaced in initViews and serve as the compression size bounds.
	 */
	private int screenWidth = 480;
	private int screenHeight = 800;
	String genderCode;
	String areaCode;

	private String realName;
	private String passNumber;
	/**
	 * Sent unchanged as the first form value of the application request.
	 */
	private String identityType = "1";
	// birth,begin,end
	private String[] dates = new String[3];

	/**
	 * Kept for dialogs, toasts, queries and broadcasts; the other methods assume the fragment is
	 * attached.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fragment_identity_hk, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * The screen size is read here because the compression task later uses it as its target size.
	 */
	@Override
	protected void initViews(View view) {
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		screenHeight = getResources().getDisplayMetrics().heightPixels;
		nameEdit = (EditText) view.findViewById(R.id.name_edit);
		passNumberEdit = (EditText) view.findViewById(R.id.pass_number);
		areaText = (TextView) view.findViewById(R.id.area_tv);
		genderText = (TextView) view.findViewById(R.id.gender_tv);
		birthText = (TextView) view.findViewById(R.id.birth_tv);
		beginTimeText = (TextView) view.findViewById(R.id.begintime_tv);
		endTimeText = (TextView) view.findViewById(R.id.endtime_tv);
		applyButton = (Button) view.findViewById(R.id.apply_btn);
		areaLayout = view.findViewById(R.id.area_layout);
		genderLayout = view.findViewById(R.id.gender_layout);
		birthLayout = view.findViewById(R.id.birth_layout);
		beginTimeLayout = view.findViewById(R.id.beginTime_layout);
		endTimeLayout = view.findViewById(R.id.endTime_layout);

		uploadPhotoLayout = view.findViewById(R.id.upload_photo_layout);
		photoView = (ImageView) view.findViewById(R.id.photo_img);

		setClickListeners();
	}

	/**
	 * 设置事件监听
	 */
	private void setClickListeners() {
		endTimeLayout.setOnClickListener(this);
		beginTimeLayout.setOnClickListener(this);
		birthLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		genderLayout.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		uploadPhotoLayout.setOnClickListener(this);
	}

	/**
	 * Only the end-date picker gets isEnd true. The gender dialog is opened non-cancelable, the
	 * region dialog cancelable.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.birth_layout:
			dateField = 0;
			showDatePicker(birthTitle, false);
			break;
		case R.id.gender_layout:
			showOptionPicker(genders, false, "性别", genderIndex);
			break;
		case R.id.area_layout:
			showOptionPicker(regions, true, "所在地区", areaIndex);
			break;
		case R.id.beginTime_layout:
			dateField = 1;
			showDatePicker(beginTitle, false);
			break;
		case R.id.endTime_layout:
			dateField = 2;
			showDatePicker(endTitle, true);
			break;
		case R.id.upload_photo_layout:
			showPhotoDialog();
			break;
		case R.id.apply_btn:
			submitForm();
			break;
		}
	}

	private void showPhotoDialog() {
		AlbumPickDialog albumDialog = new AlbumPickDialog(activity);
		albumDialog.setPickListener(new ChoiceListener(this));
		albumDialog.show();
	}

	/**
	 * Launch camera to shoot photo.
	 */
	final void launchCamera() {
		Intent cameraIntent = new Intent();
		cameraIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
		cameraIntent.addCategory(Intent.CATEGORY_DEFAULT);
		cameraImageUri = null;

		boolean isStorageReady = AppUtils.ensureStorageDirectory();
		if (isStorageReady) {
			File imageDir = new File(AppConfig.imageCacheDir);
			if (!imageDir.exists())
				imageDir.mkdirs();
			// A millisecond timestamp gives each capture its own file in the image cache
			// directory.
			cameraImageName = "image_" + System.currentTimeMillis()
					+ ".jpg";
			File file = new File(AppConfig.imageCacheDir, cameraImageName);
			cameraImageUri = Uri.fromFile(file);
			cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
		}
		startActivityForResult(cameraIntent, 7);
	}

	/**
	 * Open gallery to pick photos.
	 */
	final void launchGallery() {
		Intent photoIntent = new Intent(Intent.ACTION_PICK, null);
		photoIntent.setType("image/*");
		startActivityForResult(photoIntent, 3);
	}

	/**
	 * Each check stops at the first empty field and shows its own toast. The photo check relies on
	 * handleImageResult having set the ImageView background. Codes come from label text, so a
	 * region shown as regions[1] yields areaCode "2".
	 */
	private void submitForm() {
		realName = nameEdit.getText().toString();
		passNumber = passNumberEdit.getText().toString();
		String gender = genderText.getText().toString();
		String area = areaText.getText().toString();
		String birth = birthText.getText().toString();
		String endTime = endTimeText.getText().toString();
		String beginTime = beginTimeText.getText().toString();
		Drawable drawable = photoView.getBackground();
		if (realName == null || "".equals(realName)) {
			ToastUtil.showToastRes(activity, R.string.realname_notbe_empty);
			return;
		}
		if (passNumber == null || "".equals(passNumber)) {
			ToastUtil.showToastRes(activity, R.string.passnumber_notbe_empty);
			return;
		}
		if (gender == null || "".equals(gender)) {
			ToastUtil.showToastRes(activity, R.string.gender_notbe_empty);
			return;
		}
		if (area == null || "".equals(area)) {
			ToastUtil.showToastRes(activity, R.string.area_notbe_empty);
			return;
		}
		if (birth == null || "".equals(birth)) {
			ToastUtil.showToastRes(activity, R.string.birth_notbe_empty);
			return;
		}
		if (beginTime == null || "".equals(beginTime)) {
			ToastUtil.showToastRes(activity, R.string.startPass_notbe_empty);
			return;
		}
		if (endTime == null || "".equals(endTime)) {
			ToastUtil.showToastRes(activity, R.string.endPass_notbe_empty);
			return;
		}
		if (drawable == null) {
			ToastUtil.showToastRes(activity, R.string.passPicture_notbe_empty);
			return;
		}
		if (gender.equals(genders[0])) {
			genderCode = "1";
		} else {
			genderCode = "0";
		}
		if (area.equals(regions[0])) {
			areaCode = "1";
		} else if (area.equals(regions[1])) {
			areaCode = "2";
		} else {
			areaCode = "3";
		}
		// Compression runs off the UI thread; the upload starts only from its completion callback.
		new CompressImageTask().execute();
	}

	/**
	 * 上传
	 */
	private void uploadIdentity() {
		if (AppUtils.isBlank(compressedPath)) {
			return;
		}
		LoadingDialogUtil.showLoading(activity);
		RequestFactory.uploadProjectImage(activity, this, compressedPath,
				"15", getUserId());
	}

	private String getUserId() {
		return AppUtils.getString2(activity, "config", "userID");
	}

	private void showDatePicker(String title, boolean isEnd) {
		TimePickerDialog dateDialog = new TimePickerDialog(activity, title,
				isEnd);
		dateDialog.setTimePickerListener(this);
		dateDialog.show(activity);
	}

	private void showOptionPicker(String[] data, Boolean cancelable,
			String title, int checkedItem) {
		LoadingDialogUtil.showSelectDialog(activity, cancelable, data, title,
				checkedItem, new OptionClickListener(this, cancelable));
	}

	/**
	 * Each pick is stored three ways. The joined key is for ordering, the display text is
	 * "year-month", and the request date uses day "01", e.g. "1990-05-01".
	 */
	@Override
	public void onDatePicked(String year, String month) {
		switch (dateField) {
		case 0:
			birthYearMonth = year + month;
			birthText.setText(year + "-" + month);
			dates[0] = year + "-" + month + "-" + "01";
			validateDates(0);
			break;
		case 1:
			beginYearMonth = year + month;
			beginTimeText.setText(year + "-" + month);
			dates[1] = year + "-" + month + "-" + "01";
			validateDates(1);
			break;
		case 2:
			endYearMonth = year + month;
			endTimeText.setText(year + "-" + month);
			dates[2] = year + "-" + month + "-" + "01";
			validateDates(2);
			break;
		}
	}

	/**
	 * A value of 0 means unset, and any pair with an unset side is skipped. The checks run in
	 * order: birth not after begin, birth not after end, begin not after end. The first violation
	 * clears only the date just picked. For example, with birth 199005 set, picking begin 198912
	 * clears the begin date.
	 */
	private void validateDates(int datefield) {
		int birthValue = 0;
		if (birthYearMonth != null && !"".equals(birthYearMonth)) {
			birthValue = Integer.parseInt(birthYearMonth);
		}
		int beginValue = 0;
		if (beginYearMonth != null && !"".equals(beginYearMonth)) {
			beginValue = Integer.parseInt(beginYearMonth);
		}
		int endValue = 0;
		if (endYearMonth != null && !"".equals(endYearMonth)) {
			endValue = Integer.parseInt(endYearMonth);
		}
		// 开始日期早于出生日期，提示用户重新选择，并清空刚选择的日期
		if (birthValue != 0 && beginValue != 0 && birthValue > beginValue) {
			ToastUtil.showToastRes(activity, R.string.begintime_early_birth);
			clearDate(datefield);
			return;
		}
		// 结束日期早于出生日期，提示用户重新选择，并清空刚选择的日期
		if (birthValue != 0 && endValue != 0 && birthValue > endValue) {
			ToastUtil.showToastRes(activity, R.string.endtime_early_birth);
			clearDate(datefield);
			return;
		}
		// 结束日期早于开始日期，提示用户重新选择，并清空刚选择的日期
		if (beginValue != 0 && endValue != 0 && beginValue > endValue) {
			ToastUtil.showToastRes(activity, R.string.endtime_early_begin);
			clearDate(datefield);
			return;
		}
	}

	/**
	 * Resets the display text, the comparison key and the request date together so they stay
	 * consistent.
	 */
	private void clearDate(int type) {
		switch (type) {
		case 0:
			birthText.setText("");
			birthYearMonth = "";
			break;
		case 1:
			beginTimeText.setText("");
			beginYearMonth = "";
			break;
		case 2:
			endTimeText.setText("");
			endYearMonth = "";
			break;
		}
		dates[type] = "";
	}

	/**
	 * The camera branch copies the pending file fields only on RESULT_OK with a known output URI.
	 * The gallery branch gives up when no file path can be resolved.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 7:
			if (Activity.RESULT_OK == resultCode && cameraImageUri != null) {
				imageName = cameraImageName;
				imageUri = cameraImageUri;
				imagePath = cameraImageUri.getPath();
			}
			handleImageResult(resultCode, data, true);
			break;
		case 3:
			if (null != data) {
				String pickedPath = getPathFromUri(data.getData());
				if (pickedPath == null) {
					break;
				}
				imagePath = pickedPath;
				// The name is the text after the last slash: "/sdcard/DCIM/a.jpg" gives "a.jpg".
				// With no slash the index is -1 and the whole path is kept.
				int index = imagePath.lastIndexOf("/");
				imageName = imagePath.substring(index + 1, imagePath.length());
				imageUri = data.getData();
				handleImageResult(resultCode, data, false);
			}
			break;
		}
	}

	/**
	 * Looks up the file path column for the content URI through managedQuery and returns null when
	 * the cursor has no row. getColumnIndexOrThrow throws if the provider lacks that column.
	 */
	protected String getPathFromUri(Uri data) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.managedQuery(data, projection, null, null,
				null);
		int imageIdx = cursor
				.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
		// Without a row, there is no path.
		if (!cursor.moveToFirst()) {
			return null;
		}
		return cursor.getString(imageIdx);
	}

	/**
	 * Decodes imageUri downsampled toward 400 by 400 and rotates it by the angle read from
	 * imagePath. It then saves it, replacing imageName with the saved location. Camera shots are
	 * announced to the media scanner. Setting the bitmap as the background is what lets
	 * submitForm's photo check pass.
	 */
	@SuppressLint("NewApi")
	private void handleImageResult(int resultCode, Intent intent,
			boolean needScan) {
		if (Activity.RESULT_OK == resultCode
				&& AppUtils.ensureStorageDirectory()) {
			// Decoding reads imageUri, so it must already point at the new image. For the camera
			// and the gallery, onActivityResult sets it just before this call.
			photoBitmap = AppUtils.decodeSampledBitmap(activity, imageUri, 400,
					400);
			if (photoBitmap != null && !photoBitmap.isRecycled()) {
				int degree = AppUtils.getImageRotation(imagePath);
				photoBitmap = AppUtils.rotateBitmap(degree, photoBitmap);
				imageName = AppUtils
						.saveBitmapToFile(photoBitmap, imageName);
				if (needScan) {
					Intent scanIntent = new Intent();
					Uri scanUri = Uri.fromFile(new File(imageName));
					scanIntent
							.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
					scanIntent.setData(scanUri);
					activity.sendBroadcast(scanIntent);
				}
				photoView.setBackground(new BitmapDrawable(photoBitmap));
			}
		}

	}

	/**
	 * For an upload only the first returned image entry is used, and the application is sent only
	 * if it is non-null. On application success the host activity is cast to IdentityActivity, so
	 * this fragment must be hosted there.
	 */
	@Override
	public void onSuccess(ApiEndpoint endpoint, Result result) {
		switch (endpoint) {
		case PROJECT_UPLOAD_IMAGE:
			UploadImage image = (UploadImage) result.getData();
			UploadImage.Image identifyImage = image.getImage_data().get(0);
			if (identifyImage != null) {
				submitWithImage(identifyImage);
			}
			break;
		case USER_APPLY:
			((IdentityActivity) activity).reloadAuth();
			break;
		}
	}

	/**
	 * The application sends the form fields gathered by submitForm and onDatePicked with the
	 * uploaded image reference. The second argument is passed as null.
	 */
	private void submitWithImage(UploadImage.Image identifyImage) {
		RequestFactory.authUser(activity, this, identityType, null,
				realName, genderCode, areaCode, passNumber, dates[0],
				dates[1], dates[2], identifyImage.getImage());
	}

	/**
	 * The loading dialog is dismissed before any message so it never stays over an error.
	 */
	@Override
	public void onError(ApiEndpoint endpoint, ErrorResult errorResult) {
		LoadingDialogUtil.dismissLoadingSafely();
		switch (endpoint) {
		case PROJECT_UPLOAD_IMAGE:
			ToastUtil.showToastRes(activity, R.string.uploadimage_fail);
			break;
		case USER_APPLY:
			ToastUtil.showToast(activity, errorResult.getMessage());
			break;
		}
	}

	/**
	 * doInBackground runs on a worker thread and onPostExecute on the UI thread, so the network
	 * request starts from the UI thread.
	 */
	private class CompressImageTask extends AsyncTask<String, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			return compressImage(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onCompressed(result);
		}

		protected Boolean compressImage(String... urls) {
			if (!AppUtils.isEmptyOrNull(imageName)
					&& !imageName.startsWith("http://")) {
				compressedPath = AppUtils
						.compressImageFile(imageName, screenWidth,
								screenHeight, 2000);
			}
			return true;

		}

		/**
		 * The upload starts only when the result is true.
		 */
		protected void onCompressed(Boolean result) {
			super.onPostExecute(result);
			if (result) {
				uploadIdentity();
			}
		}

	}

}
