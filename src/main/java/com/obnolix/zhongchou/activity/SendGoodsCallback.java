/*
 * After the send-goods request succeeds, dismisses the loading dialog, logs an analytics event,
 * shows a success toast, clears the chosen express company and broadcasts an update, then closes
 * the screen.
 */
package com.obnolix.zhongchou.activity;

import android.app.Activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.analytics.MobclickAgent;

class SendGoodsCallback extends ApiCallback<Object> {

	final OrderSendGoodsActivity activity;

	SendGoodsCallback(OrderSendGoodsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object result, boolean fromCache) {

		LoadingDialogUtil.dismissLoadingSafely();
		MobclickAgent.onEvent(activity, "check3259");
		activity.showToast(R.string.send_goods_success);
		// The result is set before finish so the calling screen receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.expressCompanyId = null;
		activity.sendUpdateBroadcast();
		activity.finish();
	}
}
