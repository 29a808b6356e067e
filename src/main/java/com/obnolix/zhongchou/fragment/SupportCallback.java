package com.obnolix.zhongchou.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.vo.Support;

/**
 * Puts the unpaid, paid (awaiting shipment) and delivered order counts into the badges of the
 * Me tab's order row.
 */
class SupportCallback extends ApiCallback<Support> {
	final UserCenterFragment fragment;

	SupportCallback(UserCenterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Support support, boolean fromCache) {
		if (support == null || !fragment.isAdded()) {
			return;
		}
		showCount(fragment.waitPayNumTv, support.getUnpayCount());
		showCount(fragment.waitSendNumTv, support.getPaidCount());
		showCount(fragment.waitReceiveNumTv, support.getDeliveryedCount());
	}

	/**
	 * A count above 0 shows the badge ("99+" above 99); 0, a missing or non-numeric count hides it.
	 */
	private void showCount(TextView badge, String value) {
		int count = 0;
		try {
			count = Integer.parseInt(value);
		} catch (Exception e) {
		}
		if (count > 0) {
			badge.setVisibility(View.VISIBLE);
			badge.setText(count > 99 ? "99+" : String.valueOf(count));
			fragment.setBadgeMargin(badge, count);
		} else {
			badge.setVisibility(View.GONE);
		}
	}

	/**
	 * A failure leaves the badges as they are.
	 */
	@Override
	public void onFailure(String errorCode, String errorMessage, Context context) {
	}
}
