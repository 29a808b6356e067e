// Stand-in for com.zxing.activity.CaptureActivity, the scanner screen of a copied zxing demo (not
// served by any registry). There is no camera: it finishes at once with RESULT_CANCELED, unless a
// test or run has set a scan text with setScanResult; then with RESULT_OK and the text in the
// "result" extra, as the scanner returns it.
package com.zxing.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

	private static volatile String scanResult;

	/** The text the next scans return; null: the scan is cancelled. */
	public static void setScanResult(String text) {
		scanResult = text;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String text = scanResult;
		if (text != null) {
			Intent data = new Intent();
			data.putExtra("result", text);
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		finish();
	}
}
