/*
 * One-shot layout listener that, once the repay text is laid out, shows the more icon and clamps
 * the text to two lines if it runs past two lines, and otherwise hides the icon.
 */
package com.obnolix.zhongchou.activity;

import android.text.Layout;
import android.view.View;
import android.view.ViewTreeObserver;

class MakeAppointmentLayoutListener  implements ViewTreeObserver.OnGlobalLayoutListener {

	final MakeAppointmentActivity activity;

	MakeAppointmentLayoutListener(MakeAppointmentActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onGlobalLayout() {
		// Removed first so that the setMaxLines change, which triggers another layout pass, does
		// not call this again.
		activity.repayView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		Layout l = activity.repayView.getLayout();
		if (l != null && l.getLineCount() > 2) {
			activity.moreIconView.setVisibility(View.VISIBLE);
			activity.repayView.setMaxLines(2);
		} else {
			activity.moreIconView.setVisibility(View.GONE);
		}
	}
}
