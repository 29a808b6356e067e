/*
 * About screen showing the launcher icon with rounded corners, text read from the about_us.txt
 * asset, the app version, a call row and a back view. onViewClick finishes on back, starts a
 * direct phone call from the call row, and counts logo taps, opening PaintedEggshellActivity once
 * the count passes ten. toRoundedBitmap is a static helper that returns a new rounded copy of a
 * bitmap.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;

public class UsercenterAboutUs extends BaseActivity {
	private View backView;
	private RelativeLayout phoneLayout;
	private ImageView logoImage;
	private TextView titleText, contentText, versionText;
	/**
	 * Logo taps since this activity was created. It is never reset, so every tap after the tenth
	 * opens the activity again.
	 */
	private int clickCount;
	private String versionName;

	@Override
	protected void initLayout() {
		setContentView(R.layout.usercenter_about_us);
	}

	@Override
	protected void initViews() {
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.about_us);
		phoneLayout = (RelativeLayout) findViewById(R.id.to_phone);
		logoImage = (ImageView) findViewById(R.id.aboutus_ico);
		// The cast requires the launcher drawable to be a BitmapDrawable; the corners are rounded
		// with a 10 pixel radius.
		Bitmap logo = toRoundedBitmap(((BitmapDrawable) getResources().getDrawable(R.drawable.ic_launcher)).getBitmap(), 10);
		logoImage.setImageBitmap(logo);
		backView = findViewById(R.id.back);
		backView.setVisibility(View.VISIBLE);
		contentText = (TextView) findViewById(R.id.usercenter_about_us_content);
		InputStream in = null;
		try {
			in = getResources().getAssets().open("about_us.txt");
			// available() gives the buffer size and a single read fills it; the bytes are decoded
			// as GB2312. Any failure is only logged and leaves the text view unchanged, and the
			// stream is closed in finally.
			int lenght = in.available();
			byte[] buffer = new byte[lenght];
			in.read(buffer);
			String result = EncodingUtils.getString(buffer, "GB2312");
			contentText.setText(result);
		} catch (Exception e) {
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
		versionText = (TextView) findViewById(R.id.usercenter_about_us_version);
		try {
			// If the package lookup throws, the error is only logged and versionName keeps its
			// previous value.
			versionName = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		versionText.setText(String.format(getResources().getString(R.string.version_name) + versionName));
	}

	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = getPackageManager();
		PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
		return packInfo.versionName;
	}

	@Override
	protected void bindListeners() {
		backView.setOnClickListener(this);
		phoneLayout.setOnClickListener(this);
		logoImage.setOnClickListener(this);
	}

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.aboutus_ico:
			clickCount++;
			// The eleventh tap is the first to open the activity, and each later tap opens it
			// again.
			if (clickCount > 10) {
				startActivity(new Intent(this, PaintedEggshellActivity.class));
			}
			break;
		case R.id.to_phone:
			// ACTION_CALL places the call without a dialer confirmation step and needs the
			// CALL_PHONE permission. This case falls through into default, which only breaks.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "4000000000"));
			startActivity(intent);
		default:
			break;
		}
	}

	@Override
	protected void loadData() {

	}

	/**
	 * Draws an opaque rounded rectangle the size of the bitmap on a transparent ARGB_8888 canvas,
	 * then draws the source with SRC_IN so its pixels are kept only inside that shape. For a 96 by
	 * 96 icon and roundPx 10, each corner is cut along a 10 pixel radius. The input bitmap is left
	 * unchanged.
	 */
	public static Bitmap toRoundedBitmap(Bitmap bitmap, int roundPx) {
		// Only the alpha of this color matters, because SRC_IN replaces the rectangle's color with
		// the source pixels.
		final int color = 0xff424242;

		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		float roundPx2 = roundPx;
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, roundPx2, roundPx2, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);

		return output;
	}
}
