/*
 * Listens for the result of a social platform authorization started from AddFriends3Activity for
 * one platform fixed at construction. A non-empty uid in the returned bundle leads to fetching
 * that platform's info; a missing bundle or uid, an error or a cancel dismiss the loading dialog,
 * and all of these but cancel also show a link failure message.
 */
package com.obnolix.zhongchou.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.obnolix.zhongchou.R;
import com.obnolix.zhongchou.util.LoadingDialogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class ShareAuthListener implements SocializeListeners.UMAuthListener {
    final AddFriends3Activity activity;
    private final SHARE_MEDIA media;

    ShareAuthListener(AddFriends3Activity activity, SHARE_MEDIA media)
    {
      this.activity = activity;
      this.media = media;
    }

    /**
     * Cancel only dismisses the loading dialog, with no message.
     */
    public void onCancel(SHARE_MEDIA platform)
    {
      LoadingDialogUtil.dismissLoadingSafely();
    }

    /**
     * This leaves the loading dialog as it is when the link succeeds; failures dismiss it like onCancel and onError.
     */
    public void onComplete(Bundle values, SHARE_MEDIA platform)
    {
      if (values != null)
      {
        // TextUtils.isEmpty treats both a null and an empty uid as failure.
        if (!TextUtils.isEmpty(values.getString("uid")))
          this.activity.fetchPlatformInfo(this.media);
        else
        {
          this.activity.showMessage(R.string.link_fail);
          LoadingDialogUtil.dismissLoadingSafely();
        }
      }
      else
      {
        this.activity.showMessage(R.string.link_fail);
        LoadingDialogUtil.dismissLoadingSafely();
      }
    }

    public void onError(SocializeException e, SHARE_MEDIA platform)
    {
    	this.activity.showMessage(R.string.link_fail);
     LoadingDialogUtil.dismissLoadingSafely();
    }

    public void onStart(SHARE_MEDIA platform)
    {
    }
  }
