/*
 * Lets the user page through the images held by SelectionManager and drop some of them before
 * going back. selectedFlags holds one int per selected image, and a zero entry means that image is
 * kept. updateConfirmButton shows how many are kept, and finishWithSelection writes the kept
 * images back to SelectionManager before finishing. The pager, check box, confirm button and back
 * button each get a listener object built with this activity, and the hardware back key also goes
 * through finishWithSelection.
 */
package com.obnolix.zhongchou.activity;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.adapter.ViewPagerAdapter;
import com.obnolix.zhongchou.image.SelectionManager;
import com.obnolix.zhongchou.util.ImageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumPreview extends BaseActivity {
	ViewPager previewPager;
	int[] selectedFlags;
	CheckBox selectCheckBox;
	private Button confirmButton;

	@Override
	protected void initData() {
		// Java zero-fills the new array, so every image starts as kept; the flags are matched to
		// getSelectedImages() by index in every later loop.
		selectedFlags = new int[SelectionManager.getInstance()
		        .getSelectedImages().size()];
		setContentView(R.layout.album_preview);
	}

	final void finishWithSelection() {
		// The selection is rebuilt only when at least one flag is non-zero; with all flags zero it
		// is left untouched. Example: flags {0,1,0} give a count of 2, which is less than 3, so
		// images 0 and 2 form the new list and image 1 is looked up and unchecked.
		if (countUnselected() < selectedFlags.length) {
			List<ImageSelectorActivity.ImageItem2> selImages = new ArrayList<>();
			for (int i = 0; i < selectedFlags.length; i++) {
				if (selectedFlags[i] == 0) {
					selImages.add(SelectionManager.getInstance().getSelectedImages()
					        .get(i));
				} else {
					// 对未被选取的建立联系
					ImageSelectorActivity.ImageItem2 img = SelectionManager.getInstance()
					        .findImageByPath(
					                SelectionManager.getInstance()
					                        .getSelectedImages().get(i).mediaId);
					if (img != null) {
						img.checked = false;
					}
				}
			}
			SelectionManager.getInstance().setSelectedImages(selImages);
		}
		finish();
	}

	/**
	 * Counts the zero flags, which are the kept images.
	 */
	private int countUnselected() {
		int count = 0;
		for (int i = 0; i < selectedFlags.length; i++) {
			if (selectedFlags[i] == 0) {
				count++;
			}
		}
		return count;
	}

	public void updateConfirmButton() {
		// The label is reset before appending, so repeated calls never stack counts; with two kept
		// images it reads the select text followed by "(2)", and with none the button is disabled
		// instead.
		confirmButton.setText(R.string.select);
		int count = countUnselected();
		if (count > 0) {
			confirmButton.setEnabled(true);
			confirmButton.append("(" + count + ")");
		} else {
			confirmButton.setEnabled(false);
		}
	}

	@Override
	protected void initViews() {
		// This lookup relies on the layout set in initData having been applied first.
		confirmButton = (Button) findViewById(R.id.ok);
		updateConfirmButton();
		previewPager = (ViewPager) findViewById(R.id.pre_pager);
		ArrayList<View> images = new ArrayList<>();
		// The adapter is attached while the list is still empty; the list is then filled and
		// announced through notifyDataSetChanged.
		ViewPagerAdapter adapter = new ViewPagerAdapter(images);
		previewPager.setAdapter(adapter);
		for (ImageSelectorActivity.ImageItem2 value : SelectionManager.getInstance()
		        .getSelectedImages()) {
			ImageView image = new ImageView(this);
			image.setImageBitmap(ImageUtil.readRotatedBitmap(new File(value
			        .path)));
			images.add(image);
		}
		adapter.notifyDataSetChanged();
		selectCheckBox = (CheckBox) findViewById(R.id.select_photo);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// The flags are applied and the activity finished before the default back handling
			// runs.
			finishWithSelection();
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void bindListeners() {
		previewPager.setOnPageChangeListener(new AlbumPageChangeListener(this));
		selectCheckBox.setOnClickListener(new AlbumCheckClickListener(this));
		confirmButton.setOnClickListener(new AlbumConfirmClickListener(this));
		findViewById(R.id.back_bt).setOnClickListener(new AlbumBackClickListener(this));
	}

	@Override
	protected void onResumeCallback() {
	}

	@Override
	protected void onViewClick(View v) {

	}
}
