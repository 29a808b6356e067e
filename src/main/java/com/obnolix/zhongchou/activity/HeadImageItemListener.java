package com.obnolix.zhongchou.activity;

import android.content.DialogInterface;
import android.content.Intent;

import com.obnolix.zhongchou.util.ImageUtil;

import java.io.File;

/**
 * The avatar chooser's items: 0 takes a photo (request code 1, written to cameraPhotoFile),
 * 1 picks one from the album (request code 2), 2 cancels. Both results are cropped by the
 * activity's onActivityResult.
 */
class HeadImageItemListener implements DialogInterface.OnClickListener {
	final UserInfo_New_Activity activity;

	HeadImageItemListener(UserInfo_New_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			activity.cameraPhotoFile = new File(activity.cacheDir, System.currentTimeMillis() + ".jpg");
			ImageUtil.startCamera(activity, activity.cameraPhotoFile);
			break;
		case 1:
			Intent intent = new Intent(Intent.ACTION_PICK);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 2);
			break;
		default:
			break;
		}
		dialog.dismiss();
	}
}
