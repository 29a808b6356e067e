// Stand-in for the UnionPay plugin's UPPayAssistEx (com.unionpay; not served by any registry):
// starts the given payment screen for a result, with request code 10 as UnionPay's plugin does.
// The screen returns the "pay_result" extra ("success", "fail" or "cancel") that the app reads in
// onActivityResult.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

	public static final int REQUEST_CODE = 10;

	private UPPayAssistEx() {
	}

	/** mode "00" is UnionPay's production mode, "01" its test mode. */
	public static void startPayByJAR(Activity activity, Class<?> payActivity, String spId,
			String sysProvider, String tn, String mode) {
		Intent intent = new Intent(activity, payActivity);
		intent.putExtra("spId", spId);
		intent.putExtra("sysProvider", sysProvider);
		intent.putExtra("tn", tn);
		intent.putExtra("mode", mode);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}
}
