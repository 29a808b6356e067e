/*
 * Composes and sends a topic post made of text, up to six photos and an optional city. Photos
 * enter selectedPaths from the camera, the album picker or the preview screen, and
 * refreshPhotoGrid redraws the grid with a trailing null cell used as the add slot. Tapping send
 * runs publish, which checks length and login; PublishTask then compresses local photos off the
 * main thread, and uploadImages sends one request per file. Every upload response, success or
 * error, bumps uploadCount until allImagesUploaded lets submitTopic send the text with the joined
 * URLs. A Baidu LocationClient started in onCreate fills city through LocationListener, and the
 * location toggle decides whether that city is sent.
 */
package com.obnolix.zhongchou.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.PhotoGridAdapter;
import com.obnolix.zhongchou.api.ErrorResult;
import com.obnolix.zhongchou.api.RequestFactory;
import com.obnolix.zhongchou.api.Result;
import com.obnolix.zhongchou.api.ResponseCallback;
import com.obnolix.zhongchou.emoji.EmojiconEdit;
import com.obnolix.zhongchou.multialbum.AlbumActivity;
import com.obnolix.zhongchou.multialbum.PreviewActivity;
import com.obnolix.zhongchou.util.AppConfig;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.LoadingDialogs;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;
import com.obnolix.zhongchou.view.AlbumPickDialog;
import com.obnolix.zhongchou.vo.UploadImage;
import com.obnolix.zhongchou.widget.MyGridView;
import com.obnolix.zhongchou.widget.SquareEmojiView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 发布话题
 */
