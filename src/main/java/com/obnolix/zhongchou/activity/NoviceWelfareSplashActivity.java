/*
 * Full-screen splash that shows a cached image for a time given by the caller, then runs a
 * WelfareSplashTask on a Timer. Tapping the image cancels the timer and finishes with RESULT_OK.
 * The back key and touches that reach the activity do not dismiss it.
 */
package com.obnolix.zhongchou.activity;

import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Timer;

public class NoviceWelfareSplashActivity extends BaseActivity {

	// views
	private ImageView splashImage;

	// others
	private Timer timer = new Timer();

	@Override
	protected void initParams() {
		super.initParams();
		setSwipeBackEnabled(false);
		app.setShowingSplash(false);
	}

	@Override
	protected void initLayout() {
		app.setShowingSplash(true);
		setContentView(R.layout.novice_welfare_splash_activity);
	}

	@Override
	protected void initViews() {
		splashImage = (ImageView) findViewById(R.id.bootimg);
	}

	@Override
	protected void initData() {
		super.initData();
		String url = getIntent().getStringExtra("url");
		String duration = getIntent().getStringExtra("bootImgStay");
		// Default stay is 2000 ms; a bootImgStay of "1.5" becomes 1500 ms, and a missing or
		// unparsable value leaves 2000.
		int stay = 2000;
		try {
			stay = (int) (Float.parseFloat(duration) * 1000);
		} catch (Exception e) {
			// keep the default stay time
		}

		if (!TextUtils.isEmpty(url)) {
			File cacheDir = AppUtils.getImageCacheDirectory(this);
			// The image is read from the image cache directory under the URL's hashCode as file
			// name; with no URL the view keeps its layout image.
			String filePath = cacheDir.getAbsolutePath() + File.separator
					+ url.hashCode();
			splashImage.setImageURI(Uri.parse(filePath));
		}
		WelfareSplashTask task = new WelfareSplashTask(this);
		timer.schedule(task, stay);
	}

	@Override
	protected void initListeners() {
		super.initListeners();
		splashImage.setOnClickListener(this);
	}

	@Override
	protected void handleClick(View v) {
		super.handleClick(v);
		switch (v.getId()) {
		case R.id.bootimg:
			timer.cancel();
			setResult(RESULT_OK);
			finish();
			MobclickAgent.onEvent(this, "index_welfare");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the scheduled task from running after the activity is destroyed.
		timer.cancel();
		super.onDestroy();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
