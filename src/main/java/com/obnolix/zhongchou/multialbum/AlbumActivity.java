/*
 * Shows a grid of gallery image paths and lets the user check up to imagesLimit of them, then
 * hands the checked list to the publish screen. LoadPhotosTask queries the paths on a background
 * thread, stores them in allPhotos and sends message 1 to handler; setupAdapter binds allPhotos
 * and selectedPaths to the grid. Tapping the photo label opens AlbumsChooserActivity (request 1),
 * and the bucket it returns reloads the grid. Tapping a cell opens PreviewActivity (request 3),
 * and the selection it returns replaces selectedPaths. These screens pass the selection to each
 * other under the "selected_path_extra" key.
 */
package com.obnolix.zhongchou.multialbum;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.PublishTopicActivity;
import com.obnolix.zhongchou.adapter.AlbumAdapter;
import com.obnolix.zhongchou.util.AppUtils;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener,
        AlbumAdapter.OnItemCheckListener {
    private TextView titleTv;
    private TextView photoTv;
    private TextView cancelTv;
    private GridView photoGrid;
    private AlbumAdapter adapter;
    ArrayList<String> allPhotos;
    private TextView okTv;
    private String title;
    /**
     * Paths checked so far, in check order. readIntent or a preview result may replace this list
     * with one from an intent. Its size is what onItemChecked compares with imagesLimit.
     */
    private ArrayList<String> selectedPaths = new ArrayList<String>();
    /**
     * True when the publish screen started this activity for a result; it decides whether publish
     * and back return a result or start a new screen.
     */
    private boolean fromPublish = false;
    /**
     * Most photos that can be checked: 6 unless the intent sets "album_images_limit".
     */
    private int imagesLimit = 6;

    Handler handler = new AlbumActivityHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album);
        initViews();
        bindListeners();
        // The first load passes no bucket id; handleAlbumsResult later reloads with the chosen
        // bucket's id.
        loadPhotos(null);
    }

    private void initViews() {
        titleTv = (TextView) findViewById(R.id.title_tv);
        photoTv = (TextView) findViewById(R.id.photo_tv);
        cancelTv = (TextView) findViewById(R.id.cancel_tv);
        photoGrid = (GridView) findViewById(R.id.photo_grid);
        okTv = (TextView) findViewById(R.id.ok_tv);
        title = getString(R.string.gallery);
        // readIntent runs here, before loadPhotos, so selectedPaths and imagesLimit are set before
        // the grid is built.
        readIntent();
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            fromPublish = intent.getBooleanExtra("from_publish", false);
            imagesLimit = intent.getIntExtra("album_images_limit", 6);
            if (fromPublish) {
                // Only a caller flagged as the publish screen can seed the selection. The extra is
                // null when absent, and setupAdapter then swaps in an empty list.
                selectedPaths = (ArrayList<String>) intent
                        .getSerializableExtra("selected_path_extra");
            }
        }
    }

    private void bindListeners() {
        photoTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        okTv.setOnClickListener(this);
        // Pauses ImageLoader while the grid scrolls and resumes it when scrolling goes idle.
        photoGrid.setOnScrollListener(new AlbumScrollListener(this));
        photoGrid.setOnItemClickListener(this);
    }

    // 在后台线程中读取图片，完成后通过handler通知
    private void loadPhotos(final String bucketId) {
        new Thread(new LoadPhotosTask(this, bucketId)).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Resumes ImageLoader in case the activity stopped while a scroll had left it paused.
        ImageLoader.getInstance().resume();

    }

    final void setupAdapter() {
        // Replaces a null list from readIntent or a preview result, so the adapter and
        // onItemChecked always get a list.
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }
        adapter = new AlbumAdapter(this, allPhotos, selectedPaths);
        photoGrid.setAdapter(adapter);
        adapter.setOnItemCheckListener(this);
        updateOkText();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.photo_tv:
                openAlbumsChooser();
                break;
            case R.id.ok_tv:
                publish();
                break;
            case R.id.cancel_tv:
                finish();
                break;
        }
    }

    @Override
    public void onItemChecked(CheckBox checkBox, int position, String path, boolean isChecked) {
        // Once the limit is reached, a tap can only remove. The box is forced unchecked and the
        // path is dropped if present. If the path was not selected, the tap was an attempt to add
        // past the limit, so the toast shows the limit. For example, with limit 6 and 6 selected,
        // tapping a seventh photo unchecks it and shows the tip.
        if (selectedPaths.size() >= imagesLimit) { // 那么只能进行取消操作
            checkBox.setChecked(false);
            boolean deselected = deselect(path); // 尝试是否可以deselect
            if (!deselected) {
                ToastUtil.showToast(this, getString(R.string.album_choose_file_nums_tip_s, imagesLimit));
            }
        } else {
            if (isChecked) {
                // The contains check keeps duplicates out, so the count on the OK label matches
                // distinct photos.
                if (!selectedPaths.contains(path)) {
                    selectedPaths.add(path);
                    updateOkText();
                }
            } else {
                deselect(path);
            }
        }

    }

    /**
     * @param path 需要取消选中的图片path
     * @return true表示确实存在deselect动作
     */
    private boolean deselect(String path) {
        // Removes every copy of path, not just the first, and refreshes the OK label only when
        // something was removed.
        if (selectedPaths.contains(path)) {
            Iterator<String> it = selectedPaths.iterator();
            while (it.hasNext()) {
                if (path.equals(it.next())) {
                    it.remove();
                }
            }
            updateOkText();
            return true;
        }
        return false;
    }

    private void updateOkText() {
        if (selectedPaths != null) {
            // The label shows count over limit; 2 selected with limit 6 gives "2/6" inside the
            // square_ok_with_num text.
            int count = selectedPaths.isEmpty() ? 0 : selectedPaths.size();
            if (count > 0) {
                okTv.setText(getString(R.string.square_ok_with_num,
                        new StringBuilder().append(count).append("/").append(imagesLimit).toString()));
            } else {
                okTv.setText(getString(R.string.square_ok_with_num, "0" + "/" + imagesLimit));
            }
        }
    }

    private void openAlbumsChooser() {
        Intent intent = new Intent(this, AlbumsChooserActivity.class);
        // Request code 1 routes the reply to handleAlbumsResult in onActivityResult.
        startActivityForResult(intent, 1);
        this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

    }

    private void publish() {
        Intent intent = new Intent(this, PublishTopicActivity.class);
        intent.putExtra("selected_path_extra", selectedPaths);
        // When opened from the publish screen, the selection goes back as a result; otherwise a
        // new publish screen is started with it. Either way this screen then finishes.
        if (fromPublish) {
            setResult(RESULT_OK, intent);
        } else {
            startActivity(intent);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                handleAlbumsResult(resultCode, data);
                break;
            case 3:
                handlePreviewResult(resultCode, data);
                break;
        }

    }

    /**
     * RESULT_OK from the preview means the user went back: the grid adopts its selection and is
     * rebuilt so the checkboxes match. Code 1006 means the preview's OK was pressed: the selection
     * is adopted and published at once.
     */
    private void handlePreviewResult(final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                selectedPaths = (ArrayList<String>) data
                        .getSerializableExtra("selected_path_extra");
                setupAdapter(); // reset
            }
        } else if (resultCode == 1006) { // 表示直接点击了ok，需要发表了
            if (data != null) {
                selectedPaths = (ArrayList<String>) data
                        .getSerializableExtra("selected_path_extra");
                publish();
            }

        }
    }

    private void handleAlbumsResult(final int resultCode, final Intent data) {
        if (resultCode == RESULT_OK) {
            // The bucket name becomes the title, and the bucket id drives a fresh background load
            // that replaces allPhotos.
            title = data.getStringExtra("title_extra");
            String bucketId = data.getStringExtra("bucket_Id_extra");
            if (!AppUtils.isEmptyOrNull(title)) {
                titleTv.setText(new StringBuilder().append(title).toString());
            }
            loadPhotos(bucketId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // From the publish screen, back returns RESULT_CANCELED but still carries the current
        // selection.
        if (fromPublish) {
            Intent intent = new Intent();
            intent.putExtra("selected_path_extra", selectedPaths);
            setResult(RESULT_CANCELED, intent);
            finish();
        } else {
            finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Cells whose item is null do nothing. Otherwise the preview opens at the tapped position
        // and the selection is logged.
        Adapter adapter = (Adapter) parent.getAdapter();
        String selected = (String) adapter.getItem(position);
        if (selected != null) {
            openPreview(position);
            Logger.logInfo("AlbumActivity", "position->" + position);
            Logger.logInfo("AlbumActivity", "selected->" + selected);
            if (selectedPaths != null) {
                Logger.logInfo("AlbumActivity", "被选中的...");
                Iterator<String> it = selectedPaths.iterator();
                while (it.hasNext()) {
                    Logger.logInfo("AlbumActivity", "url->" + it.next());
                }
            }
        }

    }

    private void openPreview(int position) {
        // The preview gets the selection, the tapped index, every path in the grid and the limit,
        // and replies under request code 3.
        Intent intent = new Intent(this, PreviewActivity.class);
        intent.putExtra("selected_path_extra", selectedPaths);
        intent.putExtra("position_extra", position);
        intent.putExtra("all_photos_extra", allPhotos);
        intent.putExtra("album_images_limit", imagesLimit);
        startActivityForResult(intent, 3);
        this.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);

    }
}
