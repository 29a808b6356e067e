/*
 * On a successful order request, shows the success dialog, schedules the delayed finish with the
 * returned orderID and the activity's productId, and broadcasts that an appointment was made.
 */
package com.obnolix.zhongchou.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.obnolix.zhongchou.ApiCallback;

class MakeAppointmentOrderCallback extends ApiCallback<JSONObject> {

	final MakeAppointmentActivity activity;

	MakeAppointmentOrderCallback(MakeAppointmentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data, boolean isCache) {
		activity.showSuccessDialog();
		activity.scheduleDelayedFinish(data.getString("orderID"), activity.productId);
		// Broadcast with action com.zhongchou.makeappointment and no extras, so receivers
		// registered for that action can react to the new order.
		Intent intent = new Intent("com.zhongchou.makeappointment");
		activity.sendBroadcast(intent);
	}
}
