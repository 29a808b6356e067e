/*
 * Shows an image from the "path" extra, lets the user type a description for it, and returns both
 * to the caller. saveDescription puts the text under "des" and the path under "path" in an OK
 * result, then finishes. Replacement images come back through onActivityResult. Request code 1
 * reads a fixed temp.jpg in the image loader's cache directory, and code 2 resolves a path from
 * the returned intent. Either image is rotated, written over the file at the original path, and
 * displayed. Pressing back deletes the file at that path.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ImageUtil;
import com.obnolix.zhongchou.widget.XEditText;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageDesActivity extends BaseActivity {

	private ImageView photoView;

	private String imagePath;
	
	LinearLayout rootLayout;

	XEditText desEditText;

	TextView totalTextView;
	
	/**
	 * Fixed cache location that is read back when a result arrives with request code 1.
	 */
	File tempFile;

	@Override
	protected void initContent() {
		setContentView(R.layout.photo_des);
		
		
	}

	@Override
	protected void initViews() {
		
		imagePath = (String) getIntent().getExtras().get("path");
		
		tempFile = new File(StorageUtils.getCacheDirectory(this),"temp.jpg");
		
		
		rootLayout = (LinearLayout) findViewById(R.id.photo_des_root);
		photoView = (ImageView) findViewById(R.id.photo);
		
		try {
			FileInputStream fis =(new FileInputStream(imagePath));
            Bitmap bitmap = BitmapFactory.decodeStream(fis); 
            fis.close();
            photoView.setImageBitmap(bitmap);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
		TextView titleText = (TextView)findViewById(R.id.title);
		titleText.setText(R.string.add_des);
		
		
		TextView resetButton = (TextView)findViewById(R.id.back_bt);
		resetButton.setText(R.string.reset);
		
		View finishButton = findViewById(R.id.finish_bt);
		
		resetButton.setOnClickListener(new ImageDesSaveListener(ImageDesActivity.this));
		finishButton.setOnClickListener(new ImageDesClickListener(ImageDesActivity.this));
		
		desEditText = (XEditText) findViewById(R.id.des_text);
		totalTextView = (TextView) findViewById(R.id.total_text);
		// The counter starts at "0" to match the empty description field.
		totalTextView.setText("0");
		
		desEditText.setOnTextChangeListener(new ImageDesTextWatcher(ImageDesActivity.this));
	}

	@Override
	protected void initListeners() {
		
		
	}

	@Override
	protected void initData() {
		
		
	}

	@Override
	protected void onViewClicked(View v) {
		
		
	}

	final void saveDescription() {
		String descriptionString = desEditText.getText().toString();
		// An empty description is still returned, as an empty string under "des".
		if (descriptionString == null) {
			descriptionString = "";
		}
		Intent dataIntent = new Intent();
		dataIntent.putExtra("des", descriptionString);
		dataIntent.putExtra("path", imagePath);
		setResult(RESULT_OK, dataIntent);
		finish();
	}

	@Override
    public void onActivityResult(int it, int resultCode, Intent data) {
    	// Only OK results are handled, and the request code selects where the new image comes
    	// from.
    	if (resultCode == RESULT_OK) {
    		handlePickResult(it, data);
    	}
    }

	public void handlePickResult(int pickType, Intent data) {
		if (pickType == 1) {
			loadImageFile(tempFile);
		} else if (pickType == 2) {
			String picturePath = ImageUtil.getPathFromIntent(data, this);
			// If no path can be resolved, the current image stays as it is.
			if (picturePath == null) {
				return;
			} else {
				loadImageFile(new File(picturePath));
			}
		}
	}

	public void loadImageFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}

		try {
			Bitmap bitmap = ImageUtil.readRotatedBitmap(file);
			if (bitmap == null) {
				return;
			}

			try {
				// The new image overwrites the file at imagePath, so the path returned by
				// saveDescription points at the replaced picture. If writing fails, the view keeps
				// showing the old image.
				ImageUtil.saveBitmap(new File(imagePath), bitmap);
			} catch (Exception e) {
				return;
			}
			
			photoView.setImageBitmap(bitmap);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The file at imagePath is removed before the default back-key handling runs.
			File imageFile = new File(imagePath);
			imageFile.delete();
		}
		return super.onKeyDown(keyCode, event);
	}
}
