// Stand-in for the UnionPay plugin's PayActivity (com.unionpay.uppay; not served by any registry).
// No payment is made: it finishes at once with the "pay_result" extra "cancel", unless a test has
// set another result ("success" or "fail") with setPayResult. A "success" is first told to the
// merchant's server by the notice set with setPayNotice (UnionPay's notification, with the tn).
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.function.Consumer;

public class PayActivity extends Activity {

	private static volatile String payResult;
	private static volatile Consumer<String> payNotice;

	/** The result the next payments end with; null restores the default "cancel". */
	public static void setPayResult(String result) {
		payResult = result;
	}

	/** Told the tn of each payment that ends in "success", as UnionPay tells the merchant's server. */
	public static void setPayNotice(Consumer<String> notice) {
		payNotice = notice;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String result = payResult != null ? payResult : "cancel";
		Consumer<String> notice = payNotice;
		if ("success".equals(result) && notice != null) {
			notice.accept(getIntent().getStringExtra("tn"));
		}
		Intent data = new Intent();
		data.putExtra("pay_result", result);
		setResult(RESULT_OK, data);
		finish();
	}
}
