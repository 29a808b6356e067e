/*
 * Receives the attention-list API response for AttentionListActivity: on failure it stops the
 * pull-to-refresh and progress dialog before the base handling, and on success it dismisses the
 * dialog and passes the result to onFriendsLoaded.
 */
package com.obnolix.zhongchou.activity;

import android.content.Context;

import com.obnolix.zhongchou.ApiCallback;

class AttentionListCallback extends ApiCallback<Object> {
    final AttentionListActivity attentionActivity;

    AttentionListCallback(AttentionListActivity attentionActivity)
    {
      this.attentionActivity = attentionActivity;
    }

    public void onFailure(String errorCode, String errorMessage, Context context)
    {
      // Ends the refresh state so the list does not stay refreshing after an error.
      this.attentionActivity.listView.onRefreshComplete();
      this.attentionActivity.dismissProgressDialog();
     super.onFailure(errorCode, errorMessage, context);
    }

    public void onSuccess(Object result, boolean fromNet)
    {
      this.attentionActivity.dismissProgressDialog();
      this.attentionActivity.onFriendsLoaded(result);
    }
  }
