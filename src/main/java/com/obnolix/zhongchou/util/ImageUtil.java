/*
 * Helps pages that take a photo or pick images. showPhotoPopup opens a bottom popup and dims the
 * window; its buttons start the camera (request code 1) or the image selector (request code 2),
 * and dismissing it restores the window. getPathFromIntent turns a returned Uri into a file path.
 * readRotatedBitmap loads a downsampled bitmap turned upright from its EXIF data, with
 * calculateSampleSize choosing the downsampling factor. saveBitmap writes a bitmap out as a JPEG.
 */
package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.activity.ImageSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtil {
	/**
	 * Returns null when the intent or its Uri is null. Otherwise file Uris give their path
	 * directly, KitKat and later go through UriPathUtil, and older versions read the MediaStore
	 * DATA column of the first row of the query.
	 */
	public static String getPathFromIntent(Intent data, BaseActivity baseActivity) {
		String imagePath = null;
		if (data != null) {
			Uri uri = data.getData();
			if (uri != null) {
				String scheme = uri.getScheme();
				if (scheme.equals("file")) {
					imagePath = uri.getPath();
				} else if (UriPathUtil.isKitKatOrLater()) {
					imagePath = UriPathUtil.getPath(baseActivity, uri);
				} else {
					String[] projection = { MediaStore.Images.Media.DATA };
					Cursor cursor = baseActivity.managedQuery(uri, projection, null, null, null);
					if (cursor != null) {
						int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
						cursor.moveToFirst();
						imagePath = cursor.getString(columnIndex);
					}
				}
			}
		}
		return imagePath;
	}

	/**
	 * The popup dims the activity window to alpha 0.7, and PopupDismissListener puts it back to
	 * 1.0 whenever the popup closes, whichever button or outside touch caused it.
	 */
	public static void showPhotoPopup(final BaseActivity activity, View parentView, final File photoFile) {
		LinearLayout sPView1 = (LinearLayout) View.inflate(activity, R.layout.addtopic_pop, null);
		final PopupWindow popupWindow = new PopupWindow(sPView1, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(new PopupDismissListener(activity));
		sPView1.findViewById(R.id.pop_camera).setOnClickListener(new PhotoClickListener(activity, photoFile, popupWindow));
		sPView1.findViewById(R.id.pop_pick).setOnClickListener(new PickClickListener(activity, popupWindow));
		sPView1.findViewById(R.id.pop_cancel).setOnClickListener(new CancelClickListener(popupWindow));
		// A transparent background together with focusable and outside-touchable settings lets a
		// touch outside the popup dismiss it.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(R.style.bottom_up_down_style);
		Window window = activity.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.alpha = 0.7f;
		window.setAttributes(params);
		popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

	}

	public static void startImageSelector(BaseActivity activity) {
		// Clears the shared selection first, so the selector opens with nothing chosen.
		SelectionManager.getInstance().clearSelection();
		Intent intent = new Intent(activity, ImageSelectorActivity.class);
		activity.startActivityForResult(intent, 2);
	}

	public static void startCamera(Activity activity, File imagepath) {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("orientation", 0);
		// The camera writes its full image to this file rather than returning it in the result
		// intent.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imagepath));
		activity.startActivityForResult(intent, 1);
	}

	/**
	 * Returns null if reading or decoding throws, because the exception is caught and only
	 * printed.
	 */
	public static Bitmap readRotatedBitmap(File file) {
		Bitmap bitmap = null;
		try {
			//読み込み画像の向きを調整
			ExifInterface exif = new ExifInterface(file.getPath());
			int rotation = 0;
			// Orientations other than 90, 180 and 270 leave the rotation at 0, so no rotation is
			// done.
			switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					rotation = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					rotation = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					rotation = 270;
					break;
			}

			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode reads only the image size, which calculateSampleSize needs, and
			// loads no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			// Aims at no more than 480 × 480 pixels. Example: a 4000 × 3000 photo gives a raw
			// factor of 8, so it is decoded at 500 × 375.
			options.inSampleSize = calculateSampleSize(options, -1, 480 * 480);
			options.inJustDecodeBounds = false;
			bitmap = BitmapFactory.decodeFile(file.getPath(), options);

			if (rotation > 0) {
				android.graphics.Matrix matrix = new android.graphics.Matrix();
				matrix.setRotate(rotation);
				Bitmap sizedBitmap = Bitmap.createBitmap(bitmap, 0, 0, options.outWidth, options.outHeight, matrix, true);
				if (sizedBitmap != null) {
					// The unrotated bitmap is recycled only when the rotated copy was created.
					bitmap.recycle();
					bitmap = sizedBitmap;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return bitmap;
	}

	public static void saveBitmap(File outputFile, Bitmap bitmap) throws IOException {
		// The stream is closed in finally even if compress or flush throws, and the IOException
		// still reaches the caller.
		FileOutputStream out = new FileOutputStream(outputFile);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * Small factors are rounded up to a power of two and larger ones to a multiple of 8. Example:
	 * 5 becomes 8, and 13 becomes (13 + 7) / 8 × 8 = 16.
	 */
	public static int calculateSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		int initialSize = computeRawSampleSize(options, minSideLength, maxNumOfPixels);
		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	private static int computeRawSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		double w = options.outWidth;
		double h = options.outHeight;
		// A value of -1 means no limit. lowerBound is the smallest factor for which the image fits
		// in maxNumOfPixels. upperBound keeps both sides at least minSideLength and defaults to
		// 128.
		int lowerBound = (maxNumOfPixels == -1) ? 1 : (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		int upperBound = (minSideLength == -1) ? 128 : (int) Math.min(Math.floor(w / minSideLength),
				Math.floor(h / minSideLength));
		if (upperBound < lowerBound) {
			// return the larger one when there is no overlapping zone.
			return lowerBound;
		}
		if ((maxNumOfPixels == -1) && (minSideLength == -1)) {
			return 1;
		} else if (minSideLength == -1) {
			return lowerBound;
		} else {
			return upperBound;
		}
	}
}
