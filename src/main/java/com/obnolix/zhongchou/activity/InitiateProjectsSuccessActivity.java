/*
 * Final page of project creation: shows a title and project image passed as intent extras, and
 * sends the user on to UserRelationProjectActivity. Both the back arrow and the hardware back key
 * go there instead of closing the page. On release it deletes the temporary image files made
 * during creation, found through the project vo and map held by the application, and then clears
 * that shared state.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.obnolix.zhongchou.vo.InitiateProjectsVo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class InitiateProjectsSuccessActivity extends BaseActivity {
	private ImageView backArrow, successImage;
	private TextView titleView;
	private String netUrl, localUrl, titleText;
	private InitiateProjectsVo projectVo;
	private HashMap<String, Object> dataMap;

	@Override
	protected void initData() {
		super.initData();
		// Cached here so deleteTempFiles can walk the project's image lists; both are assumed
		// non-null there.
		projectVo = app.getInitiateProjectsVo();
		dataMap = app.getInitiateProjectsMap();
	}

	@Override
	protected void initLayout() {
		// Closes any loading dialog still showing before the layout is set.
		LoadingDialogUtil.dismissLoadingSafely();
		setContentView(R.layout.initiate_project_success_activity);

		Intent intent = getIntent();
		if (intent != null) {
			netUrl = intent.getStringExtra("neturl");
			localUrl = intent.getStringExtra("localurl");
			titleText = intent.getStringExtra("title");
		}
	}

	@Override
	protected void initViews() {
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(titleText);
		backArrow = (ImageView) findViewById(R.id.backarrow);
		successImage = (ImageView) findViewById(R.id.initiate_success_image);

		// A local image path wins only if the file is still on disk; otherwise the network URL is
		// loaded, and with neither the view keeps its layout default.
		if (!TextUtils.isEmpty(localUrl) && new File(localUrl).exists()) {
			successImage.setImageURI(Uri.parse(localUrl));
		} else {
			if (!TextUtils.isEmpty(netUrl)) {
				// Loading and failure both show the default head image; the rounded displayer uses
				// radius 100 and images are cached on disk as RGB_565.
				ImageLoader.getInstance().displayImage(
						netUrl,
						successImage,
						new DisplayImageOptions.Builder()
								.showImageOnLoading(R.drawable.ulogin_default_headimg)
								.showImageOnFail(R.drawable.ulogin_default_headimg)
								.displayer(new RoundedBitmapDisplayer(100))
								.cacheOnDisc(true)
								.bitmapConfig(Bitmap.Config.RGB_565).build());
			}
		}
	}

	@Override
	protected void initListeners() {
		backArrow.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		switch (v.getId()) {
		case R.id.backarrow:
			MobclickAgent.onEvent(this, "initproje_succclose");
			openUserRelation();
			break;

		default:
			break;
		}
	}

	private void openUserRelation() {
		Intent intent = new Intent(this, UserRelationProjectActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onRelease() {
		// Files are deleted before clearing, since their locations are read from projectVo and
		// dataMap.
		deleteTempFiles();
		app.clearInitiateProjects();
	}

	private void deleteTempFiles() {
		// File.delete just returns false when the file is already gone, so no existence check is
		// needed.
		if (!TextUtils.isEmpty(localUrl)) {
			File logoFile = new File(localUrl);
			logoFile.delete();
		}

		@SuppressWarnings("unchecked")
		ArrayList<File> fileList = (ArrayList<File>) dataMap.get("filelist");
		if (fileList != null && fileList.size() > 0) {
			for (File file : fileList) {
				file.delete();
			}
		}

		// Each form item may carry its own image list under imgfiles; items without one are
		// skipped.
		ArrayList<HashMap<String, Object>> formItems = projectVo.getItems();
		if (formItems != null && formItems.size() > 0) {
			for (HashMap<String, Object> item : formItems) {
				@SuppressWarnings("unchecked")
				ArrayList<File> imgFileList = (ArrayList<File>) item
						.get("imgfiles");
				if (imgFileList != null && imgFileList.size() > 0) {
					for (File file : imgFileList) {
						file.delete();
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = true;
		// Returning true consumes the back key, so the default finish never runs; other keys go to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			openUserRelation();
		}else{
			handled = super.onKeyDown(keyCode, event);
		}
		
		return handled;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reports every touch as unhandled.
		return false;
	}
}