public class PublishTopicActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PhotoGridAdapter.PhotoActionListener, ResponseCallback,
        SquareEmojiView.EditTextClickListener {
    private TextView tagText; // 话题标签
    private ImageView backButton; // 返回按钮
    private ImageView locationState; // 定位
    private ImageView locationIcon; // 定位icon
    private TextView locationCityText; // 定位文字
    private View locationProgress; // 定位进度条
    private TextView titleText;
    private TextView funcText;
    /**
     * Topic label from the launching intent's "tag" extra; it is shown between # marks, sent as
     * the topic's tag, and may be null.
     */
    private String tag;
    private ImageView albumButton;
    private ImageView emojiButton;
    private EmojiconEdit contentEdit;
    private SquareEmojiView emojiView;
    private MyGridView photosGrid;
    private PhotoGridAdapter photoAdapter;
    // 拍照相关
    private Uri cameraUri;
    /**
     * Shared by the grid, album, preview and publish code. Besides real paths it may hold a null
     * entry appended by refreshPhotoGrid as the add-photo cell, so readers skip or strip nulls.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>(); // 已选择的图片url
    /**
     * Filename of the pending camera shot; handleCameraResult overwrites it with whatever
     * saveBitmapToFile returns and adds that to selectedPaths as a path.
     */
    private String cameraImageName = "";
    private ProgressDialog progressDialog; // 提交进度对话框
    /**
     * Tracks whether the emoji panel was opened through toggleEmoji, so the next tap knows whether
     * to close it and bring back the keyboard.
     */
    private boolean emojiVisible = false;

    /**
     * Switches the location row between four states: 0 shows the no-address label, 1 shows only
     * the spinner while locating, 2 shows the failure label and 3 shows the given city. The icon
     * is selected only in state 3, so its look marks a successful fix. Text is read only for type
     * 3, and any other type leaves the views unchanged.
     */
    private void showLocationText(int type, String text) {
        switch (type) {
            case 0: //不显示地址
                locationProgress.setVisibility(View.INVISIBLE);
                locationIcon.setVisibility(View.VISIBLE);
                locationCityText.setVisibility(View.VISIBLE);
                locationIcon.setSelected(false);
                locationCityText.setText("不显示地址");
                break;
            case 1://正在定位
                locationProgress.setVisibility(View.VISIBLE);
                locationIcon.setVisibility(View.INVISIBLE);
                locationCityText.setVisibility(View.INVISIBLE);
                break;
            case 2://定位失败
                locationIcon.setVisibility(View.VISIBLE);
                locationProgress.setVisibility(View.INVISIBLE);
                locationCityText.setVisibility(View.VISIBLE);
                locationIcon.setSelected(false);
                locationCityText.setText("定位失败");
                break;
            case 3://定位成功
                locationIcon.setVisibility(View.VISIBLE);
                locationProgress.setVisibility(View.INVISIBLE);
                locationCityText.setVisibility(View.VISIBLE);
                locationIcon.setSelected(true);
                locationCityText.setText(text);
                break;
        }
    }

    /**
     * Mirrors the selected state of the location toggle, so onClick can alternate between
     * cancelLocation and requestLocation.
     */
    private boolean locationEnabled=true;

    /**
     * Puts the row into the locating state and asks the client for a fix, whose result arrives
     * later through LocationListener.onReceiveLocation. locationClient must already exist, because
     * start() is called on it directly.
     */
    public void requestLocation() {
        //显示定位中
        showLocationText(1, null);
        locationClient.start();
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.requestLocation();
        } else
            Logger.logDebug("log", "locClient is null or not started");
    }

    /**
     * Used when the user turns location off: it shows the no-address label and stops the client so
     * no further fixes update city. city keeps its last value, but submitTopic ignores it while
     * the toggle is deselected.
     */
    public void cancelLocation() {
        //取消定位
        showLocationText(0, null);

        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        } else
            Logger.logDebug("log", "locClient is null or not started");
    }

    /**
     * Target size for image compression in PublishTask; initViews replaces these defaults with the
     * real display size.
     */
    private int screenWidth = 480; // 屏幕分辨率
    private int screenHeight = 800;
    /**
     * Filled by PublishTask with one path per successfully compressed local photo; its size is the
     * number of upload responses that must arrive before submitTopic runs.
     */
    private ArrayList<String> compressedPaths = new ArrayList<String>(); // 压缩后的图片地址
    /**
     * URLs returned by successful uploads, kept free of duplicates; joinUploadedUrls joins them
     * for submitTopic.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<String>(); // 已上传的图片
    /**
     * Counts upload responses of either outcome, not successes, so a failed upload still lets the
     * publish finish.
     */
    private int uploadCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_topic);
        // The activity may be destroyed while the camera app is in front, so the pending shot's
        // Uri and filename are restored here before handleCameraResult needs them.
        if (savedInstanceState != null) {
            cameraUri = savedInstanceState.getParcelable("camera_uri");
            String savedName = savedInstanceState.getString("camera_image_name");
            if (savedName != null) {
                cameraImageName = savedName;
            }
        }
        // Views are bound before startLocation because its first requestLocation call immediately
        // updates the location row.
        initViews();
        startLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("camera_uri", cameraUri);
        outState.putString("camera_image_name", cameraImageName);
    }

    private LocationClient locationClient;
    private String city;

    /**
     * Builds the client in battery-saving mode with address output enabled, since LocationListener
     * reads location.getAddress().city; the registered listener receives each fix. The first
     * request follows right away.
     */
    private void startLocation() {
        locationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
        locationClient.registerLocationListener(new LocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        locationClient.setLocOption(option);
        locationClient.start();
        requestLocation();
    }

    private void initViews() {
        // A null tag leaves the label empty.
        tag = getIntent().getStringExtra("tag");
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        backButton = (ImageView) findViewById(R.id.back);
        titleText = (TextView) findViewById(R.id.title);
        titleText.setText(R.string.publish_topic);
        funcText = (TextView) findViewById(R.id.func_text);
        funcText.setText(R.string.send);
        funcText.setVisibility(View.VISIBLE);
        photosGrid = (MyGridView) findViewById(R.id.photos_grid);
        contentEdit = (EmojiconEdit) findViewById(R.id.content_edit);
        emojiView = (SquareEmojiView) findViewById(R.id.emoji_view);
        emojiView.setEmojiEditText(contentEdit);
        emojiView.setOnEditTextClickListener(this);
        albumButton = (ImageView) findViewById(R.id.album_img);
        emojiButton = (ImageView) findViewById(R.id.emoji_img);
        tagText = (TextView) findViewById(R.id.tag);
        tagText.setText(tag == null ? "" : "#" + tag + "#");

        locationState = (ImageView) findViewById(R.id.location_state);
        locationIcon = (ImageView) findViewById(R.id.location_icon);
        locationCityText = (TextView) findViewById(R.id.location_city);
        locationProgress = findViewById(R.id.location_progress);

        // Both icons start selected, matching locationEnabled being true and the request that
        // startLocation makes next.
        locationIcon.setSelected(true);
        locationState.setSelected(true);

        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        funcText.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        emojiButton.setOnClickListener(this);
        photosGrid.setOnItemClickListener(this);
        locationState.setOnClickListener(this);
    }

    // 刷新GridView
    private void refreshPhotoGrid() {
        contentEdit.hideKeyboard();
        emojiView.setVisibility(View.GONE);
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }
        // Appends the add-photo cell only while there are fewer than six entries: three photos
        // give four cells, and six photos give none. handleCameraResult strips the old null first,
        // because a null left in the list would count toward the six and a second one would be
        // added.
        if (selectedPaths.isEmpty() || selectedPaths.size() < 6) {
            selectedPaths.add(null);
        }
        // A new adapter is built on every refresh rather than updating the old one, and this
        // activity is attached as its photo action listener.
        photoAdapter = new PhotoGridAdapter(this, selectedPaths);
        photosGrid.setAdapter(photoAdapter);
        photoAdapter.setListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                // Location is stopped here, after send and in onBackPressed, so the client stops
                // when the screen is left.
                stopLocation();
                AppUtils.hideSoftKeyboard(this);
                break;
            case R.id.location_state:
                // Alternates between turning location off and requesting a new fix. submitTopic
                // later checks the selected state of locationState to decide whether city is sent.
                if (locationEnabled){
                    cancelLocation();
                    locationEnabled=false;
                    locationState.setSelected(false);
                }else{
                    requestLocation();
                    locationState.setSelected(true);
                    locationEnabled=true;
                }
                break;
            case R.id.func_text:
                // stopLocation runs after publish returns whether or not publish passed its
                // checks, so a rejected send also ends location updates.
                publish();
                stopLocation();
                break;
            case R.id.album_img:
                // With six photos chosen the button does nothing; otherwise the keyboard and emoji
                // panel are closed before the picker dialog opens.
                if (!hasFullPhotos()) {
                    contentEdit.hideKeyboard();
                    emojiView.setVisibility(View.GONE);
                    emojiVisible = false;
                    emojiButton.setImageResource(R.drawable.add_emoj);
                    showPhotoPickerDialog();
                }
                break;
            case R.id.emoji_img:
                toggleEmoji();
                break;
        }
    }

    /**
     * Has no null check and relies on startLocation having created the client in onCreate.
     */
    private void stopLocation() {
        //停止定位
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * Counts only non-empty entries so the null add cell is not taken for a photo; five photos
     * plus the placeholder give 5, and the picker stays available.
     */
    private boolean hasFullPhotos() {
        boolean full = false;
        if (selectedPaths != null && !selectedPaths.isEmpty()) {
            int count = 0;
            for (String path : selectedPaths) {
                if (!AppUtils.isEmptyOrNull(path)) {
                    count++;
                }
            }
            if (count >= 6) {
                full = true;
            }
        }
        return full;
    }

    private void publish() {
        String content = contentEdit.getText().toString();
        // Content shorter than ten UTF-16 chars is rejected with a hint before any login check.
        if (AppUtils.isEmptyOrNull(content) || content.length() < 10) {
            ToastUtil.showToastRes(this, R.string.publish_topic_hint);
            return;
        }
        Logger.logInfo("PublishTopicActivity", "content->" + content);
        if (checkLogin()) {
            // 隐藏软键盘
            AppUtils.hideSoftKeyboard(this);
            if (emojiView.getVisibility() == View.VISIBLE) {
                emojiView.setVisibility(View.GONE);
            }
            // The dialog stays up until a success or error callback dismisses it.
            showProgress(R.string.wait_plase, false);
            // A non-empty list, even one holding only the null add cell, goes through PublishTask,
            // where compression finds nothing and submitTopic runs without images. An empty list
            // goes straight to submitTopic.
            if (selectedPaths != null && !selectedPaths.isEmpty() && selectedPaths.size() > 0) {
                new PublishTask().execute(new String[0]);
            } else {
                submitTopic();
            }
        }
    }

    private void toggleEmoji() {
        // Taps that AppUtils.isRapidClick flags are ignored. Otherwise the call swaps between the
        // panel and the keyboard and switches the button icon to match.
        if (!AppUtils.isRapidClick()) {
            if (emojiVisible) {
                emojiVisible = false;
                emojiView.setVisibility(View.GONE);
                emojiButton.setImageResource(R.drawable.add_emoj);
                contentEdit.showKeyboard();
            } else {
                emojiVisible = true;
                emojiButton.setImageResource(R.drawable.emoji_soft);
                emojiView.setVisibility(View.VISIBLE);
                contentEdit.hideKeyboard();
            }
        }
    }

    // 预览、相册、拍照后回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match those used by openPreview (3), openAlbum (4) and openCamera (7);
        // other codes are ignored.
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
        }
    }

    // 打开照相机
    final void openCamera() {
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // A target file such as image_<millis>.jpg in AppConfig.imageCacheDir is named only when
        // storage is usable. It is passed as EXTRA_OUTPUT so the camera writes the image there,
        // and its Uri is kept for handleCameraResult.
        if (AppUtils.ensureStorageDirectory()) {
            File dir = new File(AppConfig.imageCacheDir);// 创建文件夹用于存储照片
            if (!dir.exists()) {
                dir.mkdirs();
            }
            cameraImageName = "image_" + System.currentTimeMillis() + ".jpg";
            cameraUri = Uri.fromFile(new File(AppConfig.imageCacheDir, cameraImageName));
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        }
        startActivityForResult(captureIntent, 7);
    }

    // 处理拍照后返回的数据
    private void handleCameraResult(int resultCode, Intent data) {
        // Decodes the shot from cameraUri sampled for 400 by 400, rotates it by the angle read
        // from the file and saves it again. The saved result, not the raw capture, becomes the
        // photo added to the list.
        if (RESULT_OK == resultCode && AppUtils.ensureStorageDirectory()) { // 确保存储设备有效
            Bitmap bitmap = AppUtils.decodeSampledBitmap(this, cameraUri, 400, 400);
            if (bitmap != null && !bitmap.isRecycled()) {
                int degree = AppUtils.getImageRotation(cameraUri.getPath());
                bitmap = AppUtils.rotateBitmap(degree, bitmap);
                cameraImageName = AppUtils.saveBitmapToFile(bitmap, cameraImageName);
                // 通知图库更新
                Intent mediaScanIntent = new Intent();
                // The media scan broadcast lets the gallery see the saved file.
                Uri uri = Uri.fromFile(new File(cameraImageName));
                mediaScanIntent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(uri);
                sendBroadcast(mediaScanIntent);
                // Nulls are removed before appending so the new photo lands before the add cell,
                // which refreshPhotoGrid adds back at the end.
                for (Iterator it = selectedPaths.iterator(); it.hasNext(); ) {
                    if (it.next() == null) {
                        it.remove();
                    }
                }
                if (!AppUtils.isEmptyOrNull(cameraImageName)) { // 将拍照的图片加入当前图片列表
                    selectedPaths.add(cameraImageName);
                }
                refreshPhotoGrid();
            }
        }
    }

    /**
     * 从相册返回
     */
    private void handleAlbumResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            // The album screen returns the whole selection, which replaces the list rather than
            // being merged. A missing extra leaves selectedPaths null, and refreshPhotoGrid then
            // turns it into an empty list.
            selectedPaths = (ArrayList<String>) data.getSerializableExtra("selected_path_extra");
            refreshPhotoGrid();
        }
    }

    final void openAlbum() {
        if (selectedPaths == null) { //可选图片不能为空
            selectedPaths = new ArrayList<String>();
        }
        Intent intent = new Intent(this, AlbumActivity.class);
        // absolutePaths is the same list object as selectedPaths, so removing nulls here also
        // drops the add cell from the field before the selection is handed to AlbumActivity.
        ArrayList<String> absolutePaths = selectedPaths;
        for (Iterator it = absolutePaths.iterator(); it.hasNext(); ) {
            if (it.next() == null) {
                it.remove();
            }
        }
        intent.putExtra("selected_path_extra", absolutePaths);
        intent.putExtra("from_publish", true);
        startActivityForResult(intent, 4);
    }

    /**
     * Hides the keyboard, then opens the same photo picker dialog as the album button.
     */
    @Override
    public void initSocialSdk() {
        // 隐藏软键盘
        AppUtils.hideSoftKeyboard(this);
        showPhotoPickerDialog();
    }

    // 选择图片
    private void showPhotoPickerDialog() {
        // The dialog's choices are handled by a PublishTopicChoiceListener built with this
        // activity.
        AlbumPickDialog pickDialog = new AlbumPickDialog(this);
        pickDialog.setPickListener(new PublishTopicChoiceListener(this));
        pickDialog.show();
    }

    /**
     * 放大预览
     */
    private void openPreview(int current) {
        // A copy is used so that stripping the null add cell leaves selectedPaths unchanged. The
        // same stripped list is sent as both the selection and the full set, and current indexes
        // into it.
        ArrayList<String> photos = new ArrayList<String>();
        photos.addAll(selectedPaths);
        // 判断photos中是否有null,如果有则移除
        for (Iterator iterator = photos.iterator(); iterator.hasNext(); ) {
            Object photo = iterator.next();
            if (photo == null) {
                iterator.remove();
            }
        }
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", photos);
        intent.putExtra("all_photos_extra", photos);
        intent.putExtra("position_extra", current);
        startActivityForResult(intent, 3);
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The null add cell opens no preview. For real cells the grid position is passed on
        // unchanged, which lines up with the stripped list when the add cell is the trailing
        // entry.
        if ((String) ((Adapter) adapterView.getAdapter()).getItem(i) != null) {
            openPreview(i);
        }
    }

    private void handlePreviewResult(int resultCode, Intent data) {
        // Only result code 1006 from PreviewActivity carries an updated selection, which replaces
        // selectedPaths before the grid is redrawn.
        if (resultCode == 1006 && data != null) {
            selectedPaths = (ArrayList) data.getSerializableExtra("selected_path_extra");
            refreshPhotoGrid();
        }
    }

    @Override
    public void onBackPressed() {
        // System back first closes an open emoji panel; only the next press stops location and
        // leaves.
        if (emojiView.getVisibility() == View.VISIBLE) { //收起表情
            emojiView.setVisibility(View.GONE);
            emojiVisible = false;
            emojiButton.setImageResource(R.drawable.add_emoj);
        } else {
            stopLocation();
            super.onBackPressed();
        }
    }

    // 开始上传照片
    private void uploadImages() {
        // The counter and URL list are reset first so a repeated send does not mix in results from
        // an earlier attempt. Each request reports back through onSuccess or onError with
        // PROJECT_UPLOAD_IMAGE.
        uploadCount = 0;
        if (uploadedUrls != null) {
            uploadedUrls.clear();
        } else {
            uploadedUrls = new ArrayList<String>();
        }
        for (String path : compressedPaths) {
            RequestFactory.uploadProjectImage(this, this, path, "16", getLoginUserId());
        }
    }

    /**
     * 是否全部图片已上传完
     */
    private boolean allImagesUploaded() {
        // With three compressed files, two successes and one error bring uploadCount to 3 and this
        // becomes true, so submitTopic runs with two URLs.
        return compressedPaths != null && compressedPaths.size() == uploadCount;
    }

    /**
     * 提交话题
     */
    private void submitTopic() {
        // imageUrls is an empty string when nothing was uploaded. city is sent only while the
        // location toggle is selected and city is not blank; otherwise null goes in its place.
        String imageUrls = joinUploadedUrls();
        if (locationState.isSelected()) {
            RequestFactory.addTopic(this, this, tag, AppUtils.isBlank(city) ? null : city, contentEdit.getText().toString(), imageUrls);
        } else {
            RequestFactory.addTopic(this, this, tag, null, contentEdit.getText().toString(), imageUrls);
        }
    }

    @Override
    public void onSuccess(RequestFactory.ApiEndpoint endpoint, Result result) {
        // One callback serves both endpoints, and any other endpoint is ignored.
        switch (endpoint) {
            case PROJECT_UPLOAD_IMAGE:
                onImageUploaded(result);
                break;
            case ADD_TOPIC:
                onTopicAdded(result);
                break;
        }
    }

    @Override
    public void onError(RequestFactory.ApiEndpoint endpoint, ErrorResult error) {
        switch (endpoint) {
            case PROJECT_UPLOAD_IMAGE:
                // A failed upload still counts as a response. If it is the last one, the topic is
                // sent with the URLs that did succeed, or the publish fails when none did.
                uploadCount++;
                if (allImagesUploaded()) {
                    if (!uploadedUrls.isEmpty()) {
                        submitTopic();
                    } else {
                        dismissProgressDialog();
                        ToastUtil.showToastRes(this, R.string.add_topic_fail);
                    }
                }
                break;
            case ADD_TOPIC:
                // Shows the server's message when there is one, otherwise the generic failure
                // text.
                dismissProgressDialog();
                String message = error.getMessage();
                ToastUtil.showToast(this, AppUtils.isEmptyOrNull(message) ? getString(R.string.add_topic_fail) : message);
                break;
        }
    }

    private void onTopicAdded(Result result) {
        // Reports RESULT_OK to the caller, then closes this screen.
        dismissProgressDialog();
        ToastUtil.showToastRes(this, R.string.add_topic_success);
        setResult(RESULT_OK);
        finish();
    }

    private void onImageUploaded(Result result) {
        // The response is counted before the payload is inspected, so a missing or empty payload
        // still moves toward completion. Only the first entry of image_data is used, and a URL
        // already in uploadedUrls is not added again. Each branch ends with the same completion
        // check as onError.
        uploadCount++;
        UploadImage uploadImages = (UploadImage) result.getData();
        if (uploadImages == null) {
            if (allImagesUploaded()) { // 当全部图片上传完,先检查是否有上传成功的图片
                if (!uploadedUrls.isEmpty()) { // 如果有，则继续提交其他资料
                    submitTopic();
                } else { // 如果没有，则提示发布失败
                    dismissProgressDialog();
                    ToastUtil.showCenteredToastRes(this, R.string.add_topic_fail);
                }
            }
        } else {
            ArrayList<UploadImage.Image> data = uploadImages.getImage_data();
            if (data == null || data.isEmpty()) {
                if (allImagesUploaded()) { // 当全部图片上传完,先检查是否有上传成功的图片
                    if (!uploadedUrls.isEmpty()) { // 如果有，则继续提交其他资料
                        submitTopic();
                    } else { // 如果没有，则提示发布失败
                        dismissProgressDialog();
                        ToastUtil.showCenteredToastRes(this, R.string.add_topic_fail);
                    }
                }
                return;
            }
            UploadImage.Image image = data.get(0);
            String url = image.getImage();
            if (!uploadedUrls.contains(url)) {
                uploadedUrls.add(url);
            }
            if (allImagesUploaded()) { // 当全部图片上传完,先检查是否有上传成功的图片
                if (!uploadedUrls.isEmpty()) { // 如果有，则继续提交其他资料
                    submitTopic();
                } else { // 如果没有，则提示发布失败
                    dismissProgressDialog();
                    ToastUtil.showCenteredToastRes(this, R.string.add_topic_fail);
                }
            }
        }
    }

    // 是否已登陆,如果未登录,跳转登录页
    private boolean checkLogin() {
        // The token is read from the "config" preferences. When it is empty or missing,
        // LoginNumberActivity opens and publish stops, so the user must send again after logging
        // in.
        final String token = AppUtils.getString2(PublishTopicActivity.this, "config", "token");
        boolean isLogined = !AppUtils.isEmptyOrNull(token);
        if (!isLogined) {
            startActivity(new Intent(this, LoginNumberActivity.class));
        }
        return isLogined;
    }

    private String getLoginUserId() {
        return AppUtils.getString2(PublishTopicActivity.this, "config", "userID");
    }

    protected void showProgress(int msgId, boolean touch) {
        // The dialog is created once and reused, so msgId and touch take effect only on the first
        // call.
        if (progressDialog == null) {
            progressDialog = LoadingDialogs.createLoadingDialog(this, msgId, touch);
        }
        progressDialog.show();
    }

    @Override
    public void dismissProgressDialog() {
        // Does nothing when no dialog exists or it is already hidden, so both success and error
        // paths can call it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    // 已上传图片地址以逗号拼接,没有则返回空串
    private String joinUploadedUrls() {
        if (uploadedUrls != null && !uploadedUrls.isEmpty()) {
            StringBuffer imgIds = new StringBuffer();
            for (String url : uploadedUrls) {
                imgIds.append(url);
                imgIds.append(",");
            }
            // Each URL gets a trailing comma and the final one is cut off, so a and b become
            // "a,b".
            return imgIds.substring(0, imgIds.length() - 1);
        }
        return "";
    }

    /**
     * Raw AsyncTask that runs compressImages on a background thread and hands its Boolean to
     * onCompressed on the main thread.
     */
    private class PublishTask extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            return compressImages((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onCompressed((Boolean) result);
        }

        /**
         * 压缩图片
         */
        protected Boolean compressImages(String... params) {
            // Cancelling makes AsyncTask call onCancelled instead of onPostExecute, so
            // onCompressed does not run for an empty list; publish starts the task only for a
            // non-empty one.
            if (selectedPaths == null || selectedPaths.isEmpty()) {
                cancel(true);
                return false;
            }
            // Cleared so a second send does not upload photos compressed by an earlier one.
            if (compressedPaths != null && !compressedPaths.isEmpty()) {
                compressedPaths.clear();
            }
            long measure = System.currentTimeMillis();
            // 压缩图片，长宽设置为屏幕的分辨率
            for (String path : selectedPaths) {
                if (!AppUtils.isEmptyOrNull(path) && !path.startsWith("http://")) {
                    // The screen's width and height are the target size, and the last argument
                    // goes unchanged to compressImageFile.
                    String compressedPath = AppUtils.compressImageFile(path, screenWidth, screenHeight, 2000);
                    if (!AppUtils.isEmptyOrNull(compressedPath)) {
                        compressedPaths.add(compressedPath);
                    }
                }
            }
            Logger.logInfo("PublishTopicActivity", "图片压缩完成 共" + compressedPaths.size());
            for (String path : compressedPaths) {
                Logger.logInfo("PublishTopicActivity", "压缩后图片地址:" + path);
            }
            Logger.logInfo("PublishTopicActivity", "图片压缩耗时->" + (System.currentTimeMillis() - measure) + "ms");
            return true;
        }

        protected void onCompressed(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                if (compressedPaths.isEmpty()) {
                    submitTopic();
                } else {
                    uploadImages();
                }
            }
        }
    }

    @Override
    public void onEditTextClick() {
        // Called when the text field is tapped; the flag and icon are reset so the next emoji tap
        // opens the panel.
        emojiVisible = false;
        emojiButton.setImageResource(R.drawable.add_emoj);
    }

    @Override
    public void onDelete(int position) {

    }

    //实现BDLocationListener接口,BDLocationListener为结果监听接口，异步获取定位结果  
    class LocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null result leaves the row as it was.
            if (location != null) {
                // The assembled text is only logged.
                StringBuffer sb = new StringBuffer(256);
                sb.append("time : ");
                sb.append(location.getTime());
                sb.append("\nerror code : ");
                sb.append(location.getLocType());
                sb.append("\nlatitude : ");
                sb.append(location.getLatitude());
                sb.append("\nlontitude : ");
                sb.append(location.getLongitude());
                sb.append("\nradius : ");
                sb.append(location.getRadius());
                if (location.getLocType() == BDLocation.TypeGpsLocation) {
                    sb.append("\nspeed : ");
                    sb.append(location.getSpeed());
                    sb.append("\nsatellite : ");
                    sb.append(location.getSatelliteNumber());
                } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                    sb.append("\naddr : ");
                    sb.append(location.getAddrStr());
                }
                Logger.logError("log", sb.toString());
                Address address = location.getAddress();
                // city holds the latest fix and is read by submitTopic. An empty city switches the
                // row to the failure state even though a fix arrived.
                city = address.city;
                if (!TextUtils.isEmpty(city)) {
                    showLocationText(3, city);
                } else {
                    showLocationText(2, null);
                }
            }
        }
    }
}
