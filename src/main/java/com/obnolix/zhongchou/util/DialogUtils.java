package com.obnolix.zhongchou.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

/**
 * Dialogs of the older pay screens: the loading dialog the app shows while a request runs
 * (LoadingDialogUtil, dismissed with LoadingDialogUtil.dismissLoading), and a two-button question.
 */
public class DialogUtils {

	public static void showProgressDialog(Activity activity) {
		LoadingDialogUtil.showLoadingDialog(activity);
	}

	/** An empty title shows none; a null listener just closes the dialog. */
	public static void showDialog(Activity activity, String title, String message, String okText,
			String cancelText, DialogInterface.OnClickListener okListener,
			DialogInterface.OnClickListener cancelListener) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setMessage(message)
				.setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener);
		if (!TextUtils.isEmpty(title)) {
			builder.setTitle(title);
		}
		builder.show();
	}
}
