/*
 * Shows a one-off guide overlay, records showGuide as noShow as soon as it is laid out, and hands
 * taps on it to GuideNewBackListener.
 */
package com.obnolix.zhongchou.activity;

import android.view.MotionEvent;

import com.obnolix.zhongchou.BaseActivity;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.AppUtils;

public class GuideNewActivity extends BaseActivity {

	@Override
	protected void setupLayout() {
		setContentView(R.layout.new_guide);
		AppUtils.putStringPref(context, "config", "showGuide", "noShow");
		findViewById(R.id.newguide).setOnClickListener(new GuideNewBackListener(this));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
