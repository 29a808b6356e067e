// Stand-in for the UnionPay plugin's PayActivity (com.unionpay.uppay; not served by any registry).
// No payment is made: it finishes at once with the "pay_result" extra "cancel", unless a test has
// set another result ("success" or "fail") with setPayResult.
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

	private static volatile String payResult;

	/** The result the next payments end with; null restores the default "cancel". */
	public static void setPayResult(String result) {
		payResult = result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent data = new Intent();
		data.putExtra("pay_result", payResult != null ? payResult : "cancel");
		setResult(RESULT_OK, data);
		finish();
	}
}
