/*
 * Pages through a list of photo paths full screen, one BigPhotoFragment per page. In select mode
 * the user checks or unchecks the current photo against a limit; in delete mode the user removes
 * photos from the list. The caller's intent supplies the paths, the selection, the start index and
 * the limit. position tracks the current page, and PreviewPageChangeListener updates it. Results
 * go back under three codes: RESULT_OK on back with the selection and remaining list, 1006 on OK
 * with the selection, and 3 when deletion empties the list.
 */
package com.obnolix.zhongchou.multialbum;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.activity.BaseFragmentActivity;
import com.obnolix.zhongchou.fragment.BigPhotoFragment;
import com.obnolix.zhongchou.util.Logger;
import com.obnolix.zhongchou.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

public class PreviewActivity extends BaseFragmentActivity implements View.OnClickListener {
    TextView titleTv;
    ArrayList<String> allPhotos;
    private ArrayList<String> selectedPaths;
    /**
     * Index into allPhotos of the page on screen; every action here reads the current photo
     * through this index.
     */
    int position = 0; // 当前的position
    private ImageView backButton;
    private CheckedTextView selectCheck;
    private TextView okTv;
    private ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    private int imagesLimit = 6;
    private View bottomBar;
    private View titleBar;
    private ImageView deleteButton;
    /**
     * Set by the "need_delete" extra; switches the screen from select mode to delete mode.
     */
    private boolean needDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        readIntent();
        initViews();
        // readIntent finishes the activity when no photos were passed. Returning here skips
        // setting up a pager over an empty list, where allPhotos.get(position) would fail.
        if (isFinishing()) {
            return;
        }
        setupViewPager();
    }

    private void initViews() {
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        pagerAdapter = new PreviewActivity.PreviewPagerAdapter(getSupportFragmentManager());
        backButton = (ImageView) findViewById(R.id.back);
        titleTv = (TextView) findViewById(R.id.title_tv);
        backButton.setVisibility(View.VISIBLE);
        selectCheck = (CheckedTextView) findViewById(R.id.select_chk);
        titleBar = findViewById(R.id.title_bar);
        deleteButton = (ImageView) findViewById(R.id.delete);
        bottomBar = findViewById(R.id.bottom_bar);
        // Delete mode hides the bottom bar and check box, shows the delete button, and uses a
        // white title bar with a black back arrow.
        if (needDelete) {
            bottomBar.setVisibility(View.GONE);
            selectCheck.setVisibility(View.GONE);
            deleteButton.setVisibility(View.VISIBLE);
            titleBar.setBackgroundResource(R.color.white);
            backButton.setImageResource(R.drawable.back_arrow_black);
        } else {
            bottomBar.setVisibility(View.VISIBLE);
            selectCheck.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.GONE);
        }
        okTv = (TextView) findViewById(R.id.ok_tv);
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        selectCheck.setOnClickListener(this);
        okTv.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            selectedPaths = (ArrayList<String>) intent
                    .getSerializableExtra("selected_path_extra");
            allPhotos = (ArrayList<String>) intent.getSerializableExtra("all_photos_extra");
            imagesLimit = intent.getIntExtra("album_images_limit", 6);
            needDelete = intent.getBooleanExtra("need_delete", false);
            // 注意 "当前的位置index",在previewActivity中的含义是"当前的position". 因为在albumActivity中是上面的一个grid, 在这里注意称呼，不要取错。
            position = intent.getIntExtra("position_extra", 0);
            // A missing list and an empty list both end the screen at once; onCreate checks
            // isFinishing right after.
            if (allPhotos == null || allPhotos.isEmpty()) {
                finish();
            }
        }
    }

    private void setupViewPager() {
        viewPager.setAdapter(pagerAdapter);
        viewPager.invalidate();
        pagerAdapter.notifyDataSetChanged();
        // Opens on the page the caller tapped and sets the check box, OK label and "n / total"
        // title for it. The page listener is attached only afterwards, so it does not run for this
        // first page; position 0 of 12 shows "1 / 12".
        viewPager.setCurrentItem(position); // 由selected_position初始化
        updateCheckBox(allPhotos.get(position));
        updateOkText(); // current selected size update
        int totalPhotosSize = allPhotos.size();
        titleTv.setText(new StringBuilder().append(position + 1).append(" / ").append(totalPhotosSize).toString());
        viewPager.setOnPageChangeListener(new PreviewPageChangeListener(this));
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存任何状态
    }

    private class PreviewPagerAdapter extends FragmentStatePagerAdapter {

        public PreviewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page fragment is given its own index and the shared allPhotos list.
            BigPhotoFragment fragment = (BigPhotoFragment) Fragment.instantiate(
                    PreviewActivity.this, BigPhotoFragment.class.getName());
            fragment.setIndex(position);
            fragment.setImagePaths(allPhotos);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list gives a pager with no pages.
            return allPhotos == null ? 0 : allPhotos.size();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                goBack();
                break;
            case R.id.ok_tv:
                confirmSelection();
                break;
            case R.id.select_chk:
                toggleCurrentSelection();
                break;
            case R.id.delete:
                deleteCurrent();
                break;
        }
    }

    /**
     * Removes the current photo. If none remain, it returns code 3 with "delete_back" true and the
     * empty list, then finishes. Otherwise a fresh adapter replaces the old one so the pages are
     * rebuilt from the shorter list. position is clamped to the last index, so deleting index 4 of
     * 5 photos moves to index 3.
     */
    private void deleteCurrent() {
        removePhotoAt(position);
        if (allPhotos.size() == 0) {
            Intent intent = new Intent();
            intent.putExtra("delete_back", true);
            intent.putExtra("back_list", allPhotos);
            setResult(3, intent);
            finish();
        } else {
            pagerAdapter = new PreviewActivity.PreviewPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            if (position > allPhotos.size() - 1) {
                position = allPhotos.size() - 1;
            }
            Logger.logError("PreviewActivity", "mPosition=" + position + ",mDataSize="
                    + allPhotos.size());
            viewPager.setCurrentItem(position);
        }
    }

    private ArrayList<String> removePhotoAt(int position) {
        allPhotos.iterator();
        int size = allPhotos.size();
        if (position <= size) {
            // With one photo left, the only valid index is 0.
            int realPosition = size == 1 ? 0 : position;
            allPhotos.remove(realPosition);
        }
        return allPhotos;
    }

    void updateCheckBox(String path) {
        boolean containInSelected = isSelected(path);
        selectCheck.setChecked(containInSelected);
    }

    private void confirmSelection() {
        Intent intent = new Intent();
        intent.putExtra("selected_path_extra", selectedPaths);
        // Code 1006 tells AlbumActivity to publish this selection directly.
        intent.putExtra("delete_back", true);
        setResult(1006, intent);
        finish();
    }

    /**
     * Linear scan by string equality; a null selection counts as nothing selected.
     */
    private boolean isSelected(String path) {
        boolean result = false;
        if (selectedPaths != null) {
            for (int i = 0; i < 0 + selectedPaths.size(); i++) {
                String temp = selectedPaths.get(i);
                if (temp.equals(path)) {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Back, from the button or the system key, returns RESULT_OK with the selection, "delete_back"
     * false and the current list, which may be shorter after deletions.
     */
    private void goBack() {
        Intent intent = new Intent();
        intent.putExtra("selected_path_extra", selectedPaths);
        intent.putExtra("delete_back", false);
        intent.putStringArrayListExtra("back_list", allPhotos);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    /**
     * Removes every copy of path and returns whether any was present.
     */
    private boolean removeSelected(String path) {
        if (selectedPaths.contains(path)) {
            Iterator<String> it = selectedPaths.iterator();
            while (it.hasNext()) {
                if (path.equals(it.next())) {
                    it.remove();
                }
            }
            return true;
        }
        return false;
    }

    private void toggleCurrentSelection() {
        // The check box is read before any change: checked means this tap removes, unchecked means
        // it adds.
        int selected = selectCheck.isChecked() ? 0 : 1;
        String currentPath = allPhotos.get(position);
        if (selected == 0) { // 移除
            Logger.logInfo("PreviewActivity", "取消选中");
            selectCheck.setChecked(false);
            removeSelected(currentPath);
        } else { // 添加
            Logger.logInfo("PreviewActivity", "选中");
            // At or above the limit (for example 6 of 6), the photo is not added and a toast shows
            // the limit. The return skips the label refresh because nothing changed.
            if (selectedPaths != null && selectedPaths.size() >= imagesLimit) {
                selectCheck.setChecked(false);
                ToastUtil.showToast(this, getString(R.string.album_choose_file_nums_tip_s, imagesLimit));
                return;
            } else if (selectedPaths != null) {
                // Already-selected paths are not added twice.
                if (!selectedPaths.contains(currentPath)) {
                    selectedPaths.add(currentPath);
                    selectCheck.setChecked(true);
                }
            }
        }
        updateOkText();
    }

    private void updateOkText() {
        if (selectedPaths != null) {
            // Shows "count/limit", for example "3/6", inside square_ok_with_num.
            int count = selectedPaths.isEmpty() ? 0 : selectedPaths.size();
            if (count > 0) {
                okTv.setText(getString(R.string.square_ok_with_num,
                        new StringBuilder().append(count).append("/").append(imagesLimit).toString()));
            } else {
                okTv.setText(getString(R.string.square_ok_with_num, "0" + "/" + imagesLimit));
            }
        }
    }

}
