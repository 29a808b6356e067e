/*
 * Edits a project's summary text and a list of detail images, each with its own description, using
 * the project and draft held by AccountHelper. The draft's "filelist" and "deslist" seed
 * selectedFiles and descriptionList, which are uploaded pairwise as imageFiles[i] and
 * descriptions[i]. Results under request code 1 read temp.jpg and code 2 a path from the returned
 * intent; both go through processPhoto to ImageDesActivity. Code 3 appends one image and
 * description, and code 4 replaces both lists. showImages redraws the thumbnails and always
 * becomes the owner of selectedFiles. The modified flag decides whether leaving asks before
 * discarding.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.util.NetRequest;
import com.obnolix.zhongchou.view.MessageDialog;
import com.obnolix.zhongchou.vo.ImageItem;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.obnolix.zhongchou.vo.RequestVo;
import com.obnolix.zhongchou.widget.UIEditText;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class ProjectDesActivity extends BaseActivity implements TextWatcher {
    InitiateProjectsVo     project;
    /**
     * Files to upload. showImages reassigns this to the list it was given, so it can become the
     * very list returned by another screen.
     */
    ArrayList<File>        selectedFiles    = new ArrayList<File>();
    /**
     * Index i describes the file at index i of selectedFiles; they are posted as descriptions[i]
     * and imageFiles[i].
     */
    ArrayList<String>      descriptionList  = new ArrayList<String>();
    private MessageDialog confirmDialog;
    /**
     * Fixed name temp.jpg in the image cache directory; request code 1 reads the picture from
     * here, so each new capture overwrites the last.
     */
    File                   tempFile;
    /**
     * The summary as first shown, compared with the trimmed text at save time to decide whether to
     * log the summary-changed event.
     */
    private String         originalSummary;
    UIEditText             descriptionEdit;
    private RelativeLayout numberBg;
    private TextView       numberText;
    LinearLayout           addDesRoot;
    private ImageView      desImage1;
    private ImageView      desImage2;
    private ImageView      desImage3;
    private ImageView      desImage4;
    private LinearLayout   imageContainer;
    private File           cacheDir;
    /**
     * The shared draft map from AccountHelper. A save without images sets its "filelist" and
     * "deslist" entries to null.
     */
    HashMap<String, Object> draftMap;
    private LayoutInflater           inflater;
    private ArrayList<File>          loadedFiles;
    private ArrayList<String>        loadedDescriptions;
    /**
     * Set by any text change and by request codes 3 and 4; confirmExit shows the discard dialog
     * only when it is true.
     */
    private boolean                  modified = false;

    @Override
    protected void initContentView() {
        // loadDraft must run before the layout and initViews, which read project, draftMap and the
        // seeded lists.
        loadDraft();
        setContentView(R.layout.new_project_des);
    }

    private void loadDraft() {
        project = AccountHelper.getInitiateProject();
        draftMap = AccountHelper.getInitiateDraft();
        // Unchecked casts of the draft entries; either key may be absent, giving null.
        loadedFiles = (ArrayList<File>) draftMap.get("filelist");
        loadedDescriptions = (ArrayList<String>) draftMap.get("deslist");

        // The lists are copied only when both are present, so a draft holding just one of them
        // starts with no images.
        if (loadedFiles != null && loadedDescriptions != null) {
            selectedFiles.addAll(loadedFiles);
            descriptionList.addAll(loadedDescriptions);
        }
        cacheDir = AppUtils.getImageCacheDirectory(this);
        tempFile = new File(cacheDir, "temp.jpg");
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    protected void initViews() {
        View backButton = findViewById(R.id.back);
        imageContainer = (LinearLayout) findViewById(R.id.project_des_imgedit_container);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(new ProjectDesCheckClickListener(this));
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(R.string.project_des);
        TextView ok = (TextView) findViewById(R.id.func_text);
        ok.setVisibility(View.VISIBLE);
        ok.setText(R.string.initiate_save);
        ok.setOnClickListener(new ProjectDesSaveClickListener(this));

        addDesRoot = (LinearLayout) findViewById(R.id.add_des_root);

        descriptionEdit = (UIEditText) findViewById(R.id.des_context);
        descriptionEdit.addTextChangedListener(this);

        View mAddImg = findViewById(R.id.add_img);
        mAddImg.setOnClickListener(new AddImageClickListener(this));

        numberBg = (RelativeLayout) findViewById(R.id.edit_number_bg);
        numberText = (TextView) findViewById(R.id.edit_number);
        imageContainer.setOnClickListener(new EditImagesClickListener(this));

        // A saved summary is put in the editor with the cursor at its end, and becomes the
        // baseline for change detection.
        String summary = project.getSummary();
        if (summary != null) {
            descriptionEdit.setText(summary);
            originalSummary = summary;
            descriptionEdit.setSelection(summary.length());
        } else {
            // With no saved summary, the baseline is the editor's current text, trimmed.
            originalSummary = descriptionEdit.getText().toString().trim();
        }
        // setText above triggers afterTextChanged, which sets modified; resetting it here keeps
        // prefilled text from counting as an edit.
        modified = false;

        if (selectedFiles.size() == 0) {
            imageContainer.setVisibility(View.INVISIBLE);
        }

        if (descriptionList.size() == 0) {
            imageContainer.setVisibility(View.INVISIBLE);
        }

        // With draft images this shows the thumbnails and count. With none it hides the container
        // and count badge.
        showImages(selectedFiles);
    }

    protected void submitProject() {
        String des = descriptionEdit.getText().toString().trim();

        // Empty or whitespace-only text only shows a toast; nothing is saved.
        if (des.length() <= 0) {
            showToast(R.string.deail_not_empty);
        } else {
            if (selectedFiles.size() > 0) {
                RequestVo r = new RequestVo();
                r.version = "2";
                r.requestUrl = "media/addimage";
                r.requestDataMap = new HashMap<String, String>();
                r.requestDataMap.put("type", "4");
                // For two images, the map gets descriptions[0] and descriptions[1], and nameList
                // gets imageFiles[0] and imageFiles[1], matching fileList by position.
                for (int i = 0; i < descriptionList.size(); i++) {
                    r.requestDataMap.put("descriptions[" + i + "]", descriptionList.get(i));
                }
                r.nameList = new ArrayList<String>();
                // fileList refers to the same list object as selectedFiles.
                r.fileList = selectedFiles;
                for (int i = 0; i < selectedFiles.size(); i++) {
                    r.nameList.add("imageFiles[" + i + "]");
                    // One analytics event per image, so three images log three events.
                    MobclickAgent.onEvent(this, "initproj_projectdes_addimg");
                }
                r.obj = ImageItem.class;
                r.context = context;

                LoadingDialogUtil.showLoading(this);

                // The loading dialog stays up and the activity stays open; the trimmed text goes
                // to ImageUploadCallback, which handles the upload result.
                NetRequest.submitTask(r, new ImageUploadCallback(this, des), "postfile");
            } else {
                // With no images, the detail image IDs and both draft lists are cleared before
                // returning RESULT_OK.
                project.setSummary(des);
                project.setDetailImageIDs(null);
                draftMap.put("filelist", null);
                draftMap.put("deslist", null);
                if (!originalSummary.equals(descriptionEdit.getText().toString().trim())) {
                    MobclickAgent.onEvent(this, "initproj_projectdes_projectdes");
                }
                this.setResult(RESULT_OK);
                finish();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Results other than RESULT_OK are ignored, so a cancelled pick changes nothing.
        if (resultCode == RESULT_OK) {
            handleActivityResult(requestCode, data);
        }
    }

    public void handleActivityResult(int requestCode, final Intent data) {
        // Code 1 ignores the intent, since the picture was written to tempFile.
        if (requestCode == 1) {
            processPhoto(tempFile);
        } else if (requestCode == 2) {
            // A gallery result whose path cannot be resolved is dropped silently.
            String path = ImageUtil.getPathFromIntent(data, this);
            if (path != null) {
                processPhoto(new File(path));
            }
        } else if (requestCode == 3) {
            // Code 3 appends one file and its description together, keeping the two lists the same
            // length.
            String path = data.getStringExtra("path");
            selectedFiles.add(new File(path));
            descriptionList.add(data.getStringExtra("des"));
            numberText.setText(String.valueOf(selectedFiles.size()));
            if (selectedFiles.size() != 0) {
                imageContainer.setVisibility(View.VISIBLE);
                numberBg.setVisibility(View.VISIBLE);
                showImages(selectedFiles);
            }
            modified = true;
        } else if (requestCode == 4) {
            // Code 4 replaces descriptionList directly; the returned file list becomes
            // selectedFiles inside showImages.
            ArrayList<String> tmpDes = (ArrayList<String>) data
                    .getSerializableExtra("deslist");
            descriptionList = tmpDes;
            ArrayList<File> tmpList = (ArrayList<File>) data
                    .getSerializableExtra("filelist");
            showImages(tmpList);
            modified = true;
        }
    }

    /**
     * Redraws the thumbnail area for list and, in both branches, makes list the new selectedFiles.
     * Sizes 1 to 3 use imgedit1 to imgedit3, and 4 or more use imgedit4. For example, six files
     * show four thumbnails and the count "6".
     */
    private void showImages(ArrayList<File> list) {
        int size = list.size();
        if (size <= 0) {
            imageContainer.setVisibility(View.INVISIBLE);
            numberBg.setVisibility(View.GONE);
            selectedFiles = list;
        } else {
            imageContainer.setVisibility(View.VISIBLE);
            numberBg.setVisibility(View.VISIBLE);
            numberText.setText(String.valueOf(list.size()));

            View contentView = null;

            if (size > 3) {
                contentView = inflater.inflate(R.layout.project_des_imgedit4, null);
            } else if (size == 3) {
                contentView = inflater.inflate(R.layout.project_des_imgedit3, null);
            } else if (size == 2) {
                contentView = inflater.inflate(R.layout.project_des_imgedit2, null);
            } else if (size == 1) {
                contentView = inflater.inflate(R.layout.project_des_imgedit1, null);
            }
            // Old thumbnails are removed first so repeated calls do not stack layouts.
            imageContainer.removeAllViews();
            imageContainer.addView(contentView);

            // Smaller layouts may lack some of these ids; findViewById then returns null and
            // loadThumbnail skips that slot.
            desImage1 = (ImageView) contentView.findViewById(R.id.des_img1);
            desImage2 = (ImageView) contentView.findViewById(R.id.des_img2);
            desImage3 = (ImageView) contentView.findViewById(R.id.des_img3);
            desImage4 = (ImageView) contentView.findViewById(R.id.des_img4);
            if (list.size() > 0)
                loadThumbnail(desImage1, list.get(0).getPath());
            if (list.size() > 1)
                loadThumbnail(desImage2, list.get(1).getPath());
            if (list.size() > 2)
                loadThumbnail(desImage3, list.get(2).getPath());
            if (list.size() > 3)
                loadThumbnail(desImage4, list.get(3).getPath());

            selectedFiles = list;
        }
    }

    /**
     * Decodes the file at full size into iv. A null view or a missing file leaves the view
     * unchanged, and the stream is closed in finally either way.
     */
    private void loadThumbnail(ImageView iv, String path) {
        if (iv != null) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(path);
                iv.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Reads the picture with rotation applied and saves it as a new JPEG in the cache directory.
     * It then opens ImageDesActivity with that path under request code 3, whose result appends the
     * image. A missing file, a null bitmap or a failed save ends quietly without adding anything.
     */
    private void processPhoto(File f) {
        if (f != null && f.exists()) {
            try {
                Bitmap bitmap = ImageUtil.readRotatedBitmap(f);
                if (bitmap == null) {
                    return;
                }

                // The name comes from the hashCode of the current millisecond time string, so this
                // copy survives when temp.jpg is overwritten by the next capture.
                File out = new File(cacheDir, "nexttime"
                        + String.valueOf(System.currentTimeMillis()).hashCode() + ".jpg");

                try {
                    ImageUtil.saveBitmap(out, bitmap);
                } catch (Exception e) {
                    return;
                }

                Intent i = new Intent(this, ImageDesActivity.class);
                i.putExtra("path", out.getPath());
                startActivityForResult(i, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void onViewClick(View v) {
    }

    @Override
    protected void loadData() {
    }

    final void confirmExit() {
        if (modified) {
            // The two-button dialog asks whether to give up changes; its OK action is
            // CloseClickListener.
            confirmDialog = new MessageDialog(this, MessageDialog.DialogType.TWO_BUTTON);
            confirmDialog.setContentRes(R.string.give_up);
            confirmDialog.setOkListener(new CloseClickListener(this));
            confirmDialog.show();
        } else {
            finish();
            // Closes with no enter animation and the activity_finish_anim exit animation.
            overridePendingTransition(0, R.anim.activity_finish_anim);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through confirmExit and is consumed, so unsaved edits are never
        // dropped without the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any change, including deleting text, marks the screen as modified.
        modified = true;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
