/*
 * Shows the publish-success toast on MySponsorActivity when its request succeeds; the result value
 * is ignored, and failures get the inherited ApiCallback handling.
 */
package com.obnolix.zhongchou.activity;

import com.obnolix.zhongchou.ApiCallback;
import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.ToastUtil;

class SponsorPublishCallback extends ApiCallback<Object>
    {

        final MySponsorActivity activity;

        SponsorPublishCallback(MySponsorActivity activity)
        {
            super();
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result, boolean fromNet)
        {
            ToastUtil.showToastRes(activity, R.string.publish_state_success);
        }
    }
