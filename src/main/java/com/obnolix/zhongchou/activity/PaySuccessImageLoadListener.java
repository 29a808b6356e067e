package com.obnolix.zhongchou.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

class PaySuccessImageLoadListener extends com.c.a.a.a.a_2<View> {

	final PaySuccessActivity activity;
	
	PaySuccessImageLoadListener(PaySuccessActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(View view, String imageUri, Bitmap loadedImage, com.c.a.a.c_2 loadedFrom, com.c.a.a.a.b_2 loadInfo) {
		activity.dismissProgressDialog();
		// On success, the share uses the file path returned for the project image URL. On failure,
		// it shares with an empty path.
		String fileName = com.c.a.a_2.a(activity)
				.a(activity.orderDetails.getProject().getImageUrl())
				.getAbsolutePath();
		activity.shareProjectWithImage(fileName);
	};

	@Override
	public void a(View view, String imageUri, Drawable failDrawable) {
		activity.dismissProgressDialog();
		activity.shareProjectWithImage("");
	}

}
