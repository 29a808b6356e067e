/*
 * Shows a static deposit screen: start launches it with no extras, and onCreate loads the layout,
 * sets the title from the deposit string and makes the back view act like the system back key.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.R;

public class YSHDepositActivity extends BaseFragmentActivity {
	public static void start(Context context) {
		Intent intent = new Intent(context, YSHDepositActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ysh_deposit);
		((TextView)findViewById(R.id.title)).setText(R.string.deposit);
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

}
