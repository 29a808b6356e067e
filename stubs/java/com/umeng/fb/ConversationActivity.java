// Stand-in for Umeng feedback's ConversationActivity (com.umeng.fb; the discontinued SDK is not
// served by any registry): a plain screen in place of the feedback conversation UI, built in code.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setGravity(Gravity.CENTER);
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(padding, padding, padding, padding);
		text.setText("Feedback: this screen stands in for the Umeng feedback conversation UI.");
		setContentView(text);
	}
}
