/*
 * Closes the alert screen on click, logging an analytics event through MobclickAgent before
 * finishing.
 */
package com.obnolix.zhongchou.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class AlertCloseClickListener implements View.OnClickListener {
    final AlertActivity alertActivity;

    AlertCloseClickListener(AlertActivity alertActivity)
    {
      this.alertActivity = alertActivity;
    }

    public void onClick(View view)
    {
      MobclickAgent.onEvent(this.alertActivity, "check3264");
      this.alertActivity.finish();
    }
  }
