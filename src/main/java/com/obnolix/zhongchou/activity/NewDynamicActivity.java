/*
 * Lets the user write a post of text plus up to six photos and send it. Photos arrive in
 * onActivityResult, either as a camera shot written to a temp file or as a set from the shared
 * SelectionManager. addPhoto re-encodes each one into the image cache directory, records the copy
 * in photoFiles, and inserts a thumbnail and a spacer before the last child of photoGrid.
 * uploadImages posts every file in photoFiles, and publishFeed posts the trimmed text together
 * with the IDs from a list of ImageItem. onDestroy deletes the cached copies.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.image.Md5;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.UIEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class NewDynamicActivity extends BaseActivity {
    private TextView titleView, sendView;
    UIEditText topicContent;
    LinearLayout rootLayout, photoGrid;

    private View cancelView;
    private ImageView addImageView;
    private int photoSize;
    private int photoSpacing;
    HorizontalScrollView photoGridScroll;
    /**
     * Once photoFiles reaches this count, addPhoto hides the add button and its spacer so no more
     * photos can be added.
     */
    private final int maxPhotos = 6;

    private File photoDir;
    File tempFile;
    ArrayList<File> photoFiles;

    /**
     * Must run before any photo is added, because addPhoto and handleImageResult read the
     * directory, the temp file and the list set here; the sizes are converted from dp to pixels (a
     * 70dp thumbnail and a 10dp gap).
     */
    private void initPaths() {
        photoDir = AppUtils.getImageCacheDirectory(this);
        tempFile = new File(photoDir, "temp.jpg");
        photoFiles = new ArrayList<File>();
        photoSize = AppUtils.dipToPx(this, 70.0F);
        photoSpacing = AppUtils.dipToPx(this, 10.0F);
    }

    @Override
    protected void loadViewLayout() {
        initPaths();

        setContentView(R.layout.newdynamic);
    }

    @Override
    protected void findViews() {
        rootLayout = (LinearLayout) findViewById(R.id.add_topic_root);

        titleView = (TextView) findViewById(R.id.new_title);
        titleView.setText(R.string.dynamic_new);
        topicContent = (UIEditText) findViewById(R.id.topic_context);
        cancelView = findViewById(R.id.topic_cancel);
        sendView = (TextView) findViewById(R.id.topic_send);

        photoGrid = (LinearLayout) findViewById(R.id.photo_grid);
        addImageView = (ImageView) findViewById(R.id.add_img);
        photoGridScroll = (HorizontalScrollView) findViewById(R.id.photo_grid_scroll);
    }

    @Override
    protected void setListeners() {
        cancelView.setOnClickListener(new NewDynamicCancelListener(this));
        addImageView.setOnClickListener(new NewDynamicAddImageListener(this));
        sendView.setOnClickListener(new NewDynamicSendListener(this));

    }

    /**
     * The content key is added only when the trimmed text is non-empty, so text made only of
     * spaces sends no content. Image IDs go under indexed keys imageIDs[0], imageIDs[1] and so on,
     * and a null list adds none. The loading dialog is shown before the request is submitted.
     */
    void publishFeed(List<ImageItem> uploadImageList) {
        RequestVo requestVo = new RequestVo();
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestUrl = "feed/add";
        if (topicContent.getText().toString().trim().length() > 0) {
            requestVo.requestDataMap.put("content", topicContent.getText()
                    .toString().trim());
        }
        if (uploadImageList != null) {
            for (int i = 0; i < uploadImageList.size(); i++) {
                requestVo.requestDataMap.put("imageIDs[" + i + "]",
                        (uploadImageList.get(i)).getImageID());
            }
        }

        requestVo.obj = Object.class;
        requestVo.context = context;
        LoadingDialogUtil.showLoading(this);
        NetRequest.submitTask(requestVo, new NewDynamicSendCallback(this),
                "post");
    }

    /**
     * Each cached file is sent as a multipart part named imageFiles[i] along with type "2", and
     * the response is parsed as ImageItem. An empty photoFiles still submits, with no files.
     */
    final void uploadImages() {
        RequestVo requestVo = new RequestVo();
        requestVo.requestUrl = "image/upload";
        requestVo.requestDataMap = new HashMap<String, String>();
        requestVo.requestDataMap.put("type", "2");

        requestVo.nameList = new ArrayList<String>();
        requestVo.fileList = new ArrayList<File>();

        for (int i = 0; i < photoFiles.size(); i++) {
            requestVo.nameList.add("imageFiles[" + i + "]");
            requestVo.fileList.add(photoFiles.get(i));
        }

        requestVo.obj = ImageItem.class;
        requestVo.context = context;
        LoadingDialogUtil.showLoading(this);
        NetRequest.submitTask(requestVo, new NewDynamicImagesCallback(this),
                "postfile");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_OK) {
            handleImageResult(requestCode, intent);
        }
    }

    // 1: photo taken into the temp file, 2: images picked from the selector
    private void handleImageResult(int requestCode, Intent intent) {
        // The cache name is the hash of the current time string, so each camera shot gets a new
        // name even though it always comes from the same temp file.
        if (requestCode == 1) {
            addPhoto(tempFile, String.valueOf(String.valueOf(
                    System.currentTimeMillis()).hashCode()));
        } else if (requestCode == 2) {
            List<ImageSelectorActivity.ImageItem2> list = SelectionManager.getInstance()
                    .getSelectedImages();
            for (ImageSelectorActivity.ImageItem2 image : list) {
                // Naming the copy by the MD5 of the path maps the same picked file to the same
                // cache name; picking it again rewrites that file and adds another entry to
                // photoFiles.
                addPhoto(new File(image.path), Md5.md5(image.path));
            }
            // Posted rather than run directly, so the scroll runs later on the UI thread, after
            // this result handling returns.
            photoGridScroll.post(new NewDynamicScrollRunnable(this));
        }
    }

    /**
     * After any addPhoto, the child just before the last one is the spacer that follows the newest
     * thumbnail; it is hidden or shown together with the add view.
     */
    final void setPhotoGridVisible(int visible) {
        addImageView.setVisibility(visible);
        photoGrid.getChildAt(photoGrid.getChildCount() - 2).setVisibility(
                visible);
    }

    /**
     * A missing file, a bitmap that fails to decode, or a failed save returns without touching
     * photoFiles or the grid; any other exception is only printed. The decoded bitmap is saved as
     * name.jpg in photoDir.
     */
    private void addPhoto(File pic, String name) {
        if (pic == null || !pic.exists()) {
            return;
        }

        try {
            Bitmap temp = ImageUtil.readRotatedBitmap(pic);
            if (temp == null) {
                return;
            }
            File dest = new File(photoDir, name + ".jpg");
            try {
                ImageUtil.saveBitmap(dest, temp);
            } catch (Exception e) {
                return;
            }
            // The file is recorded only after the save succeeds, so photoFiles lists only copies
            // that were written.
            photoFiles.add(dest);

            View convertView = View.inflate(this, R.layout.addtopic_item, null);
            ImageView img = (ImageView) convertView
                    .findViewById(R.id.photo_img);
            img.setImageBitmap(temp);
            // The tag holds the whole item view, so the click and delete listeners can find the
            // cell they belong to.
            img.setTag(convertView);
            img.setOnClickListener(new NewDynamicImageClickListener(this));

            ImageView del = (ImageView) convertView
                    .findViewById(R.id.photo_delete);
            del.setTag(convertView);
            del.setOnClickListener(new NewDynamicImageRemoveListener(this));

            // Inserting at childCount - 1 keeps the existing last child at the end; each photo
            // adds two children, a square thumbnail and a thin spacer.
            photoGrid.addView(convertView, photoGrid.getChildCount() - 1,
                    new ViewGroup.LayoutParams(photoSize, photoSize));
            photoGrid.addView(new View(this), photoGrid.getChildCount() - 1,
                    new ViewGroup.LayoutParams(photoSpacing, photoSize));

            if (photoFiles.size() >= maxPhotos) {
                setPhotoGridVisible(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These are the re-encoded copies that addPhoto wrote into photoDir.
        for (File file : photoFiles) {
            file.delete();
        }
    }

}
