/*
 * The last screen of the support flow. Both the back key and the finish button call
 * StorageUtil.finishSupportFlow and then close this screen.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.StorageUtil;

public class FirstSuccessActivity extends BaseActivity {
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed (true is returned) so the default back handling does not run
		// again after finish().
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			StorageUtil.finishSupportFlow((Context) this);
			finish();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onViewClick(View v) {

	}

	@Override
	protected void loadData() {

	}

	@Override
	protected void initData() {
		setContentView(R.layout.first_success_activity);
	}

	@Override
	protected void initView() {
		findViewById(R.id.ysh_finish).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				StorageUtil.finishSupportFlow((Context) FirstSuccessActivity.this);
				FirstSuccessActivity.this.finish();
			}
		});
	}

	@Override
	protected void initListeners() {

	}

}
