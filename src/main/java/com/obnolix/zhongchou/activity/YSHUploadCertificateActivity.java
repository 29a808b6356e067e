/*
 * Lets the user collect up to three certificate photos from the camera or an album, shows them in
 * a grid, and uploads them to confirm an offline order. Tapping upload runs CompressAndUploadTask,
 * which fills compressedPaths off the UI thread; uploadAllImages then sends one upload request per
 * compressed file. Each upload response, success or error, increments uploadedCount. When the
 * count matches compressedPaths, the collected URLs are sent in one confirmation request, and its
 * success finishes the screen with the uploaded image ids. The grid adapter shares selectedPaths,
 * which may end with a null placeholder slot; code that hands the list to other screens strips the
 * nulls first.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.PhotoGridAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.multialbum.AlbumActivity;
import com.obnolix.zhongchou.multialbum.PreviewActivity;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.AlbumPickDialog;
import com.obnolix.zhongchou.vo.UploadImage;
import com.obnolix.zhongchou.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

public class YSHUploadCertificateActivity extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoGridAdapter.PhotoActionListener,
        ResponseCallback {

    private ImageView backButton;
    private TextView titleView;
    private TextView uploadButton;
    private MyGridView photoGrid;
    private PhotoGridAdapter photoAdapter;

    private String imageFileName = "";
    private Uri imageUri;
    /**
     * Upper bounds passed to the image compressor for every selected photo.
     */
    private int maxWidth = 480;
    private int maxHeight = 800;

    /**
     * Live list backing the grid adapter, so any change here appears in the grid once
     * setUpGridView rebuilds the adapter.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    private ArrayList<String> compressedPaths = new ArrayList<String>();
    private ArrayList<String> uploadedUrls = new ArrayList<String>();
    private ArrayList<String> uploadedImageIds = new ArrayList<String>();
    /**
     * Counts upload responses of either kind, not successes; allImagesProcessed compares it with
     * compressedPaths.size().
     */
    private int uploadedCount = 0;
    private String orderId;

    /**
     * doInBackground runs compressPhotos on a worker thread, and onPostExecute hands the result
     * back on the UI thread to continue or stop the upload.
     */
    private class CompressAndUploadTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            return compressPhotos(params);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onCompressed(result);
        }

        protected Boolean compressPhotos(String... params) {
            if (selectedPaths == null || selectedPaths.isEmpty()) {
                cancel(true);
                return false;
            }

            // Cleared so a second upload attempt does not resend the files compressed by the
            // first.
            if (compressedPaths != null && !compressedPaths.isEmpty()) {
                compressedPaths.clear();
            }

            long startTime = System.currentTimeMillis();
            for (String selectedPath : selectedPaths) {
                if (AppUtils.isEmptyOrNull(selectedPath) || selectedPath.startsWith("http://")) {
                    continue;
                }
                // A null or empty return means the file could not be compressed, so it is dropped
                // rather than uploaded.
                String compressedPath = AppUtils.compressImageFile(selectedPath, maxWidth, maxHeight, 2000);
                if (!AppUtils.isEmptyOrNull(compressedPath)) {
                    compressedPaths.add(compressedPath);
                }
            }

            Logger.logInfo("YSHUploadCertificateActivity", "图片压缩完成 共" + compressedPaths.size());
            for (String path : compressedPaths) {
                Logger.logInfo("YSHUploadCertificateActivity", "压缩后图片地址:" + path);
            }
            long endTime = System.currentTimeMillis();
            Logger.logInfo("YSHUploadCertificateActivity", "图片压缩耗时->" + (endTime - startTime) + "ms");
            // False when nothing was compressed, for example when every entry was skipped, so
            // onCompressed closes the progress dialog without uploading.
            return !compressedPaths.isEmpty();
        }

        protected void onCompressed(Boolean result) {
            super.onPostExecute(result);
            // Runs on the UI thread, because it is called from onPostExecute, and the network
            // requests start from here.
            if (result) {
                uploadAllImages();
            } else {
                dismissProgressDialog();
            }
        }
    }

    /**
     * Launches the screen for a result, and the order id travels under extra_order_id, which
     * getIntentData reads back in onCreate.
     */
    public static void start(Activity activity, int requestCode, String orderId) {
        Intent intent = new Intent(activity, YSHUploadCertificateActivity.class);
        intent.putExtra("extra_order_id", orderId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysh_upload_certificate);
        // Views are looked up before bindEvent attaches listeners to them, and the order id is
        // read before any upload can need it.
        initViews();
        getIntentData();
        bindEvent();
        setUpGridView();
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.back);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(R.string.upload_certificate);
        uploadButton = (TextView) findViewById(R.id.func_text);
        uploadButton.setText(R.string.upload);
        uploadButton.setVisibility(View.VISIBLE);
        photoGrid = (MyGridView) findViewById(R.id.photos_grid);
    }

    private void getIntentData() {
        orderId = getIntent().getStringExtra("extra_order_id");
    }

    private void setUpGridView() {
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }
        // A null entry leaves a free slot while fewer than three photos are chosen
        if (selectedPaths.isEmpty() || selectedPaths.size() < 3) {
            selectedPaths.add(null);
        }
        // A new adapter is built over the current list on every call, so callers that replace or
        // edit selectedPaths call this to refresh the grid.
        photoAdapter = new PhotoGridAdapter(this, selectedPaths);
        photoGrid.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
    }

    private void bindEvent() {
        backButton.setOnClickListener(this);
        uploadButton.setOnClickListener(this);
        photoGrid.setOnItemClickListener(this);
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
        // Routes responses by endpoint: image uploads feed the per-image bookkeeping, and the
        // order confirmation ends the screen.
        switch (endpoint) {
            case PROJECT_UPLOAD_IMAGE:
                handleImageUpload(result);
                break;
            case YSH_ORDER_CONFIRM_OFFLINE_JSON:
                onUploadCompleted(result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        switch (endpoint) {
            case PROJECT_UPLOAD_IMAGE:
                // A failed upload still counts as a response, so the batch can finish; if some
                // images did succeed, their URLs are still submitted.
                uploadedCount++;
                if (allImagesProcessed()) {
                    if (!uploadedUrls.isEmpty()) {
                        submitUploadedUrls();
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showToastRes(this, R.string.upload_certificate_failed);
                    }
                }
                break;
            case YSH_ORDER_CONFIRM_OFFLINE_JSON:
                dismissProgressDialog();
                // Shown after the dialog is dismissed so the user can retry.
                ToastUtil.showToast(this, "" + error.getMessage());
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.func_text:
                onUploadClicked();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes match the ones used by openPreview (3), openAlbum (4) and openCamera (7).
        switch (requestCode) {
            case 3:
                handlePreviewResult(resultCode, data);
                break;
            case 4:
                handleAlbumResult(resultCode, data);
                break;
            case 7:
                handleCameraResult(resultCode, data);
                break;
            default:
                break;
        }
    }

    private void showPhotoSourceDialog() {
        AlbumPickDialog dialog = new AlbumPickDialog(this);
        dialog.setPickListener(new UploadCertificateChoiceListener(this));
        dialog.show();
    }

    final void openCamera() {
        Intent intent = new Intent();
        intent.setAction("android.media.action.IMAGE_CAPTURE");
        intent.addCategory("android.intent.category.DEFAULT");
        // Without a storage directory no output extra is added and imageUri is not refreshed;
        // handleCameraResult repeats the same storage check.
        if (AppUtils.ensureStorageDirectory()) {
            File parent = new File(AppConfig.imageCacheDir);
            if (!parent.exists()) {
                parent.mkdirs();
            }
            imageFileName = "image_" + System.currentTimeMillis() + ".jpg";
            imageUri = Uri.fromFile(new File(AppConfig.imageCacheDir, imageFileName));
            // The camera app writes the full-size picture to imageUri, which handleCameraResult
            // decodes afterwards.
            intent.putExtra("output", imageUri);
        }
        startActivityForResult(intent, 7);
    }

    final void openAlbum() {
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }
        Intent intent = new Intent(this, AlbumActivity.class);
        // A copy, so the null placeholder stays in selectedPaths for the grid.
        ArrayList<String> selection = new ArrayList<String>(selectedPaths);
        Iterator<String> it = selection.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        // The limit of three matches the grid, which stops offering a placeholder slot once three
        // photos are chosen.
        intent.putExtra("album_images_limit", 3);
        intent.putExtra("selected_path_extra", selection);
        intent.putExtra("from_publish", true);
        startActivityForResult(intent, 4);
    }

    @Override
    public void initSocialSdk() {
        AppUtils.hideSoftKeyboard(this);
        showPhotoSourceDialog();
    }

    @Override
    public void onDelete(int position) {
        openPreview(position);
    }

    private void openPreview(int position) {
        ArrayList<String> photos = new ArrayList<String>();
        photos.addAll(selectedPaths);
        Iterator<String> it = photos.iterator();
        // Because setUpGridView appends the placeholder after the photos, a photo's grid position
        // matches its index in this null-free list, so position_extra points at the tapped photo.
        while (it.hasNext()) {
            if (it.next() == null) {
                it.remove();
            }
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", photos);
        intent.putExtra("all_photos_extra", photos);
        intent.putExtra("album_images_limit", 3);
        intent.putExtra("position_extra", position);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only a real photo opens the preview; a tap on the null placeholder slot does nothing
        // here.
        String selected = (String) ((Adapter) parent.getAdapter()).getItem(position);
        if (selected != null) {
            openPreview(position);
        }
    }

    private void handleCameraResult(int resultCode, Intent data) {
        if (RESULT_OK == resultCode && AppUtils.ensureStorageDirectory()) {
            // Decodes a sampled bitmap bounded by 400 by 400 from the file the camera wrote, then
            // rotates it by the image's recorded rotation before saving.
            Bitmap bitmap = AppUtils.decodeSampledBitmap(this, imageUri, 400, 400);
            if (bitmap == null || bitmap.isRecycled()) {
                return;
            }
            // imageFileName now holds the path returned by saveBitmapToFile, which is the path
            // added to the grid and passed to the media scanner.
            imageFileName = AppUtils.saveBitmapToFile(
                    AppUtils.rotateBitmap(AppUtils.getImageRotation(imageUri.getPath()), bitmap), imageFileName);
            Intent intent = new Intent();
            Uri uri = Uri.fromFile(new File(imageFileName));
            // The media scanner broadcast makes the saved photo visible to gallery apps.
            intent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(uri);
            sendBroadcast(intent);
            // Nulls are removed before appending so the new photo lands ahead of the placeholder;
            // setUpGridView adds a placeholder back if fewer than three photos remain. Example:
            // [a, null] becomes [a, b], then [a, b, null].
            Iterator<String> iterator = selectedPaths.iterator();
            while (iterator.hasNext()) {
                if (iterator.next() == null) {
                    iterator.remove();
                }
            }
            if (!AppUtils.isEmptyOrNull(imageFileName)) {
                selectedPaths.add(imageFileName);
            }
            setUpGridView();
        }
    }

    private void handleAlbumResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The album screen returns the whole new selection, which replaces the old list;
            // setUpGridView also handles a null list here.
            selectedPaths = (ArrayList<String>) data.getSerializableExtra("selected_path_extra");
            setUpGridView();
        }
    }

    private void handlePreviewResult(int resultCode, Intent data) {
        // The preview screen reports a changed selection with result code 1006 rather than
        // RESULT_OK.
        if (resultCode == 1006 && data != null) {
            selectedPaths = (ArrayList<String>) data.getSerializableExtra("selected_path_extra");
            setUpGridView();
        }
    }

    private void onUploadClicked() {
        // Checking the first entry catches a list holding only the placeholder. Example: [null]
        // shows the please-select toast and starts no task.
        if (selectedPaths == null || selectedPaths.isEmpty() || selectedPaths.get(0) == null) {
            ToastUtil.showToastRes(this, R.string.please_select_photos);
            return;
        }
        showProgressDialog();
        new CompressAndUploadTask().execute(new String[0]);
    }

    private void uploadAllImages() {
        // Counters and result lists are reset so a retry after a partial failure starts from zero.
        uploadedCount = 0;
        uploadedImageIds.clear();
        if (uploadedUrls != null) {
            uploadedUrls.clear();
        } else {
            uploadedUrls = new ArrayList<String>();
        }
        for (String compressedPath : compressedPaths) {
            // Requests run asynchronously, and each one reports back through onSuccess or onError
            // with PROJECT_UPLOAD_IMAGE.
            RequestFactory.uploadProjectImage(this, this, compressedPath, "13", getLoginUserId());
        }
    }

    private String getLoginUserId() {
        return AppUtils.getString2(this, "config", "userID");
    }

    private void handleImageUpload(Result result) {
        // Counted first so every exit below, including the empty-data ones, moves the batch toward
        // completion; without that the progress dialog would never close.
        uploadedCount++;
        UploadImage uploadImage = (UploadImage) result.getData();
        if (uploadImage == null) {
            if (allImagesProcessed()) {
                if (!uploadedUrls.isEmpty()) {
                    submitUploadedUrls();
                } else {
                    dismissProgressDialog();
                    ToastUtil.showCenteredToastRes(this, R.string.upload_certificate_failed);
                }
            }
            return;
        }

        ArrayList<UploadImage.Image> imageInfos = uploadImage.getImage_data();
        if (imageInfos == null || imageInfos.isEmpty()) {
            if (allImagesProcessed()) {
                if (!uploadedUrls.isEmpty()) {
                    submitUploadedUrls();
                } else {
                    dismissProgressDialog();
                    ToastUtil.showCenteredToastRes(this, R.string.upload_certificate_failed);
                }
            }
            return;
        }

        String imageUrl = imageInfos.get(0).getImage();
        // Duplicate URLs are skipped, and an id is recorded only for tagged results, so
        // uploadedImageIds can be shorter than uploadedUrls.
        if (!uploadedUrls.contains(imageUrl)) {
            uploadedUrls.add(imageUrl);
            if (result instanceof Result.TaggedResult) {
                Result.TaggedResult taggedResult = (Result.TaggedResult) result;
                uploadedImageIds.add(taggedResult.getTag());
            }
        }

        // Example: two compressed files, one succeeding and one failing, bring uploadedCount to 2,
        // so the single collected URL is still submitted.
        if (allImagesProcessed()) {
            if (!uploadedUrls.isEmpty()) {
                submitUploadedUrls();
            } else {
                dismissProgressDialog();
                ToastUtil.showCenteredToastRes(this, R.string.upload_certificate_failed);
            }
        }
    }

    private void submitUploadedUrls() {
        if (uploadedUrls == null || uploadedUrls.isEmpty()) {
            return;
        }
        String pics = joinUploadedUrls();
        // The confirmation response arrives through onSuccess or onError under
        // YSH_ORDER_CONFIRM_OFFLINE_JSON.
        RequestFactory.confirmOfflineOrder(this, this, orderId, pics);
    }

    private String joinUploadedUrls() {
        if (uploadedUrls == null || uploadedUrls.isEmpty()) {
            // Returning early also keeps the substring below from getting a negative end index on
            // an empty buffer.
            return "";
        }
        StringBuffer buffer = new StringBuffer();
        for (String str : uploadedUrls) {
            buffer.append(str).append(",");
        }
        // Drops the trailing comma. Example: u1 and u2 build "u1,u2," and return "u1,u2".
        return buffer.substring(0, buffer.length() - 1);
    }

    // True once every compressed image has had an upload response, success or failure
    private boolean allImagesProcessed() {
        return compressedPaths != null && compressedPaths.size() == uploadedCount;
    }

    private void onUploadCompleted(Result result) {
        finishWithResult();
    }

    private void finishWithResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_upload_success", true);
        // The caller receives the success flag and the ids collected from tagged upload results.
        intent.putExtra("extra_upload_images", uploadedImageIds);
        setResult(RESULT_OK, intent);
        finish();
    }
}
